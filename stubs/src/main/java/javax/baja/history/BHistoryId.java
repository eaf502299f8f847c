/* Stand-in for the host framework's BHistoryId: names a history as "/station/name". */
package javax.baja.history;

import javax.baja.sys.BValue;

public final class BHistoryId extends BValue
{
  public static final BHistoryId NULL = new BHistoryId("");
  public static final BHistoryId DEFAULT = NULL;

  public static BHistoryId make(String id) { return new BHistoryId(id); }

  private BHistoryId(String id) { this.id = id; }

  public String toString() { return id; }
  public boolean equals(Object o) { return o instanceof BHistoryId && ((BHistoryId)o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }

  private final String id;
}
