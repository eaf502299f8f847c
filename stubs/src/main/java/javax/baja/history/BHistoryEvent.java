/* Stand-in for the host framework's BHistoryEvent: what happened to a history, or to the
   database when it names none. Its ids are created 0, deleted 1, appended 2, ... in the host's
   order. */
package javax.baja.history;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryEvent extends BValue
{
  public static final Type TYPE = Sys.loadType(BHistoryEvent.class);

  public static final int CREATED = 0;
  public static final int DELETED = 1;
  public static final int APPENDED = 2;
  public static final int CLEARED_ALL_RECORDS = 4;

  public BHistoryEvent(int id, BHistoryId historyId)
  {
    this.id = id;
    this.historyId = historyId;
  }

  public int getId() { return id; }
  public BHistoryId getHistoryId() { return historyId; }
  public String toString() { return "HistoryEvent " + id + " " + historyId; }

  private final int id;
  private final BHistoryId historyId;
}
