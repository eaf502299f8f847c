/* Stand-in for the host framework's BStruct: a plain complex value. */
package javax.baja.sys;

public class BStruct extends BComplex
{
  public static final Type TYPE = Sys.loadType(BStruct.class);
}
