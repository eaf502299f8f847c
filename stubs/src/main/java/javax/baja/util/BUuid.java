/* Stand-in for the host framework's BUuid: a random unique id. */
package javax.baja.util;

import java.util.UUID;
import javax.baja.sys.BValue;

public final class BUuid extends BValue
{
  public static BUuid make() { return new BUuid(UUID.randomUUID().toString()); }
  public static BUuid make(String s) { return new BUuid(UUID.fromString(s).toString()); }

  private BUuid(String s) { this.s = s; }

  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BUuid && ((BUuid)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  private final String s;
}
