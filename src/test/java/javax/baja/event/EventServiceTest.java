/*
 * Checks the event service. Starting it adds an Event channel to the fox server connection and
 * runs a worker that delivers routed events to recipients until the station stops, while a host
 * start without a licence leaves the service stopped. It also covers route chains with filters and
 * disabled recipients, the type filter, the output stream recipient, and the rules for event
 * source folders and names.
 */
package javax.baja.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.BEventChannel;
import com.tridium.event.BEventSourceFolder;
import com.tridium.event.filters.BTypeFilter;
import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

import org.junit.jupiter.api.Test;

class EventServiceTest
{
  @Test
  void startAddsChannelsAndRunsTheWorkerUntilStopped() throws Exception
  {
    BStation station = started();
    BEventService service = service(station);
    BFoxServerConnection c = (BFoxServerConnection)
      ((BFoxService)station.get("FoxService")).getServerConnections().get("connection");
    assertTrue(c.getChannels().get("Event") instanceof BEventChannel);

    Output o = new Output();
    service.routeTo(o.recipient);
    service.process(event("a"));
    o.await("a\n");

    // After stop the service is not operational: a processed event is not queued, and a task
    // queued directly does not run within 100 ms, showing the worker has ended.
    station.stop();
    assertFalse(service.isOperational());
    service.process(event("b"));
    assertEquals(0, service.queue.size());
    AtomicBoolean ran = new AtomicBoolean();
    service.queue.enqueue((Runnable)() -> ran.set(true));
    Thread.sleep(100);
    assertFalse(ran.get());
  }

  @Test
  void hostStartLeavesTheUnlicensedServiceStopped()
  {
    // station() without started() goes through the host start with its licence check, which starts
    // fox but not the event service.
    BStation station = station("unlicensed");
    station.startStation();
    assertTrue(((BFoxService)station.get("FoxService")).isOperational());
    assertFalse(service(station).isOperational());
  }

  @Test
  void routesChainsThroughTheQueueAndDropsForDisabledRecipients()
  {
    BEventService service = service(started());
    Output first = new Output(), second = new Output();
    service.routeTo(BTypeFilter.make(Sys.loadType(BString.class)))
      .routeTo(first.recipient).routeTo(second.recipient);

    service.process(event("a"));
    first.await("a\n");
    // Disabling first drops events for it rather than holding them. The marker recipient confirms
    // b was delivered while first was disabled, and second, chained after first, misses b too, so
    // both end with a then c.
    first.recipient.setEnabled(false);
    Output marker = new Output();
    service.routeTo(marker.recipient);
    service.process(event("b"));
    marker.await("b\n");
    first.recipient.setEnabled(true);
    service.process(event("c"));
    first.await("a\nc\n");
    second.await("a\nc\n");
  }

  /** A struct of a type of its own, with a readable text. */
  public static class Named extends BStruct
  {
    public String toString() { return "named"; }
  }

  @Test
  void typeFilterPassesItsTypeAndSubtypesOnly()
  {
    BEventService service = service(started());
    Output o = new Output();
    service.routeTo(BTypeFilter.make(BStruct.TYPE)).routeTo(o.recipient);
    BEvent empty = new BEvent();
    empty.setValue(null);
    BEvent named = new BEvent();
    named.setValue(new Named());
    // The null value and the string are dropped, and only the BStruct subtype passes.
    service.process(empty);
    service.process(event("text"));
    service.process(named);
    o.await("named\n");
  }

  @Test
  void outputStreamRecipientWritesOneLinePerEvent()
  {
    Output o = new Output();
    // Called directly, the recipient writes each event's text and a newline to its stream at once,
    // with no service involved.
    o.recipient.eventReceived(event("a"));
    o.recipient.eventReceived(event("b"));
    assertEquals("a\nb\n", o.text());
  }

  @Test
  void foldersHoldSourcesAndRefuseTakenNamesAndIllegalParents()
  {
    BEventService service = service(started());
    BEventSourceFolder outer = new BEventSourceFolder(), inner = new BEventSourceFolder();
    service.add("outer", outer, 0);
    outer.add("inner", inner, 0);
    BEventSource a = new BEventSource(), b = new BEventSource();
    service.add("a", a, 0);
    inner.add("b", b, 0);
    // Sources nested in folders at any depth are found, along with the default source.
    assertEquals(Set.of(service.getDefaultSource(), a, b), Set.of(service.getEventSources()));
    assertSame(b, service.getEventSource("b"));
    // An unknown name falls back to the default source rather than null.
    assertSame(service.getDefaultSource(), service.getEventSource("missing"));

    // Names are unique across the whole tree of sources and folders, including the default
    // source's name, for both adds and renames.
    Exception e = assertThrows(LocalizableRuntimeException.class, () -> service.add("b", new BEventSource(), 0));
    assertEquals("An event source named b already exists", e.getMessage());
    assertThrows(LocalizableRuntimeException.class, () -> inner.add("a", new BEventSource(), 0));
    assertThrows(LocalizableRuntimeException.class, () -> outer.add("defaultSource", new BEventSource(), 0));
    Property pa = service.getProperty("a"), pb = inner.getProperty("b");
    assertThrows(IllegalNameException.class, () -> service.rename(pa, "b"));
    assertThrows(IllegalNameException.class, () -> inner.rename(pb, "a"));
    assertThrows(IllegalNameException.class, () -> inner.rename(pb, "defaultSource"));
    // A rename to a free name is picked up by name lookup at once.
    inner.rename(pb, "c");
    assertSame(b, service.getEventSource("c"));

    BFolder plain = new BFolder();
    // Sources, filters and source folders can't go into a plain folder, and a plain folder can't
    // go into the service or into a source folder.
    assertThrows(IllegalArgumentException.class, () -> plain.add(null, new BEventSource(), 0));
    assertThrows(IllegalArgumentException.class, () -> plain.add(null, new BTypeFilter(), 0));
    assertThrows(IllegalArgumentException.class, () -> plain.add(null, new BEventSourceFolder(), 0));
    assertThrows(IllegalArgumentException.class, () -> service.add(null, new BFolder(), 0));
    assertThrows(IllegalArgumentException.class, () -> outer.add(null, new BFolder(), 0));
  }
}
