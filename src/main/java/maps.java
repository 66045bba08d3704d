public class maps{

  // The world: map[x][y], 256 columns of 128 rows, y growing downward; 0 is an empty cell.
  public static int[][] map=new int[256][128];
  // One more value a cell, such as the index of the chest that stands there.
  public static int[][] map_info=new int[256][128];
  public static int[] back_map=new int[256];
  public static int[] biom_map=new int[256];

  public static boolean onmap(int x,int y) throws Exception{
    return (x>=0)&(x<=255)&(y>=0)&(y<=127);
  }

  // A cell off the map is left alone on write and reads as 0.
  public static void setmap(int tile,int x,int y) throws Exception{
    if(onmap(x,y))
    map[x][y]=tile;
  }

  public static int getmap(int x,int y) throws Exception{
    if(onmap(x,y))
    return map[x][y];
    return 0;
  }

  public static void setmapinfo(int v,int x,int y) throws Exception{
    if(onmap(x,y))
    map_info[x][y]=v;
  }

  public static int getmapinfo(int x,int y) throws Exception{
    if(onmap(x,y))
    return map_info[x][y];
    return 0;
  }
}
