/* Stand-in for the host framework's history database: histories of records kept in memory,
   telling every listener what happens to them. */
package javax.baja.history;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.sys.BValue;

public class HistoryDatabase
{
  public boolean isOpen() { return open; }
  public void close() { open = false; }

  public void addHistoryEventListener(HistoryEventListener l) { listeners.add(l); }
  public void removeHistoryEventListener(HistoryEventListener l) { listeners.remove(l); }

  public synchronized void createHistory(BHistoryId id)
  {
    histories.put(id, new ArrayList<>());
    tell(BHistoryEvent.CREATED, id);
  }

  public synchronized void append(BHistoryId id, BValue record)
  {
    histories.get(id).add(record);
    tell(BHistoryEvent.APPENDED, id);
  }

  public synchronized void clearAllRecords(BHistoryId id)
  {
    histories.get(id).clear();
    tell(BHistoryEvent.CLEARED_ALL_RECORDS, id);
  }

  public synchronized void deleteHistory(BHistoryId id)
  {
    histories.remove(id);
    tell(BHistoryEvent.DELETED, id);
  }

  public synchronized List<BValue> getRecords(BHistoryId id) { return new ArrayList<>(histories.get(id)); }

  private void tell(int event, BHistoryId id)
  {
    BHistoryEvent e = new BHistoryEvent(event, id);
    for (HistoryEventListener l : listeners) l.historyEvent(e);
  }

  private volatile boolean open = true;
  private final Map<BHistoryId, List<BValue>> histories = new LinkedHashMap<>();
  private final List<HistoryEventListener> listeners = new CopyOnWriteArrayList<>();
}
