/* Stand-in for the host framework's BOrdList: a list of ords. */
package javax.baja.naming;

import java.util.Arrays;
import javax.baja.sys.BValue;

public final class BOrdList extends BValue
{
  public static final BOrdList DEFAULT = new BOrdList(new BOrd[0]);

  public static BOrdList make(BOrd[] ords) { return new BOrdList(ords.clone()); }
  public static BOrdList make(BOrd ord) { return new BOrdList(new BOrd[] { ord }); }

  public static BOrdList add(BOrdList list, BOrd ord)
  {
    BOrd[] ords = Arrays.copyOf(list.ords, list.ords.length + 1);
    ords[list.ords.length] = ord;
    return new BOrdList(ords);
  }

  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public int size() { return ords.length; }
  public BOrd get(int i) { return ords[i]; }
  public String toString() { return Arrays.toString(ords); }
  public boolean equals(Object o) { return o instanceof BOrdList && Arrays.equals(((BOrdList)o).ords, ords); }
  public int hashCode() { return Arrays.hashCode(ords); }

  private final BOrd[] ords;
}
