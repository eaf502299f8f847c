/* Stand-in for the host framework's BDynamicEnum: an ordinal in a range. */
package javax.baja.sys;

public final class BDynamicEnum extends BValue
{
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }
  public String toString() { return range.getTag(ordinal); }

  private final int ordinal;
  private final BEnumRange range;
}
