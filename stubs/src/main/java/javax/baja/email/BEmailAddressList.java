/* Stand-in for the host framework's BEmailAddressList: addresses separated by commas. */
package javax.baja.email;

import javax.baja.sys.BValue;

public final class BEmailAddressList extends BValue
{
  public static final BEmailAddressList DEFAULT = new BEmailAddressList("");

  public static BEmailAddressList make(String list) { return new BEmailAddressList(list); }

  private BEmailAddressList(String list) { this.list = list; }

  public String toString() { return list; }

  private final String list;
}
