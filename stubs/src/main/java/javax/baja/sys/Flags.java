/* Stand-in for the host framework's Flags: the slot flag bits that the module names. */
package javax.baja.sys;

public class Flags
{
  public static final int READONLY = 1;
  public static final int SUMMARY = 8;
  public static final int ASYNC = 16;
}
