/* Stand-in for the host framework's BComponentEventMask: a set of component event ids. */
package javax.baja.sys;

public final class BComponentEventMask extends BValue
{
  public static final BComponentEventMask EMPTY = new BComponentEventMask(0);
  public static final BComponentEventMask ALL = new BComponentEventMask(-1);

  public static BComponentEventMask make(int... ids)
  {
    int bits = 0;
    for (int id : ids) bits |= 1 << id;
    return new BComponentEventMask(bits);
  }

  private BComponentEventMask(int bits) { this.bits = bits; }

  public boolean includes(int id) { return (bits & (1 << id)) != 0; }

  private final int bits;
}
