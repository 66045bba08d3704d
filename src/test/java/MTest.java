/*
 * Runs the game under MicroEmulator's headless device, sized so the image holds the 256 by 128
 * area that drawn reads, and picks Flat by setting the list index and calling commandAction
 * directly. Both tests share the one game thread and the static map, so they poll with time
 * limits.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts M under MicroEmulator's headless device and picks the flat world as a player would.
public class MTest{

  static M m;

  @BeforeClass
  public static void start() throws Exception{
    Headless.main(new String[]{"--appclassloader","system","--resizableDevice","256","160","M"});
    m=(M)MIDletBridge.getCurrentMIDlet();
    M.L.setSelectedIndex(1,true);
    m.commandAction(List.SELECT_COMMAND,M.L);
  }

  @AfterClass
  public static void stop() throws Exception{
    m.destroyApp(true);
  }

  // Waits up to 10 s for the map to be drawn: black where a cell is set, white where it is 0.
  static boolean drawn() throws Exception{
    int[] rgb=new int[256*128];
    long end=System.currentTimeMillis()+10000;
    while(System.currentTimeMillis()<end){
      Thread.sleep(50);
      M.I.getRGB(rgb,0,256,0,0,256,128);
      boolean same=true;
      int x=0;
      while(x<=255){
        int y=0;
        while(y<=127){
          // Alpha is masked off; same stays true only if all 32768 cells match.
          same=same&((rgb[y*256+x]&0xffffff)==(maps.map[x][y]!=0?0:0xffffff));
          y++;
        }
        x++;
      }
      if(same)
      return true;
    }
    return false;
  }

  @Test
  public void the_flat_pick_shows_its_map() throws Exception{
    assertTrue(drawn());
    assertEquals(6,maps.map[0][127]);
  }

  @Test
  public void the_loop_turns_a_p_cell_into_I() throws Exception{
    assertTrue(drawn());
    int[][] before=new int[256][];
    int x=0;
    while(x<=255){
      before[x]=maps.map[x].clone();
      x++;
    }
    // 'p' and 'I' are used as tile numbers; the expected map is the snapshot with only this cell
    // changed.
    maps.map[40][60]='p';
    before[40][60]='I';
    long end=System.currentTimeMillis()+10000;
    while((maps.map[40][60]=='p')&(System.currentTimeMillis()<end))
    Thread.sleep(10);
    Thread.sleep(100);
    assertArrayEquals(before,maps.map);
  }
}
