public class vars{

  // 64 chests of 26 slots; chest_x and chest_y hold the cell that each one stands on.
  public static slot[][] chest=new slot[64][26];
  public static int[] chest_x=new int[64];
  public static int[] chest_y=new int[64];

  // Takes a free chest for cell (x,y), empties it and stores its index as the cell's info.
  // A chest is free once its cell no longer holds the chest tile 28 with its index.
  // Returns 0, or -1 with nothing changed when the cell is off the map or no chest is free.
  public static int createchest(int x,int y) throws Exception{
    int k=0;
    int i=0;
    if(!maps.onmap(x,y))
    return -1;
    while(k<=63){
      if( (chest[k][0]==null)
        | (maps.getmap(chest_x[k],chest_y[k])!=28)
        | (maps.getmapinfo(chest_x[k],chest_y[k])!=k) )
      {
        i=0;
        while(i<=25){
          chest[k][i]=new slot();
          i++;
        }
        chest_x[k]=x;
        chest_y[k]=y;
        maps.setmapinfo(k,x,y);
        return 0;
      }
      k++;
    }
    return -1;
  }
}
