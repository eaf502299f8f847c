/* Stand-in for the host framework's BValue: a value that a slot can hold. */
package javax.baja.sys;

public class BValue extends BObject implements Cloneable
{
  public static final Type TYPE = Sys.loadType(BValue.class);

  public BObject toDataValue() { return this; }

  public BValue clone()
  {
    try { return (BValue)super.clone(); }
    catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
  }
}
