/* Stand-in for the host framework's BHistoryService: the service holding the history database. */
package javax.baja.history;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryService extends BAbstractService
{
  public static final Type TYPE = Sys.loadType(BHistoryService.class);

  /** The database, or null when the service has none. */
  public HistoryDatabase getDatabase() { return database; }
  public void setDatabase(HistoryDatabase database) { this.database = database; }

  private HistoryDatabase database = new HistoryDatabase();
}
