/* Stand-in for the host framework's BIcon: the ords of an icon's images; nothing is drawn. */
package javax.baja.sys;

import javax.baja.naming.BOrdList;

public final class BIcon extends BValue
{
  public static BIcon make(String ord) { return new BIcon(ord); }
  public static BIcon make(BOrdList ords) { return new BIcon(ords.toString()); }
  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base + "\n" + badge); }
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }

  private BIcon(String ords) { this.ords = ords; }

  public String toString() { return ords; }

  private final String ords;
}
