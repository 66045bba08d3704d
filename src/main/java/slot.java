// One slot of a chest: the item's id (0 for none) and how many.
public class slot{
  public int item_i=0;
  public int sum_i=0;
}
