/* Stand-in for the host framework's BInteger. */
package javax.baja.sys;

public final class BInteger extends BValue
{
  public static BInteger make(int i) { return new BInteger(i); }

  private BInteger(int i) { this.i = i; }

  public int getInt() { return i; }
  public String toString() { return String.valueOf(i); }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).i == i; }
  public int hashCode() { return i; }

  private final int i;
}
