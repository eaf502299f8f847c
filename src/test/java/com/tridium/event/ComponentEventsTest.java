/*
 * Checks the component event sources and filters. One source watches a component by ord, to a
 * depth and for a mask of event ids; another watches every component of a type spec; and filters
 * match on event id or on the source component's type. The Recorder keeps events at once on the
 * calling thread, so counts are asserted without waiting.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.filters.BComponentEventIdFilter;
import com.tridium.event.filters.BComponentEventSourceTypeFilter;
import com.tridium.event.sources.BComponentEventSource;
import com.tridium.event.sources.BComponentTypeEventSource;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.BString;
import javax.baja.util.BFolder;

import org.junit.jupiter.api.Test;

class ComponentEventsTest
{
  /**
   * Wraps a component event with the given id and source component as an event value, without
   * going through any source.
   */
  private static BEvent eventOf(int id, BComponent source)
  {
    BEvent e = new BEvent();
    e.setValue(new BComponentEvent(id, source, "x"));
    return e;
  }

  @Test
  void componentSourceFollowsOrdDepthAndEvents()
  {
    BComponent target = new BComponent(), child = new BComponent();
    target.add("child", child, 0);
    BEventService service = service(started(target));
    BComponentEventSource source = new BComponentEventSource();
    source.setOrd(target.getSlotPathOrd());
    source.setDepth(1);
    source.setEvents(BComponentEventMask.make(BComponentEvent.PROPERTY_CHANGED));
    service.add("components", source, 0);
    Recorder r = new Recorder();
    source.routeTo(r);

    // Depth 1 reaches the target's child. Adding p is not in the PROPERTY_CHANGED mask, so only
    // the later change to y is recorded.
    child.add("p", BString.make("x"), 0);
    child.setString(child.getProperty("p"), "y", null);
    assertEquals(1, r.events.size());
    BComponentEvent ce = (BComponentEvent)r.events.get(0).getValue();
    assertEquals(BComponentEvent.PROPERTY_CHANGED, ce.getId());
    assertSame(child, ce.getSourceComponent());
    // The event's source is the child's nav ord, not the ord of the watched target.
    assertEquals(BOrdList.make(child.getNavOrd()), r.events.get(0).getSource());

    // With depth 0 and PROPERTY_ADDED, only additions on the watched component itself count. q on
    // child is skipped and q on target is recorded; after the ord moves to child, r on target is
    // skipped and r on child is recorded, making three.
    source.setEvents(BComponentEventMask.make(BComponentEvent.PROPERTY_ADDED));
    source.setDepth(0);
    child.add("q", BString.make("x"), 0);
    target.add("q", BString.make("x"), 0);
    source.setOrd(child.getSlotPathOrd());
    target.add("r", BString.make("x"), 0);
    child.add("r", BString.make("x"), 0);
    assertEquals(3, r.events.size());
    assertSame(target, ((BComponentEvent)r.events.get(1).getValue()).getSourceComponent());
    assertSame(child, ((BComponentEvent)r.events.get(2).getValue()).getSourceComponent());

    // Once removed from the service, the source stops watching, so adding s records nothing.
    service.remove(service.getProperty("components"));
    child.add("s", BString.make("x"), 0);
    assertEquals(3, r.events.size());
  }

  @Test
  void typeSourceWatchesEveryComponentOfItsType()
  {
    BFolder folder = new BFolder();
    BComponent other = new BComponent();
    BEventService service = service(started(folder, other));
    BComponentTypeEventSource source = new BComponentTypeEventSource();
    source.setTypeSpec(BFolder.TYPE.getTypeSpec());
    source.setEvents(BComponentEventMask.make(BComponentEvent.PROPERTY_ADDED));
    service.add("types", source, 0);
    Recorder r = new Recorder();
    source.routeTo(r);

    // Only the BFolder adds count: a on folder, and a on later, which was added after the source
    // started. The add on other fails the type, and the change to y fails the mask, giving two.
    folder.add("a", BString.make("x"), 0);
    other.add("a", BString.make("x"), 0);
    BFolder later = new BFolder();
    other.add("later", later, 0);
    later.add("a", BString.make("x"), 0);
    folder.setString(folder.getProperty("a"), "y", null);
    assertEquals(2, r.events.size());
    assertSame(later, ((BComponentEvent)r.events.get(1).getValue()).getSourceComponent());

    // Under PROPERTY_CHANGED, the change to z becomes the third event. After the type spec moves
    // to BEventSourceFolder, the plain folder's change to w is ignored.
    source.setEvents(BComponentEventMask.make(BComponentEvent.PROPERTY_CHANGED));
    folder.setString(folder.getProperty("a"), "z", null);
    source.setTypeSpec(BEventSourceFolder.TYPE.getTypeSpec());
    folder.setString(folder.getProperty("a"), "w", null);
    assertEquals(3, r.events.size());
  }

  @Test
  void idFilterPassesItsOrdinalOnly()
  {
    BEventService service = service(started());
    Recorder r = new Recorder();
    // The filter passes id 2, which only the PROPERTY_REMOVED event carries. The changed event and
    // the plain string event are dropped.
    service.routeTo(BComponentEventIdFilter.make(2)).routeTo(r);
    BComponent c = new BComponent();
    service.process(eventOf(BComponentEvent.PROPERTY_CHANGED, c));
    service.process(event("text"));
    service.process(eventOf(BComponentEvent.PROPERTY_REMOVED, c));
    assertEquals(1, r.events.size());
    assertEquals(2, ((BComponentEvent)r.events.get(0).getValue()).getId());
  }

  @Test
  void sourceTypeFilterPassesItsTypeAndSubtypes()
  {
    BEventService service = service(started());
    Recorder r = new Recorder();
    // A BEventSourceFolder passes as a subtype of BFolder, while a plain BComponent is dropped.
    service.routeTo(BComponentEventSourceTypeFilter.make(BFolder.TYPE.getTypeSpec())).routeTo(r);
    service.process(eventOf(0, new BComponent()));
    service.process(eventOf(0, new BEventSourceFolder()));
    assertEquals(1, r.events.size());
    assertTrue(((BComponentEvent)r.events.get(0).getValue()).getSourceComponent() instanceof BEventSourceFolder);
  }
}
