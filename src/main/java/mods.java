/**
 * Static hooks around the shared maps.map grid: upd_logic rewrites one tile in place, while
 * use_bl, use_e and drw_gui return -1 for any input and the other methods do nothing.
 */
public class mods
{
    // Turns a 'p' tile into an 'I' tile; returns -1 when the tile is not 'p'
    public static int upd_logic(int x, int y) throws Exception
    {
        // Stays 0 when the tile is converted, so callers can tell it from -1.
        int check = 0;
        
        // Indexes x first, then y; out-of-range coordinates throw before anything changes.
        if(maps.map[x][y] == 'p')
        {
            maps.map[x][y] = 'I';
        }
        else
        {
            check = -1;
        }
        
        return check;
    }
    
    public static int use_bl(int loc_var1, int loc_var2) throws Exception
    {
        return -1;
    }
    
    public static int use_e(int loc_var1, int loc_var2, int loc_var3, int loc_var4) throws Exception
    {
        return -1;
    }
    
    public static void drw() throws Exception
    {
        
    }
    
    public static int drw_gui() throws Exception
    {
        return -1;
    }
    
    public static void code() throws Exception
    {
        
    }
    
    public static void reset_data() throws Exception
    {
        
    }
    
    public static void save_data() throws Exception
    {
        
    }
    
    public static void load_data() throws Exception
    {
        
    }
}
