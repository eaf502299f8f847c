/* Stand-in for the host framework's BStatus: ok or fault. */
package javax.baja.status;

import javax.baja.sys.BValue;

public final class BStatus extends BValue
{
  public static final BStatus ok = new BStatus("ok");
  public static final BStatus fault = new BStatus("fault");

  private BStatus(String s) { this.s = s; }

  public String toString() { return s; }

  private final String s;
}
