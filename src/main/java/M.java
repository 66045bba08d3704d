import javax.microedition.lcdui.*;
import javax.microedition.midlet.*;

// The MIDlet that starts the game: the player picks a world, then a thread makes it and runs
// the game's loop, drawing on T through G.
public class M extends MIDlet implements CommandListener,Runnable{

  public static Graphics G;
  public static Canvas T;
  public static Image I;
  public static List L;
  // 0 for a normal world, 1 for a flat one.
  public static int world=0;
  public static boolean on=false;

  public void startApp(){
    // startApp can run again after a pause, so the canvas and list are built only on the first
    // call.
    if(L==null){
      T=new Canvas(){
        protected void paint(Graphics g){
          g.drawImage(I,0,0,Graphics.TOP|Graphics.LEFT);
        }
      };
      T.setFullScreenMode(true);
      L=new List("World",List.IMPLICIT);
      L.append("Normal",null);
      L.append("Flat",null);
      L.setCommandListener(this);
      Display.getDisplay(this).setCurrent(L);
    }
  }

  public void pauseApp(){
  }

  public void destroyApp(boolean unconditional){
    on=false;
    try{
      mods.save_data();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public void commandAction(Command c,Displayable d){
    if(c==List.SELECT_COMMAND){
      // Index 0 is Normal and 1 is Flat, in append order, so the index goes straight into world.
      world=L.getSelectedIndex();
      on=true;
      I=Image.createImage(T.getWidth(),T.getHeight());
      G=I.getGraphics();
      Display.getDisplay(this).setCurrent(T);
      new Thread(this).start();
    }
  }

  public void run(){
    int x=0;
    int y=0;
    try{
      mods.load_data();
      mods.reset_data();
      if(world==0)
      worldgen.genworld();
      else
      worldgen.genflat();
      System.out.println("Spawn:"+worldgen.get_spawn_x()+","+worldgen.get_spawn_y());
      while(on){
        mods.code();
        x=0;
        while(x<=255){
          y=0;
          while(y<=127){
            mods.upd_logic(x,y);
            y++;
          }
          x++;
        }
        worldgen.drawmap();
        mods.drw();
        mods.drw_gui();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
