public class items{

  // Tools: a row each, the tool's id then its properties; property 1 is the durability that a
  // new tool starts with.
  public static int[][] tool={
    {133,100}
  };

  // Property p of tool id; 0 for a tool that the table doesn't hold.
  public static int get_tool(int p,int id) throws Exception{
    int i=0;
    while(i<tool.length){
      if(tool[i][0]==id)
      return tool[i][p];
      i++;
    }
    return 0;
  }
}
