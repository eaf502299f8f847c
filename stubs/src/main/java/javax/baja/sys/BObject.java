/* Stand-in for the host framework's BObject: the root of every value, with its type. */
package javax.baja.sys;

public class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public String toString(Context cx) { return toString(); }
}
