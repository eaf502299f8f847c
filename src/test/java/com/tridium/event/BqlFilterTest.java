/*
 * Checks that a BQL filter passes only events whose value satisfies its query, goes to fault
 * status on blank or unparsable query text, and passes nothing while faulted.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.filters.BBqlEventFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.event.BEventService;
import javax.baja.status.BStatus;

import org.junit.jupiter.api.Test;

class BqlFilterTest
{
  @Test
  void filterPassesWhatItsQueryHoldsFor()
  {
    List<LogRecord> warnings = new ArrayList<>();
    // Captures records logged to the event logger, so that warnings from bad query text can be
    // counted.
    Logger.getLogger("event").addHandler(new Handler()
    {
      public void publish(LogRecord r) { warnings.add(r); }
      public void flush() {}
      public void close() {}
    });
    BEventService service = service(started());
    BBqlEventFilter filter = BBqlEventFilter.make("value = 'hot' or (value >= 'x' and not value = 'xx')");
    Recorder r = new Recorder();
    service.routeTo(filter).routeTo(r);
    assertEquals(BStatus.ok, filter.getStatus());
    for (String v : new String[] { "hot", "cold", "xx", "y" }) service.process(event(v));
    // hot matches the first clause, and y sorts at or after x and is not xx. cold sorts below x,
    // and xx is excluded by the not clause.
    assertEquals("[hot, y]", r.values());

    // Blank text faults the filter without logging, while the unparsable text below faults it and
    // logs exactly one warning.
    filter.setQueryText("");
    assertEquals(BStatus.fault, filter.getStatus());
    assertEquals(0, warnings.size());
    filter.setQueryText("value = ");
    assertEquals(BStatus.fault, filter.getStatus());
    assertEquals(1, warnings.size());
    service.process(event("hot"));
    // While faulted, the filter drops hot, so the count stays at the two from before.
    assertEquals(2, r.events.size());

    filter.setQueryText("value != 'hot'");
    assertEquals(BStatus.ok, filter.getStatus());
    service.process(event("hot"));
    service.process(event("cold"));
    // hot is now dropped and cold passes, showing that the new query cleared the fault.
    assertEquals("[hot, y, cold]", r.values());
  }
}
