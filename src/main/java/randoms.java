import java.util.Random;

public class randoms{

  public static Random r=new Random();

  // A whole number from 0 to n-1.
  public static int rnd(int n) throws Exception{
    return r.nextInt(n);
  }

  // a with a chance of pr percent, else b.
  public static int rnd_pr(int pr,int a,int b) throws Exception{
    if(rnd(100)<pr)
    return a;
    return b;
  }
}
