/**
 * Builds a tile world in the shared maps arrays, 256 columns by 128 rows, where row 0 is the top
 * and 0 marks an empty cell. genworld drives generation in a fixed order: it clears the grid and
 * lays a biome-layered surface along a random height walk. It then swaps patches of tile 3
 * (genallrudes) and carves caves, mine grids and walled treasure rooms. After that it runs
 * genwater, fills low empty cells, decorates each column's top (decorator), patches biome-2
 * columns and finally sets row 127 to 6. The helpers stamp fixed tile patterns around an anchor
 * cell (x0,y0), some through maps.setmap and some by writing maps.map directly, and chests are
 * registered through vars.createchest and filled through vars.chest. genflat, drawmap and the
 * spawn getters are separate entry points that read or write the same arrays.
 */
public class worldgen{

  /**
   * Subtracts one from rnd(3), so if rnd(3) yields 0 to 2 the result is a step of -1, 0 or +1;
   * gencave's walk and genmines' row shift use it.
   */
  public static int rnd_min() throws Exception{
    return randoms.rnd(3)-1;
  }


  /**
   * Lays a flat strip in every one of the 256 columns, from top to bottom: tile 2 at row 121, tile
   * 1 at rows 122–123, tile 3 at rows 124–126 and tile 6 at row 127. Rows 0–120 keep whatever they
   * held, and each column is given biome 0.
   */
  public static void genflat() throws Exception{
    int x=0;
    x=0;
    while(x<=255){
      maps.map[x][121]=2;
      maps.map[x][122]=1;
      maps.map[x][123]=1;
      maps.map[x][124]=3;
      maps.map[x][125]=3;
      maps.map[x][126]=3;
      maps.map[x][127]=6;

      // back_map is set to 121, the strip's top solid row, just as genworld stores each column's
      // surface height there.
      maps.back_map[x]=121;
      maps.biom_map[x]=0;
      x++;
    }
  }



  /**
   * Plots every cell of the 256x128 grid as a one-by-one rectangle, colour (0,0,0) for any
   * non-zero tile and (255,255,255) for empty. The repaint calls come only after the whole grid is
   * drawn, followed by a 1 ms sleep.
   */
  public static void drawmap() throws Exception{
    int x=0;
    int y=0;
    x=0;
    while(x<=255){
      y=0;
      while(y<=127){
        if( maps.map[x][y]!=0 )
                   M.G.setColor(0,0,0);
                  else
                    M.G.setColor(255,255,255);
        M.G.fillRect(x,y,1,1);
        y++;
      }
      x++;
    }
    M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(1);
  }

  /**
   * Carves a cave in a 64x64 box whose top-left corner is (x0,y0). A random walk marks its path in
   * a local grid, a second pass widens it, and only the marked cells are cleared to tile 0 in the
   * world.
   */
  public static void gencave(int x0,int y0) throws Exception{
    int[][] caves=new int [64][64];
    int x=0;
    int y=0;

    x=0;
    while(x<=63){
      y=0;
      while(y<=63){
        // -1 means not carved; only cells that end up at 0 are written to the world.
        caves[x][y]=-1;

        y++;
      }
      x++;
    }

    // The walk starts at (31,31), the centre of the box.
    x=(63+1)/2-1;
    y=(63+1)/2-1;

    // random walk from the centre until it leaves the 64x64 area
    while( (x>=0)&(x<=63)&(y>=0)&(y<=63))
    {
      // x and y each take their own step, so a move can be diagonal, straight or none at all.
      x=x+rnd_min();
      y=y+rnd_min();
      // This check is needed because a step can land outside the box. The write is skipped there,
      // and the while test then ends the walk.
      if( (x>=0)&(x<=63)&(y>=0)&(y<=63) )
      caves[x][y]=0;
    }

    // Fills single-cell horizontal gaps between carved cells. Because x runs left to right and
    // writes land in the same grid, a cell filled at column x counts as a carved left neighbour
    // when column x+1 is tested.
    x=1;
    while(x<=62){
      y=1;
      while(y<=62){
        if((caves[x][y]==-1)&(caves[x-1][y]==0)&(caves[x+1][y]==0))
        caves[x][y]=0;
        y++;
      }
      x++;
    }

    // Only carved cells are copied, so the cave clears tiles but never adds any; cells at -1 leave
    // the world unchanged.
    x=0;
    while(x<=63){
      y=0;
      while(y<=63){
        if(caves[x][y]==0)
        maps.setmap(0,x0+x,y0+y);
        y++;
      }
      x++;
    }
  }

  /**
   * Draws a tree whose base is at (x0,y0). Tile 75 fills rows y0 to y0-2 as the trunk. Tile 21
   * forms a crown of seven cells: the centre column at rows y0-3 to y0-5 and both side columns at
   * y0-3 and y0-4.
   */
  public static void genwood1(int x0,int y0) throws Exception{
    maps.setmap(75,x0,y0);
    maps.setmap(75,x0,y0-1);
    maps.setmap(75,x0,y0-2);

    maps.setmap(21,x0,y0-3);
    maps.setmap(21,x0,y0-4);
    maps.setmap(21,x0,y0-5);

    maps.setmap(21,x0-1,y0-3);
    maps.setmap(21,x0-1,y0-4);

    maps.setmap(21,x0+1,y0-3);
    maps.setmap(21,x0+1,y0-4);
  }

  /**
   * Same shape as genwood1, but the trunk is tile 84.
   */
  public static void genwood2(int x0,int y0) throws Exception{
    maps.setmap(84,x0,y0);
    maps.setmap(84,x0,y0-1);
    maps.setmap(84,x0,y0-2);

    maps.setmap(21,x0,y0-3);
    maps.setmap(21,x0,y0-4);
    maps.setmap(21,x0,y0-5);

    maps.setmap(21,x0-1,y0-3);
    maps.setmap(21,x0-1,y0-4);

    maps.setmap(21,x0+1,y0-3);
    maps.setmap(21,x0+1,y0-4);
  }

  /**
   * Draws tile 86 as a column from y0 up to y0-3. Tile 87 sits around it and narrows upward: five
   * wide at y0-1, the two side cells at y0-2, three wide at y0-4 and a single tip at y0-5.
   */
  public static void genwood3(int x0,int y0) throws Exception{

    maps.setmap(87,x0,y0-5);

    maps.setmap(87,x0-1,y0-4);
    maps.setmap(87,x0,y0-4);
    maps.setmap(87,x0+1,y0-4);

    maps.setmap(86,x0,y0-3);

    maps.setmap(87,x0-1,y0-2);
    maps.setmap(86,x0,y0-2);
    maps.setmap(87,x0+1,y0-2);

    maps.setmap(87,x0-2,y0-1);
    maps.setmap(87,x0-1,y0-1);
    maps.setmap(86,x0,y0-1);
    maps.setmap(87,x0+1,y0-1);
    maps.setmap(87,x0+2,y0-1);

    maps.setmap(86,x0,y0);
  }

  /**
   * The three bottom rows are three cells wide, with tile 107 in the centre and tile 103 on both
   * sides. On top sits the same seven-cell crown as genwood1, built from tile 106.
   */
  public static void genwood4(int x0,int y0) throws Exception{



    maps.setmap(107,x0,y0);
    maps.setmap(103,x0-1,y0);
    maps.setmap(103,x0+1,y0);

    maps.setmap(107,x0,y0-1);
    maps.setmap(103,x0-1,y0-1);
    maps.setmap(103,x0+1,y0-1);

    maps.setmap(107,x0,y0-2);
    maps.setmap(103,x0-1,y0-2);
    maps.setmap(103,x0+1,y0-2);

    maps.setmap(106,x0,y0-3);
    maps.setmap(106,x0,y0-4);
    maps.setmap(106,x0,y0-5);

    maps.setmap(106,x0-1,y0-3);
    maps.setmap(106,x0-1,y0-4);

    maps.setmap(106,x0+1,y0-3);
    maps.setmap(106,x0+1,y0-4);

  }

  /**
   * Places a single tile 66 at the anchor.
   */
  public static void genwood5(int x0,int y0) throws Exception{
    maps.setmap(66,x0,y0);

  }

  /**
   * Draws a six-cell column of tile 86 from y0 up to y0-5. It is capped with tile 87: three cells
   * at y0-6 and one at y0-7.
   */
  public static void genwood6(int x0,int y0) throws Exception{
    maps.setmap(86,x0,y0);
    maps.setmap(86,x0,y0-1);
    maps.setmap(86,x0,y0-2);
    maps.setmap(86,x0,y0-3);
    maps.setmap(86,x0,y0-4);
    maps.setmap(86,x0,y0-5);

    maps.setmap(87,x0+1,y0-6);
    maps.setmap(87,x0,y0-7);
    maps.setmap(87,x0,y0-6);
    maps.setmap(87,x0-1,y0-6);
  }

  /**
   * Places a single tile 73 at the anchor.
   */
  public static void genwood7(int x0,int y0) throws Exception{
    maps.setmap(73,x0,y0);

  }

  /**
   * Draws a five-cell trunk of tile 75, rows y0 to y0-4. The tile 21 crown holds 14 cells: five
   * wide at y0-5 and y0-6, three wide at y0-7 and one at y0-8.
   */
  public static void genwood8(int x0,int y0) throws Exception{
    maps.setmap(75,x0,y0);
    maps.setmap(75,x0,y0-1);
    maps.setmap(75,x0,y0-2);
    maps.setmap(75,x0,y0-3);
    maps.setmap(75,x0,y0-4);

    maps.setmap(21,x0+1,y0-5);
    maps.setmap(21,x0,y0-6);
    maps.setmap(21,x0,y0-5);
    maps.setmap(21,x0-1,y0-5);
    maps.setmap(21,x0-2,y0-5);
    maps.setmap(21,x0+2,y0-5);
    maps.setmap(21,x0+2,y0-6);
    maps.setmap(21,x0-2,y0-6);
    maps.setmap(21,x0-1,y0-6);
    maps.setmap(21,x0+1,y0-6);
    maps.setmap(21,x0,y0-7);
    maps.setmap(21,x0-1,y0-7);
    maps.setmap(21,x0+1,y0-7);
    maps.setmap(21,x0,y0-8);

  }

  /**
   * Draws a structure 14 columns wide and five rows tall, extending right from x0. Tile 5 runs
   * along rows y0 and y0-4. The three rows between them are filled column by column with tiles 75,
   * 94, 79, 80, 93, 33, 29, 28 and 113.
   */
  public static void genwood9(int x0,int y0) throws Exception{
    maps.setmap(5,x0,y0);
    maps.setmap(5,x0+1,y0);
    maps.setmap(5,x0+2,y0);
    maps.setmap(5,x0+3,y0);
    maps.setmap(5,x0+4,y0);
    maps.setmap(5,x0,y0-4);
    maps.setmap(5,x0+1,y0-4);
    maps.setmap(5,x0+2,y0-4);
    maps.setmap(5,x0+3,y0-4);
    maps.setmap(5,x0+4,y0-4);

    maps.setmap(75,x0,y0-1);
    maps.setmap(75,x0,y0-2);
    maps.setmap(75,x0,y0-3);
    maps.setmap(79,x0+2,y0-2);
    maps.setmap(80,x0+2,y0-1);
    maps.setmap(94,x0+2,y0-3);
    maps.setmap(94,x0+1,y0-1);
    maps.setmap(94,x0+1,y0-2);
    maps.setmap(94,x0+1,y0-3);
    maps.setmap(94,x0+3,y0-1);
    maps.setmap(94,x0+3,y0-2);
    maps.setmap(94,x0+3,y0-3);
    maps.setmap(75,x0+4,y0-1);
    maps.setmap(75,x0+4,y0-2);
    maps.setmap(75,x0+4,y0-3);

    // Column x0+5 gets tile 71 only in its top and bottom rows, so its three middle cells keep
    // their previous tiles.
    maps.setmap(71,x0+5,y0);
    maps.setmap(71,x0+5,y0-4);

    maps.setmap(5,x0+6,y0-4);
    maps.setmap(5,x0+7,y0-4);
    maps.setmap(5,x0+8,y0-4);
    maps.setmap(5,x0+9,y0-4);
    maps.setmap(5,x0+10,y0-4);
    maps.setmap(5,x0+11,y0-4);
    maps.setmap(5,x0+12,y0-4);
    maps.setmap(5,x0+13,y0-4);

    maps.setmap(5,x0+6,y0);
    maps.setmap(5,x0+7,y0);
    maps.setmap(5,x0+8,y0);
    maps.setmap(5,x0+9,y0);
    maps.setmap(5,x0+10,y0);
    maps.setmap(5,x0+11,y0);
    maps.setmap(5,x0+12,y0);
    maps.setmap(5,x0+13,y0);

    maps.setmap(75,x0+6,y0-1);
    maps.setmap(75,x0+6,y0-2);
    maps.setmap(75,x0+6,y0-3);

    maps.setmap(94,x0+7,y0-1);
    maps.setmap(94,x0+7,y0-2);
    maps.setmap(94,x0+7,y0-3);

    maps.setmap(75,x0+8,y0-1);
    maps.setmap(75,x0+8,y0-2);
    maps.setmap(75,x0+8,y0-3);

    maps.setmap(29,x0+9,y0-1);
    maps.setmap(33,x0+9,y0-2);
    maps.setmap(33,x0+9,y0-3);

    maps.setmap(93,x0+10,y0-1);
    maps.setmap(93,x0+10,y0-2);
    maps.setmap(93,x0+10,y0-3);

    maps.setmap(33,x0+11,y0-2);
    maps.setmap(33,x0+11,y0-3);
    maps.setmap(28,x0+11,y0-1);

    maps.setmap(33,x0+12,y0-2);
    maps.setmap(33,x0+12,y0-3);
    maps.setmap(113,x0+12,y0-1);

    maps.setmap(93,x0+13,y0-1);
    maps.setmap(93,x0+13,y0-2);
    maps.setmap(93,x0+13,y0-3);

  }

   /**
    * Draws tile 88 as a cap: three wide at y0-4, then five wide at y0-3 and y0-2. A two-cell stem
    * of tile 89 fills y0-1 and y0.
    */
   public static void genfungus1(int x0,int y0) throws Exception{

     maps.setmap(88,x0-1,y0-4);
     maps.setmap(88,x0,y0-4);
     maps.setmap(88,x0+1,y0-4);

     maps.setmap(88,x0-2,y0-3);
     maps.setmap(88,x0-1,y0-3);
     maps.setmap(88,x0,y0-3);
     maps.setmap(88,x0+1,y0-3);
     maps.setmap(88,x0+2,y0-3);

     maps.setmap(88,x0-2,y0-2);
     maps.setmap(88,x0-1,y0-2);
     maps.setmap(88,x0,y0-2);
     maps.setmap(88,x0+1,y0-2);
     maps.setmap(88,x0+2,y0-2);

     maps.setmap(89,x0,y0-1);
     maps.setmap(89,x0,y0);

   }

   /**
    * Draws a flat five-wide cap of tile 90 at y0-4 over a four-cell stem of tile 91, rows y0-3 to
    * y0.
    */
   public static void genfungus2(int x0,int y0) throws Exception{

     maps.setmap(90,x0-2,y0-4);
     maps.setmap(90,x0-1,y0-4);
     maps.setmap(90,x0,y0-4);
     maps.setmap(90,x0+1,y0-4);
     maps.setmap(90,x0+2,y0-4);

     maps.setmap(91,x0,y0-3);
     maps.setmap(91,x0,y0-2);
     maps.setmap(91,x0,y0-1);
     maps.setmap(91,x0,y0);

   }

   /**
    * Draws a column of three tile-30 cells, from y0 up to y0-2.
    */
   public static void gencactus(int x0,int y0) throws Exception{

     maps.setmap(30,x0,y0);
     maps.setmap(30,x0,y0-1);
     maps.setmap(30,x0,y0-2);

   }

   /**
    * Draws a column of three tile-65 cells, from y0 up to y0-2. dec_0 and dec_1 place it next to
    * tile 50.
    */
   public static void gencane(int x0,int y0) throws Exception{

     maps.setmap(65,x0,y0);
     maps.setmap(65,x0,y0-1);
     maps.setmap(65,x0,y0-2);

   }

   /**
    * Places a chest (tile 28) at (x0,y0) and puts random items into its slots. The chest's slot
    * array is found through the map info stored at that cell.
    */
   public static void treasurechest(int x0,int y0) throws Exception{
     int n=0;
     int i=0;
     int k=0;
     boolean gen=true;

     // If vars.createchest returns any non-zero value, nothing is placed and no items are added.
     if(vars.createchest(x0,y0) != 0)gen=false;
     if(gen){
       System.out.println("Treasure Chest");
       maps.setmap(28,x0,y0);

       // k is read after createchest and setmap, and it selects the row of vars.chest that is
       // filled below.
       k=maps.getmapinfo(x0,y0);

       n=1;
       // rnd(8) is drawn again on every test, so the number of passes is not one fixed draw. The
       // loop ends at the first fresh draw that is below n.
       while(n<=randoms.rnd(8))
       {
         // The slot is picked at random. If a later pass picks the same slot, it overwrites the
         // earlier item.
         i=randoms.rnd(26);
         // The item tests run in order, and each one is tried only when all earlier ones failed.
         // The first match sets item and count. If none matches, the slot is left as it was.
         if(randoms.rnd(22)==randoms.rnd(22))
         {
          vars.chest[k][i].item_i=161;
          vars.chest[k][i].sum_i=randoms.rnd(4)+1;
         }
         else
         if(randoms.rnd(11)==randoms.rnd(11))
         {
          vars.chest[k][i].item_i=164;
          vars.chest[k][i].sum_i=randoms.rnd(4)+1;
         }
         else
         if(randoms.rnd(11)==randoms.rnd(11))
         {
          vars.chest[k][i].item_i=183;
          vars.chest[k][i].sum_i=randoms.rnd(4)+1;
         }
         else
         if(randoms.rnd(11)==randoms.rnd(11))
         {
          vars.chest[k][i].item_i=167;
          vars.chest[k][i].sum_i=randoms.rnd(4)+1;
         }
         else
         if(randoms.rnd(11)==randoms.rnd(11))
         {
          vars.chest[k][i].item_i=171;
          vars.chest[k][i].sum_i=1;
         }

         n++;
       }
     }
   }

   /**
    * Carves a 7x7 room with its top-left corner at (x0,y0). It first clears the whole square, then
    * walls the edge with tile 12. Placing tile 76 and up to two chests comes last.
    */
   public static void genteasures(int x0,int y0) throws Exception{
     int x=0;
     int y=0;
     x=0;
     while(x<=6)
     {
      y=0;
      while(y<=6){
        maps.setmap(0,x0+x,y0+y);
        y++;
      }
      x++;
     }

     // Each pass of this loop writes one cell of each of the four edges. For example, at x=2 it
     // writes (x0+2,y0), (x0+2,y0+6), (x0,y0+2) and (x0+6,y0+2).
     x=0;
     while(x<=6){
      maps.setmap(12,x0+x,y0);
      maps.setmap(12,x0+x,y0+6);
      maps.setmap(12,x0,y0+x);
      maps.setmap(12,x0+6,y0+x);
      x++;
     }

     // Row y0+5 is the bottom inside row, directly above the wall at y0+6. The tile-76 cell at
     // x0+3 also gets map info 1.
     maps.setmap(76,x0+3,y0+5);
     maps.setmapinfo(1,x0+3,y0+5);

     // Each chest spot, x0+1 and x0+5, gets a chest on its own rnd(2)==1 draw. So a room can have
     // zero, one or two chests, and treasurechest may still decline one.
     if(randoms.rnd(2)==1)
     treasurechest(x0+1,y0+5);

     if(randoms.rnd(2)==1)
     treasurechest(x0+5,y0+5);

   }

    /**
     * Scans the box from (x0,y0) to (x0+ax,y0+ay), both ends included, so ax=0 still covers one
     * column. Cells holding tile 3 may be turned into tile rb.
     */
    public static void genrude(int rb,int pr,int x0,int y0,int ax,int ay) throws Exception{

      int ix=0;
      int iy=0;
      ix=0;
      while(ix<=ax)
      {
       iy=0;
       while(iy<=ay)
       {
        if(maps.getmap(x0+ix,y0+iy)==3)
        {

            {
            // A tile-3 cell changes with a chance of 1 in pr+1.
            if(randoms.rnd(pr+1)==0)
            maps.setmap(rb,x0+ix,y0+iy);
            }
        }

        iy++;
       }
       ix++;
      }

    }

    /**
     * Runs eight passes over the grid, each within its own row band. Where a trigger draw
     * succeeds, a patch of cells still holding tile 3 is rewritten with a value from rnd_pr. Since
     * each pass only matches tile 3, cells changed by an earlier pass are skipped by later ones,
     * so the order of the passes matters.
     */
    public static void genallrudes() throws Exception{

        int x=0;
        int y=0;
        int ix=0;
        int iy=0;
        int k=0;



        x=0;
        while(x<=255)
        {
         y=111;
         while(y<=127)
         {
           // A trigger is tried at every row of the band. On success, the 3x3 patch from (x,y) to
           // (x+2,y+2) is processed.
           if(randoms.rnd_pr(1,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if(maps.getmap(x+ix,y+iy)==3)
                  {
                    // The cell's current value is passed as rnd_pr's third argument, and whatever
                    // rnd_pr returns is stored in the cell.
                    k=randoms.rnd_pr(10,19,maps.getmap(x+ix,y+iy));
                    maps.setmap(k,x+ix,y+iy);
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               // x grows by 3 inside the row loop. The rest of this column's rows are then tested
               // at the new x, so every hit moves the scan three columns right as well as the
               // outer x++.
               x=x+3;
            }
            y++;
        }

        x++;
       }

       // This pass and the later ones write maps.map directly. The index guard keeps them off
       // column 255 and rows 126–127, and stops x+ix from running past the array when x has grown
       // beyond 252.
       x=0;
       while(x<=255)
       {
        y=95;
        while(y<=127)
        {
           if(randoms.rnd_pr(3,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(20,16,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }
        x++;
       }

       x=0;
       while(x<=255)
       {
        y=107;
        while(y<=127)
        {
           if(randoms.rnd_pr(2,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(40,54,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }
        x++;
       }

       x=0;
       while(x<=255)
       {
        y=107;
        while(y<=127)
        {
           if(randoms.rnd_pr(2,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(40,20,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }
        x++;
       }

       x=0;
       while(x<=255)
       {
        y=63;
        while(y<=127)
        {
           if(randoms.rnd_pr(4,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(40,17,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }

        x++;
       }

       x=0;
       while(x<=255)
       {
        y=0;
        while(y<=127)
        {
           if(randoms.rnd_pr(6,1,0)==1)
            {
               {
                ix=0;
                while(ix<=2)
                {
                 iy=0;
                 while(iy<=2)
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(50,18,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }

        x++;
       }

       // In this pass and the next, rnd(5) is drawn again at every loop test, so a patch's width
       // and the height of each of its columns vary from hit to hit.
       x=0;
       while(x<=255)
       {
        y=63;
        while(y<=126)
        {
           if(randoms.rnd_pr(2,1,0)==1)
            {
               {
                ix=0;
                while(ix<=randoms.rnd(5))
                {
                 iy=0;
                 while(iy<=randoms.rnd(5))
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(90,8,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }

        x++;
       }

       x=0;
       while(x<=255)
       {
        y=63;
        while(y<=127)
        {
           if(randoms.rnd_pr(1,1,0)==1)
            {
               {
                ix=0;
                while(ix<=randoms.rnd(5))
                {
                 iy=0;
                 while(iy<=randoms.rnd(5))
                 {
                  if( ((x+ix)<255) & ((y+iy)<126))
                  if(maps.map[x+ix][y+iy]==3)
                  {
                    k=randoms.rnd_pr(90,1,maps.map[x+ix][y+iy]);
                    maps.map[x+ix][y+iy]=k;
                  }
                  iy++;
                 }
                 ix++;
                }
               }
               x=x+3;
            }
            y++;
        }

        x++;
       }

    }

    /**
     * Decorates a biome-0 surface, with (x0,y0) being the empty cell above it. j selects an
     * outcome: 0–4 place one tile, 5–11 draw a tree or genwood9's structure, and 12 does nothing.
     * Any higher value places cane only when a cell diagonally below is tile 50. For example, j=20
     * next to a tile-50 column produces cane.
     */
    public static void dec_0(int x0,int y0) throws Exception{
      int j=0;
      j=randoms.rnd(30);

      if(j==0)
      maps.setmap(22,x0,y0);
      else
      if(j==1)
      maps.setmap(23,x0,y0);
      else
      if(j==2)
      maps.setmap(24,x0,y0);
      else
      if(j==3)
      maps.setmap(25,x0,y0);
      else
      if(j==4)
      maps.setmap(57,x0,y0);
      else
      if(j==5)
      genwood1(x0,y0);
      else
      if(j==6)
      genwood2(x0,y0);
      else
      if(j==7)
      genwood4(x0,y0);
      else
      if(j==8)
      genwood5(x0,y0);
      else
      if(j==9)
      genwood7(x0,y0);
      else
      if(j==10)
      genwood8(x0,y0);
      else
      if(j==11)
      genwood9(x0,y0);
      else
      if( j<=12) return;
      else

      if(
         (maps.getmap(x0-1,y0+1)==50)
         |
         (maps.getmap(x0+1,y0+1)==50)
        )
      {
          gencane(x0,y0);
          return;
      }
      return;
    }

    /**
     * Decorates a biome-1 surface: j=0 places tile 58, j=1 a cactus, and j=2 nothing. Any higher j
     * places cane only when a cell diagonally below holds tile 50.
     */
    public static void dec_1(int x0,int y0) throws Exception{
      int j=0;
      j=randoms.rnd(25);

      if(j==0)
      maps.setmap(58,x0,y0);
      else
      if(j==1)
      gencactus(x0,y0);
      else
      if( j<=2) return;
      else

      if(
         (maps.getmap(x0-1,y0+1)==50)
         |
         (maps.getmap(x0+1,y0+1)==50)
        )
      {
          gencane(x0,y0);
          return;
      }
    }

    /**
     * Decorates a biome-2 surface. j values 0–4 and 6–8 map to a tile or tree, and any other
     * value, 5 included, places nothing.
     */
    public static void dec_2(int x0,int y0) throws Exception{
      int j=0;
      j=randoms.rnd(30);

      if(j==0)
      maps.setmap(22,x0,y0);
      else
      if(j==1)
      maps.setmap(23,x0,y0);
      else
      if(j==2)
      genwood1(x0,y0);
      else
      if(j==3)
      genwood2(x0,y0);
      else
      if(j==4)
      genwood3(x0,y0);
      else
      if(j==6)
      genwood6(x0,y0);
      else
      if(j==7)
      genwood7(x0,y0);
      else
      if(j==8)
      genwood8(x0,y0);
      else
      return;
    }

    /**
     * Decorates a biome-3 surface. j values 1–4 give tile 24, tile 25 or a fungus, and any other
     * value, 0 included, places nothing.
     */
    public static void dec_3(int x0,int y0) throws Exception{
      int j=0;
      j=randoms.rnd(20);
      if(j==1)
      maps.setmap(24,x0,y0);
      else
      if(j==2)
      maps.setmap(25,x0,y0);
      else
      if(j==3)
      genfungus1(x0,y0);
      else
      if(j==4)
      genfungus2(x0,y0);
      else
      return;
    }


    /**
     * Finds the first non-empty cell in each column and calls that biome's dec_ method for the
     * empty cell above it, but only when that cell is the biome's surface tile. It runs after
     * genwater, so a column filled with water has tile 50 as its first solid cell and is not
     * decorated.
     */
    public static void decorator() throws Exception{
        int x,y;
        x=0;
        while(x<=255)
        {
            y=0;
            while(y<=127)
            {

            // The y++ has to come before continue, because the loop's own increment sits at its
            // end and would be skipped.
            if(maps.map[x][y]==0)
            {
              y++;
              continue;
            }

            // decorate only when the top tile is the biome's surface tile with air above it
            if( (maps.biom_map[x]==0) )
            {
              // & does not short-circuit, so map[x][y-1] is read whenever the biome matches; the
              // first solid cell must lie below row 0.
              if( (maps.map[x][y]==2) & (maps.map[x][y-1]==0) )
                dec_0(x,y-1);
            }
            else
            if( (maps.biom_map[x]==1) )
            {
              if( (maps.map[x][y]==7) & (maps.map[x][y-1]==0) )
                dec_1(x,y-1);
            }
            else
            if( (maps.biom_map[x]==2) )
            {
              if( (maps.map[x][y]==48) & (maps.map[x][y-1]==0) )
                dec_2(x,y-1);
            }
            else
            if( (maps.biom_map[x]==3) )
            {
              if( (maps.map[x][y]==74) & (maps.map[x][y-1]==0) )
                dec_3(x,y-1);
            }





            // Only the first solid cell in a column is looked at, whether or not it was decorated.
            break;
          }
        x++;
        }
      }

      /**
       * Walks down each column. Empty cells from row 63 onward become tile 50 until the first
       * solid cell. A surface tile found below row 63 is then changed according to dob.
       */
      public static void genwater() throws Exception{
          int x=0;
          int y=0;
          int k=0;
          boolean dob=false;
          x=0;
          while(x<=255){
          y=0;
          while(y<=127){
            // dob flips whenever two draws match. It is never reset, so its state carries on from
            // one row to the next and from one column to the next.
            if(randoms.rnd(5)==randoms.rnd(6)) dob=dob^true;
            // Covers the surface tiles of biomes 0, 2 and 3. A solid cell at row 63 or above fails
            // the y>63 test and only stops the scan in the final else.
            if( (y>63)
              &
              ((maps.map[x][y]==2)
               |(maps.map[x][y]==48)
               |(maps.map[x][y]==74)
              )
            )
            {
             // When dob is set, tile 64 overwrites the surface cell and a short run of cells below
             // it. The bound rnd(4) is drawn again at every test, so the run stops at the first
             // draw smaller than k. When dob is clear, the surface cell becomes tile 1 instead.
             if(dob)
                {
                   k=0;
                   while(k<=randoms.rnd(4))
                   {
                    maps.map[x][y+k]=64;
                    k++;
                   }
                }
             else
                   maps.map[x][y]=1;
             break;
            }
            else
              if( (y>63)
                  &
                  (maps.map[x][y]==7)
                )
                {
                  // The biome-1 top tile 7 gets the same tile-64 run when dob is set. It is left
                  // as it is otherwise, unlike the other surfaces, which turn into tile 1.
                  if(dob)
                  {
                    k=0;
                   while(k<=randoms.rnd(4))
                   {
                    maps.map[x][y+k]=64;
                    k++;
                   }
                  }
                    break;
                }
              else
                if(maps.map[x][y]!=0)
                break;

              // This line is only reached for an empty cell, because each branch that finds a
              // solid cell ends with break. For example, with the surface at row 70, rows 63–69
              // become tile 50, and then row 70 is handled above.
              if((y>=63) & (maps.map[x][y]==0))
                maps.map[x][y]=50;

            y++;
          }
          x++;
          }
      }    

      /**
       * Works like treasurechest, placing tile 28 and filling slots of vars.chest[k]. The
       * differences are a larger loop bound, a seven-item list and no console output.
       */
      public static void minechest(int x0,int y0) throws Exception{
  
         int n=0;   
         int i=0;
         int k=0;
         boolean gen=true;
   
         if(vars.createchest(x0,y0) != 0)gen=false;
         if(gen)
         {      
           maps.setmap(28,x0,y0);        
           k=maps.getmapinfo(x0,y0);
              
           n=1;
           // The bound rnd(6)+4 is drawn again at every test, as in treasurechest.
           while(n<=randoms.rnd(6)+4)
           {
             i=randoms.rnd(26);
             // The first item needs two rnd(75) draws to match, and its count comes from
             // items.get_tool rather than a random number.
             if(randoms.rnd(75)==randoms.rnd(75))
             {
              vars.chest[k][i].item_i=133;
              vars.chest[k][i].sum_i=items.get_tool(1,133);
             }
             else
             if(randoms.rnd(25)==randoms.rnd(25))
             {
              vars.chest[k][i].item_i=162;
              vars.chest[k][i].sum_i=randoms.rnd(2)+1;
             }
             else
             if(randoms.rnd(15)==randoms.rnd(15))
             {
              vars.chest[k][i].item_i=165;
              vars.chest[k][i].sum_i=randoms.rnd(3)+1;
             }
             else
             if(randoms.rnd(15)==randoms.rnd(15))
             {
              vars.chest[k][i].item_i=166;
              vars.chest[k][i].sum_i=randoms.rnd(6)+4;
             }
             else
             if(randoms.rnd(15)==randoms.rnd(15))
             {
              vars.chest[k][i].item_i=161;
              vars.chest[k][i].sum_i=randoms.rnd(6)+4;
             }
             else
             if(randoms.rnd(15)==randoms.rnd(15))
             {
              vars.chest[k][i].item_i=160;
              vars.chest[k][i].sum_i=randoms.rnd(6)+3;
             }
             else
             if(randoms.rnd(15)==randoms.rnd(15))
             {
              vars.chest[k][i].item_i=164;
              vars.chest[k][i].sum_i=randoms.rnd(5)+1;
             }

             n++;
           }
         }
      }

      /**
       * A mine room 4 wide and 3 tall. Since genmines spaces rooms three columns apart, its fourth
       * column overlaps the first column of the room to its right.
       */
      public static void minestruc0(int x0,int y0) throws Exception{
        int x=0;
        int y=0;

        x=0;
        while(x<=3){
          y=0;
          while(y<=2){
            maps.setmap(0,x0+x,y0+y);
            y++;
          }
          x++;
        }

        // On an rnd(8)==0 draw, tile 26 is placed in the room's centre cell.
        if(randoms.rnd(8)==0)
        maps.setmap(26,x0+1,y0+1);

      // Row y0+3, just below the room, gets tile 4 only where it is empty. This gives a floor over
      // carved gaps without replacing rock.
      x=0;
      while(x<=3){
        if( maps.getmap(x0+x,y0+3)==0)
        maps.setmap(4,x0+x,y0+3);
        x++;
      }

      }

      /**
       * A 3x3 room with tile 4 at the top middle and tile 93 in the two cells below it. The top
       * corners may get tile 59, each on its own draw.
       */
      public static void minestruc1(int x0,int y0) throws Exception{
        int x=0;
        int y=0;

        x=0;
        while(x<=2){
          y=0;
          while(y<=2){
            maps.setmap(0,x0+x,y0+y);
            y++;
          }
          x++;
        }

        if(randoms.rnd(8)==0)
        maps.setmap(59,x0,y0);

        if(randoms.rnd(8)==0)
        maps.setmap(59,x0+2,y0);

        maps.setmap(4,x0+1,y0);

        maps.setmap(93,x0+1,y0+1);
        maps.setmap(93,x0+1,y0+2);

x=0;
while(x<=2){
  if( maps.getmap(x0+x,y0+3)==0)
  maps.setmap(4,x0+x,y0+3);
  x++;
}
      }

      /**
       * A 3x3 room whose left and right columns are filled with tile 94 for all three rows. The
       * top middle cell may get tile 59.
       */
      public static void minestruc2(int x0,int y0) throws Exception{
        int x=0;
        int y=0;

        x=0;
        while(x<=2){
          y=0;
          while(y<=2){
            maps.setmap(0,x0+x,y0+y);
            y++;
          }
          x++;
        }

        if(randoms.rnd(8)==0)
        maps.setmap(59,x0+1,y0);

        y=0;
  while(y<=2){
    maps.setmap(94,x0,y0+y);
    maps.setmap(94,x0+2,y0+y);
    y++;
  }

x=0;
while(x<=2){
  if( maps.getmap(x0+x,y0+3)==0)
  maps.setmap(4,x0+x,y0+3);
  x++;
}
   
      }

      /**
       * A 3x3 room with a mine chest in its bottom middle cell, plus the same floor row as the
       * other rooms.
       */
      public static void minestruc3(int x0,int y0) throws Exception{
        int x=0;
        int y=0;

        x=0;
        while(x<=2){
          y=0;
          while(y<=2){
            maps.setmap(0,x0+x,y0+y);
            y++;
          }
          x++;
        }
       // The chest is placed after the room is cleared, so the clearing cannot overwrite it.
       minechest(x0+1,y0+2); 
x=0;
while(x<=2){
if( maps.getmap(x0+x,y0+3)==0)
maps.setmap(4,x0+x,y0+3);
x++;
}
      }

    /**
     * Builds a 16x16 grid of room types, where -1 means no room. It then places each room three
     * columns by four rows apart, starting at (x0,y0).
     */
    public static void genmines(int x0,int y0) throws Exception{
        int [][]m=new int [16][16];
        int x=0;
        int y=0;
        int s=0;

        x=0;
        while(x<=15)
        {
         y=0;
         while(y<=15)
         {
           m[x][y]=-1;
           y++;
         }
         x++;
        }

       // each room type depends on the room to its left
       y=8+randoms.rnd(8);
       // The row starts at 8+rnd(8) and goes up one per pass. The loop continues while a fresh
       // rnd(8) draw is at most the current row, so lower rows are more likely to be filled.
       while(randoms.rnd(8)<=y)
       {
         x=randoms.rnd(8);
         // A run begins at a random column and moves right, stopping the first time x exceeds a
         // fresh rnd(8)+8 draw.
         while((randoms.rnd(8)+8)>=x)
         {
          // Column 0 has no left neighbour, so it gets no type here and stays -1 unless a chest
          // roll applies.
          if( (x-1)>=0)
          {

              if(m[x-1][y]==-1)
              {
                m[x][y]=randoms.rnd(3);
              }
              else
              if(m[x-1][y]==0)
              {

                // After a type-0 room comes type 1, or type 2 on a 1-in-16 draw. After type 1
                // always comes type 0, so corridors alternate between 0 and 1.
                if(randoms.rnd(16)==5)
                m[x][y]=2; 
                else
                 m[x][y]=1;
              }
              else
              if(m[x-1][y]==1)
              m[x][y]=0; 
              else         
              if(m[x-1][y]==2)
              {
                m[x][y]=randoms.rnd(3);
              }
              else
              if(m[x-1][y]==3)
              {
                m[x][y]=randoms.rnd(3);
              } 
            
          }

          // A type-0 room may become a chest room (type 3). This check runs after the
          // left-neighbour rules, so a run can be broken by it.
          if(m[x][y]==0)
          if(randoms.rnd(16)==0)
          m[x][y]=3;

          x++;
         }
         y--;
       }

       // Rows are placed from the bottom up. Cells still at -1 are skipped, so the world keeps its
       // tiles there.
       y=15;
       while(y>=0) 
       {  
         x=0;   
         while(x<=15)  
         {
           
         // s is redrawn only on rare draws and otherwise stays as it was. So a shift of -1 to +1
         // rows carries on over later rooms, across row boundaries too.
         if(randoms.rnd(16)==0)
         s=rnd_min();
           
         // Room (x,y) has its top-left corner at (x0+3x, y0+4y+s). For example, m[2][5] with s=-1
         // is placed at (x0+6, y0+19). Each room is 3 rows tall plus its floor row, which fills
         // the 4-row step.
         if(m[x][y]==0)          
           minestruc0(x0+x*3,y0+(y*4+s));
         else
         if(m[x][y]==1)
           minestruc1(x0+x*3,y0+(y*4+s));
         else
         if(m[x][y]==2)
           minestruc2(x0+x*3,y0+(y*4+s));   
         else
         if(m[x][y]==3)
           minestruc3(x0+x*3,y0+(y*4+s));  
                      
           x++;
         }
         y--;
       }
        

    }


      /**
       * Generates the whole world, in the order laid out at the top of the class. The order
       * matters: carving happens before the fills that look for empty cells, and row 127 is set
       * last so no later step overwrites it.
       */
      public static void genworld() throws Exception{
         int x;
         int y;
         int hh0;
         int biom;
         x=0;
         while(x<=255){
             y=0;
             while(y<=127){
                maps.map[x][y]=0;
                y++;
             }
             x++;
         }


        // hh0 is the current column's surface row, starting at 63. A larger value means the ground
        // is lower.
        hh0=63;
        biom=randoms.rnd(4);
        x=0;
        while(x<=255){
            // roll 1–29 lowers the ground by one row and 30–59 raises it by one. 0 drops it by 2
            // plus rnd(3), 99 lifts it by the same kind of amount, and 60–98 keep the height.
            int roll=randoms.rnd(100);
            if((roll>0)&(roll<30))
             hh0++;
            if((roll>29)&(roll<60))
             hh0--;
            if(roll==0)
             hh0=hh0+2+randoms.rnd(3);
            if(roll==99)
             hh0=hh0-(2+randoms.rnd(3));

            // The clamp keeps the surface between rows 0 and 80, so every column has at least 47
            // solid rows.
            if(hh0<0)
            hh0=0;

            if(hh0>80)
            hh0=80;

            // The biome changes whenever roll matches a fresh rnd(100) draw, so biomes come in
            // runs of neighbouring columns.
            if(roll==randoms.rnd(100))
            {
               biom=randoms.rnd(4);
               System.out.println("Biome:"+biom);
            }

            maps.biom_map[x]=biom;
            // back_map stores the surface row, but never lower than row 63. For example, a surface
            // at 75 is stored as 63.
            maps.back_map[x]=hh0;

            if(maps.back_map[x]>63)
                maps.back_map[x]=63;

            // Fills from the surface down to row 127. Each biome has its own top layers, and every
            // biome has tile 3 from hh0+4 downward, which genallrudes later works on.
            y=hh0;
            while(y<=127){
              if(biom==0)
              {
                if(y==hh0)
                maps.map[x][y]=2;
                if((y>hh0)&(y<(hh0+4)))
                maps.map[x][y]=1;
                if(y>(hh0+3))
                maps.map[x][y]=3;
              }
              else
              if(biom==1)
              {
                if((y>=hh0)&(y<(hh0+2)))
                maps.map[x][y]=7;
                // The cell two rows below the surface takes whatever rnd_pr(50,56,7) returns. The
                // row below it is always tile 56.
                if(y==(hh0+2))
                maps.map[x][y]=randoms.rnd_pr(50,56,7);
                if(y==(hh0+3))
                maps.map[x][y]=56;
                if(y>(hh0+3))
                maps.map[x][y]=3;

              }
              else
              if(biom==2)
              {
               if(y==hh0)
               maps.map[x][y]=48;
               if((y>hh0)&(y<(hh0+4)))
               maps.map[x][y]=1;
               if(y>(hh0+3))
               maps.map[x][y]=3;
              }
              else
              if(biom==3)
              {
               if(y==hh0)
               maps.map[x][y]=74;
               if((y>hh0)&(y<(hh0+4)))
               maps.map[x][y]=1;
               if(y>(hh0+3))
               maps.map[x][y]=3;
              }

              y++;
            }
            x++;
        }

        // Runs before carving, so caves and rooms later remove some of the patches it creates.
        genallrudes();

        x=1;
        // The loop bound is redrawn at each test, so the number of caves changes from run to run.
        // The same holds for the mine and treasure loops below.
        while(x<=randoms.rnd(4)+1){
          System.out.println("Cave");
          // A cave's top-left corner is placed at rows 55–64, so its 64-row box reaches down to
          // row 127 or beyond.
          gencave(randoms.rnd(256),64-randoms.rnd(10));
          x++;
        }
        
        x=1;
        while(x<=randoms.rnd(3)){
          System.out.println("Mine");
          genmines(randoms.rnd(256),64+(randoms.rnd(64)));
          x++;
        }


        x=1;
        while(x<=randoms.rnd(4)){
          System.out.println("Treasure");
          genteasures(randoms.rnd(256),64+(randoms.rnd(64)));
          x++;
        }

        // Runs after all carving. Its tile 50 is what dec_0 and dec_1 look for next to cane spots,
        // and what the biome-2 pass below replaces.
        genwater();

        // Empty cells in rows 117–127 left by surface gaps or carving are filled with tile 51.
        x=0;
        while(x<=255){
          y=117;
          while(y<=127){
            if(maps.map[x][y]==0)
            maps.map[x][y]=51;
          y++;
          }
          x++;
        }

        decorator();

        // For each biome-2 column, looks at the first solid cell. If it is tile 50, it becomes
        // tile 62. Otherwise, unless that cell holds tile 22 or 23, the cell above it becomes tile
        // 63.
        x=0;
        while(x<=255)
        {
              if(maps.biom_map[x]==2)
              {
               y=0;
               while(y<=127)
               {
                if(maps.map[x][y]!=0)
                {
                   if(maps.map[x][y]==50)
                   maps.map[x][y]=62;
                   else
                   if( (maps.map[x][y]!=22) & (maps.map[x][y]!=23))
                   maps.map[x][y-1]=63;
                   break;
                }
                y++;
               }
              }
            x++;
        }

        // Sets the bottom row to tile 6 in every column, overriding whatever earlier steps put
        // there.
        x=0;
        while(x<=255)
        {
            maps.map[x][127]=6;
            x++;
        }

      }

    /**
     * Integer division gives column 127.
     */
    public static int get_spawn_x() throws Exception{
        return 255/2;
    }

    /**
     * Returns two rows above the first solid cell in the spawn column. For example, ground at row
     * 70 gives 68. A column that is entirely empty returns 0.
     */
    public static int get_spawn_y() throws Exception{
        int sy=0;
        int y=0;
        int x=0;
        x=get_spawn_x();
        y=0;
        while(y<=127){
            if(maps.map[x][y]!=0){
                sy=y-2;
                break;
            }
            y++;
        }
        return sy;
    }

    

}
