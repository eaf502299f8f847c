/*
 * Checks the history event source, which forwards copies of the history database's events while it
 * sits under a started event service, and emits nothing when the history service has no database
 * or a closed one. It also checks filters that pass history events by event id or by history id,
 * where the NULL id matches only events that carry no id.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.filters.BHistoryEventIdFilter;
import com.tridium.event.filters.BHistoryIdFilter;
import com.tridium.event.sources.BHistoryEventSource;

import java.util.ArrayList;
import java.util.List;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.HistoryDatabase;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

class HistoryEventsTest
{
  /**
   * A fixed local history id shared by every test here.
   */
  private static final BHistoryId ID = BHistoryId.make("/local/temp");

  private static BEvent eventOf(int id, BHistoryId historyId)
  {
    BEvent e = new BEvent();
    e.setValue(new BHistoryEvent(id, historyId));
    return e;
  }

  @Test
  void sourceEmitsCopiesOfHistoryEventsUntilStopped()
  {
    BHistoryService histories = new BHistoryService();
    BEventService service = service(started(histories));
    HistoryDatabase db = histories.getDatabase();
    List<BHistoryEvent> told = new ArrayList<>();
    // A direct listener on the database, whose objects are compared with the ones the source
    // forwards.
    db.addHistoryEventListener(told::add);
    service.add("histories", new BHistoryEventSource(), 0);
    Recorder r = new Recorder();
    service.getEventSource("histories").routeTo(r);

    db.createHistory(ID);
    db.append(ID, BString.make("1"));
    // Creating the history and appending to it give two events: created, then appended.
    assertEquals(2, r.events.size());
    BHistoryEvent appended = (BHistoryEvent)r.events.get(1).getValue();
    assertEquals(BHistoryEvent.APPENDED, appended.getId());
    assertEquals(ID, appended.getHistoryId());
    // The source emits its own copy, not the object the database handed its listeners.
    assertNotSame(told.get(1), appended);

    // After removal the source no longer forwards events, so the count stays at two.
    service.remove(service.getProperty("histories"));
    db.append(ID, BString.make("2"));
    assertEquals(2, r.events.size());
  }

  @Test
  void sourceEmitsNothingWithoutAnOpenDatabase()
  {
    // One service has no database, and the other's database is closed before the station starts.
    // In both runs, creating a history must emit nothing.
    BHistoryService none = new BHistoryService(), closed = new BHistoryService();
    none.setDatabase(null);
    HistoryDatabase db = closed.getDatabase();
    db.close();
    for (BHistoryService histories : new BHistoryService[] { none, closed })
    {
      BEventService service = service(started(histories));
      BHistoryEventSource source = new BHistoryEventSource();
      service.add("histories", source, 0);
      Recorder r = new Recorder();
      source.routeTo(r);
      // db is the closed service's database in both runs, since the service with no database has
      // none to use.
      db.createHistory(ID);
      assertEquals(0, r.events.size());
    }
  }

  @Test
  void eventIdFilterPassesItsOrdinalOnly()
  {
    BEventService service = service(started());
    Recorder r = new Recorder();
    // Id 2 is expected to be APPENDED. The created event and the plain text event are dropped.
    service.routeTo(BHistoryEventIdFilter.make(2)).routeTo(r);
    service.process(eventOf(BHistoryEvent.CREATED, ID));
    service.process(event("text"));
    service.process(eventOf(BHistoryEvent.APPENDED, ID));
    assertEquals(1, r.events.size());
    assertEquals(BHistoryEvent.APPENDED, ((BHistoryEvent)r.events.get(0).getValue()).getId());
  }

  @Test
  void historyIdFilterPassesItsHistoryAndNoIdOnlyForNull()
  {
    BEventService service = service(started());
    Recorder byId = new Recorder(), byNull = new Recorder();
    service.routeTo(BHistoryIdFilter.make(ID)).routeTo(byId);
    // BHistoryId.NULL matches only the event made with a null history id, not every event.
    service.routeTo(BHistoryIdFilter.make(BHistoryId.NULL)).routeTo(byNull);
    service.process(eventOf(2, ID));
    service.process(eventOf(2, BHistoryId.make("/local/other")));
    // Event id 8 with a null history id passes only the NULL filter, and the other history passes
    // neither.
    service.process(eventOf(8, null));
    assertEquals(1, byId.events.size());
    assertEquals(ID, ((BHistoryEvent)byId.events.get(0).getValue()).getHistoryId());
    assertEquals(1, byNull.events.size());
    assertNull(((BHistoryEvent)byNull.events.get(0).getValue()).getHistoryId());
  }
}
