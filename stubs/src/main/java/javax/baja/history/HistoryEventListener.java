/* Stand-in for the host framework's HistoryEventListener: told of each history event. */
package javax.baja.history;

public interface HistoryEventListener
{
  void historyEvent(BHistoryEvent e);
}
