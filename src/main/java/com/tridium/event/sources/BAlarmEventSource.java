/*
 * Wraps alarm records in events: invoking the routeAlarm action copies the given record into a
 * fresh BAlarmRecord, stores it as the value of a new BEvent and passes it to process().
 */
package com.tridium.event.sources;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmEventSource extends BEventSource {

    
public static final Action routeAlarm = newAction(
        Flags.SUMMARY, new BAlarmRecord(), null);

public void routeAlarm(BAlarmRecord record) 
{ invoke(routeAlarm, record, null); }
    
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BAlarmEventSource.class);



  public void doRouteAlarm(BAlarmRecord record)
  {
    BEvent event = new BEvent();
    // A new record receives the copy, so the event's value is a separate object from the record
    // the caller passed in.
    BAlarmRecord alarm = new BAlarmRecord();
    alarm.copyFrom(record);
    event.setValue(alarm);
    process(event);
  }
}
