/*
 * Checks world generation against the static map, chest and random state. Each test reseeds the
 * Random and empties the map, so generated layouts repeat from run to run. map_info, back_map,
 * biom_map and the chest arrays are not cleared and carry over between tests. The tests call
 * worldgen directly and check terrain, surface tiles by biome, spawn, stone replacement, treasure
 * rooms and chest contents.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;

public class worldgenTest{

  /**
   * Surface tile for each biome 0 to 3, indexed by biom_map.
   */
  static int[] surface={2,7,48,74};

  @Before
  public void clear() throws Exception{
    // Seed 3 fixes every later rnd call, so the worlds come out the same in each run.
    randoms.r=new Random(3);
    int x=0;
    while(x<=255){
      java.util.Arrays.fill(maps.map[x],0);
      x++;
    }
  }

  @Test
  public void genworld_makes_a_world_of_biomes_over_dirt_and_stone() throws Exception{
    PrintStream out=System.out;
    ByteArrayOutputStream printed=new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try{
      worldgen.genworld();
    }finally{
      System.setOut(out);
    }
    // Output is captured only to find the word Cave in what genworld prints.
    assertTrue(printed.toString().contains("Cave"));
    int checked=0;
    int kept=0;
    int x=0;
    while(x<=255){
      int b=maps.biom_map[x];
      int h=maps.back_map[x];
      assertTrue((b>=0)&(b<=3)&(h<=63));
      // Above row 55 no cave reaches and genwater leaves the surface alone; a house or a tree
      // of a column beside may stand on it.
      if(h<55){
        // A column is kept when its top cell is its biome's surface tile, the cell below is 7 for
        // biome 1 and 1 otherwise, and row h+4 is filled; at least 90 percent must be kept, for
        // example 45 of 50 checked.
        if((maps.map[x][h]==surface[b])&(maps.map[x][h+1]==(b==1?7:1))&(maps.map[x][h+4]!=0))
        kept++;
        checked++;
      }
      int y=117;
      while(y<=127){
        assertNotEquals(0,maps.map[x][y]);
        y++;
      }
      assertEquals(6,maps.map[x][127]);
      x++;
    }
    assertTrue((checked>0)&(kept*10>=checked*9));
  }

  @Test
  public void genflat_lays_its_rows_under_what_was_there() throws Exception{
    maps.map[5][120]=9;
    worldgen.genflat();
    // Expected tiles for rows 121 to 127, top to bottom.
    int[] rows={2,1,1,3,3,3,6};
    int x=0;
    while(x<=255){
      int y=0;
      while(y<=6){
        assertEquals(rows[y],maps.map[x][121+y]);
        y++;
      }
      assertEquals(121,maps.back_map[x]);
      assertEquals(0,maps.biom_map[x]);
      x++;
    }
    // The cell above row 121 survives, so genflat writes only its own rows.
    assertEquals(9,maps.map[5][120]);
  }

  @Test
  public void spawn_is_two_rows_above_the_first_cell_of_column_127() throws Exception{
    worldgen.genflat();
    assertEquals(127,worldgen.get_spawn_x());
    // The first set cell of column 127 is row 121, and spawn is two rows above it; putting a tile
    // at row 40 moves spawn to 38.
    assertEquals(119,worldgen.get_spawn_y());
    maps.map[127][40]=5;
    assertEquals(38,worldgen.get_spawn_y());
  }

  @Test
  public void genrude_with_pr_0_turns_every_stone_of_the_area() throws Exception{
    int x=0;
    while(x<=9){
      java.util.Arrays.fill(maps.map[x],3);
      x++;
    }
    maps.map[3][4]=2;
    // Only cells in columns 2 to 5 and rows 2 to 6 that hold 3 are expected to change; the 2 at
    // (3,4) must stay.
    worldgen.genrude(19,0,2,2,3,4);
    x=0;
    while(x<=9){
      int y=0;
      while(y<=9){
        boolean in=(x>=2)&(x<=5)&(y>=2)&(y<=6)&!((x==3)&(y==4));
        assertEquals(in?19:(x==3)&(y==4)?2:3,maps.map[x][y]);
        y++;
      }
      x++;
    }
  }

  // Checks the chest at (x,y): tile 28, its own index as the cell's info, items only from the list.
  // Returns how many slots hold an item, or -1 where no chest stands.
  static int chest_at(int x,int y,int[] ids,int[] most) throws Exception{
    int filled=0;
    if(maps.map[x][y]!=28)
    return -1;
    int k=maps.map_info[x][y];
    assertTrue((vars.chest_x[k]==x)&(vars.chest_y[k]==y));
    int i=0;
    while(i<=25){
      slot s=vars.chest[k][i];
      // binarySearch needs ids sorted ascending, as both callers' lists are, and j then picks the
      // matching limit in most.
      int j=java.util.Arrays.binarySearch(ids,s.item_i);
      if(s.item_i!=0){
        assertTrue(j>=0);
        assertTrue((s.sum_i>=1)&(s.sum_i<=most[j]));
        filled++;
      }
      i++;
    }
    return filled;
  }

  @Test
  public void treasure_rooms_have_walls_a_tile_76_and_loot_chests() throws Exception{
    int[] ids={161,164,167,171,183};
    int[] most={4,4,4,1,4};
    int items=0;
    int n=0;
    while(n<=20){
      // Rooms sit on a 20-cell grid, ten across, so the 7 by 7 rooms never overlap: n=13 puts one
      // at (60,20).
      int x0=(n%10)*20;
      int y0=(n/10)*20;
      worldgen.genteasures(x0,y0);
      int i=0;
      while(i<=6){
        assertTrue((maps.map[x0+i][y0]==12)&(maps.map[x0+i][y0+6]==12));
        assertTrue((maps.map[x0][y0+i]==12)&(maps.map[x0+6][y0+i]==12));
        i++;
      }
      assertEquals(76,maps.map[x0+3][y0+5]);
      assertEquals(1,maps.map_info[x0+3][y0+5]);
      // Taking the max with 0 turns a missing chest's -1 into no items, so a room may lack either
      // chest.
      items=items+Math.max(0,chest_at(x0+1,y0+5,ids,most))+Math.max(0,chest_at(x0+5,y0+5,ids,most));
      n++;
    }
    assertTrue(items>0);
  }

  @Test
  public void mine_chests_hold_mine_loot_and_run_out_at_64() throws Exception{
    int[] ids={133,160,161,162,164,165,166};
    // For tool 133 the limit is its property 1 from items, 100 in the table.
    int[] most={items.get_tool(1,133),8,9,2,5,3,9};
    assertTrue(most[0]>0);
    // A chest off the map takes no chest.
    worldgen.minechest(256,10);
    int items=0;
    int x=0;
    while(x<=63){
      worldgen.minechest(x,10);
      int filled=chest_at(x,10,ids,most);
      assertTrue(filled>=0);
      items=items+filled;
      x++;
    }
    assertTrue(items>0);
    // With all 64 chests in use, a 65th gets none, and its cell must stay empty.
    worldgen.minechest(100,10);
    assertEquals(0,maps.map[100][10]);
  }

  @Test
  public void chests_come_back_with_every_new_world() throws Exception{
    PrintStream out=System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    int chests=0;
    try{
      int n=1;
      while(n<=30){
        worldgen.genworld();
        int x=0;
        // n>25 limits the scan to the last five worlds.
        while((x<=255)&(n>25)){
          int y=0;
          while(y<=127){
            int k=maps.map_info[x][y];
            // This is the same test createchest uses to treat a chest as taken.
            if((maps.map[x][y]==28)&(vars.chest_x[k]==x)&(vars.chest_y[k]==y))
            chests++;
            y++;
          }
          x++;
        }
        n++;
      }
    }finally{
      System.setOut(out);
    }
    assertTrue(chests>0);
  }
}
