/*
 * Checks the alarm side of event routing: an alarm recipient turns each processed event into an
 * alarm record in its configured alarm class, and an alarm event source emits a copy of each alarm
 * record it is given. Both tests start a station holding an alarm service with a class named
 * defaultAlarmClass.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.recipients.BAlarmRecipient;
import com.tridium.event.sources.BAlarmEventSource;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

class AlarmsTest
{
  @Test
  void recipientRaisesAlertsInItsAlarmClass()
  {
    BAlarmService alarms = new BAlarmService();
    alarms.add("defaultAlarmClass", new BAlarmClass(), 0);
    BEventService service = service(started(alarms));
    BAlarmRecipient recipient = new BAlarmRecipient();
    service.routeTo(recipient);

    BEvent e = event("hot");
    service.process(e);
    // The record is polled for, up to waitFor's five seconds, because recipients are not reached
    // on the calling thread.
    waitFor(() -> alarms.getRecords().size() == 1);
    BAlarmRecord record = alarms.getRecords().get(0);
    assertEquals("defaultAlarmClass", record.getAlarmClass());
    // The alarm data carries the event's uuid, source and value under the recipient's keys, so an
    // alarm can be traced back to its event.
    assertEquals(e.getUuid(), record.getAlarmData().get(BAlarmRecipient.EVENT_ID));
    assertEquals(e.getSource(), record.getAlarmData().get(BAlarmRecipient.EVENT_SOURCE));
    assertEquals(BString.make("hot"), record.getAlarmData().get(BAlarmRecipient.EVENT_VALUE));
    // Acknowledging the new record is expected to succeed and return BBoolean.TRUE.
    assertEquals(BBoolean.TRUE, alarms.ackAlarm(record));

    // Changing the alarm class takes effect for the next event without routing the recipient
    // again.
    recipient.setAlarmClass("other");
    service.process(event("hotter"));
    waitFor(() -> alarms.getRecords().size() == 2);
    assertEquals("other", alarms.getRecords().get(1).getAlarmClass());
  }

  @Test
  void alarmSourceEmitsACopyOfEachRoutedRecord()
  {
    BAlarmService alarms = new BAlarmService();
    BAlarmClass alarmClass = new BAlarmClass();
    alarms.add("defaultAlarmClass", alarmClass, 0);
    BEventService service = service(started(alarms));
    BAlarmEventSource source = new BAlarmEventSource();
    service.add("alarms", source, 0);
    source.linkTo(alarmClass, BAlarmClass.alarm, BAlarmEventSource.routeAlarm);
    Recorder r = new Recorder();
    source.routeTo(r);

    BAlarmRecord record = new BAlarmRecord(source.getSlotPathOrd(), "defaultAlarmClass", null);
    // The same record reaches the source twice: once by this direct call, and once through the
    // alarm service, whose class alarm topic is linked to routeAlarm. That gives two events.
    source.routeAlarm(record);
    alarms.routeAlarm(record);
    assertEquals(2, r.events.size());
    for (BEvent e : r.events)
    {
      BAlarmRecord copy = (BAlarmRecord)e.getValue();
      // Each emitted value is a distinct copy with the original's source and timestamp, so the
      // routed record itself is never handed on.
      assertNotSame(record, copy);
      assertEquals(record.getSource(), copy.getSource());
      assertEquals(record.getTimestamp(), copy.getTimestamp());
    }
  }
}
