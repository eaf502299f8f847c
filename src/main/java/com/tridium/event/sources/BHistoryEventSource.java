/*
 * Forwards history database events as BEvents. started() registers this object as a listener on
 * the history service's database, historyEvent() clones each event, wraps it and hands it to
 * process(), and stopped() removes the listener.
 */
package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.event.BEventSource;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryService;
import javax.baja.history.HistoryEventListener;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryEventSource
    extends BEventSource
    implements HistoryEventListener
{




    
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BHistoryEventSource.class);



  public void started()
  {
    BHistoryService service =
      (BHistoryService)Sys.getService(BHistoryService.TYPE);
    // If the database is missing or not open, only a warning is logged and no listener is added,
    // so the source yields no events until it is started again.
    if (service.getDatabase() == null ||
      !service.getDatabase().isOpen())
    {
      BEventService.log.warning(
        "HistoryEventSource unable to access history database.");
      return;
    }
    service.getDatabase().addHistoryEventListener(this);
  }

  public void stopped()
  {
    BHistoryService service =
      (BHistoryService)Sys.getService(BHistoryService.TYPE);
    if (service.getDatabase() == null)
      return;
    service.getDatabase().removeHistoryEventListener(this);
  }

  public void historyEvent(BHistoryEvent e)
  {
    BEvent event = new BEvent();
    event.setValue((BHistoryEvent)e.clone());
    process(event);
  }
}
