/*
 * Raises an alert for each received event through an AlarmSupport helper that is built in
 * started() from the configured alarm class. eventReceived packs the event's id, source and value
 * into facets under the three EVENT_ keys and hands them to that helper. Any exception is logged,
 * not thrown. While the component runs, a change to the alarm-class property is pushed into the
 * existing helper. Acknowledgements are always accepted.
 */
package com.tridium.event.recipients;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.event.BEventService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Alarm generating recipient
 */
public class BAlarmRecipient extends BEventRecipient implements BIAlarmSource {

  /**
   * Slot for the {@code alarmClass} property.
   * @see #getAlarmClass()
   * @see #setAlarmClass(String)
   */
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass",BFacets.make("fieldEditor", BString.make("alarm:AlarmClassFE")));

  /**
   * Get the {@code alarmClass} property.
   * @see #alarmClass
   */
  public String getAlarmClass() { return getString(alarmClass); }

  /**
   * Set the {@code alarmClass} property.
   * @see #alarmClass
   */
  public void setAlarmClass(String v) { setString(alarmClass,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAlarmRecipient.class);
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.make(BIcon.std("alarm.png"),
          BIcon.make("module://event/icons/eventBadge.png") );

  /**
   * Facet keys under which eventReceived stores the event's uuid, value and source on each alert.
   */
  public static final String EVENT_ID = "eventId";
  public static final String EVENT_VALUE = "eventValue";
  public static final String EVENT_SOURCE = "eventSource";
  /**
   * Null until started() runs, and replaced with a new instance on each start, so anything held by
   * an earlier instance is dropped.
   */
  protected AlarmSupport support;
////////////////////////////////////////////////////////////////
// Recieve Method
////////////////////////////////////////////////////////////////

  /**
   * Generate an alarm for the event.
   */
  public void eventReceived(BEvent event) {
    try {
      // Each part of the event is converted with toDataValue before it goes into the three
      // key/value facets.
      BFacets f = BFacets.make(EVENT_ID,event.getUuid().toDataValue(),
              EVENT_SOURCE,event.getSource().toDataValue(),
              EVENT_VALUE,event.getValue().toDataValue());
      support.newAlert(f);
    }
    catch (Exception e) {
      // Every exception is caught here, including a NullPointerException when support has not been
      // created yet. It is logged to the event service log and swallowed, so the caller never sees
      // it.
      BEventService.log.error("Unable to generate alarm.",e );
    }
  }

////////////////////////////////////////////////////////////////
// BIAlarmSource
////////////////////////////////////////////////////////////////

  public BBoolean ackAlarm(BAlarmRecord alarm) {
    // Acknowledges every record unconditionally and changes no state.
    return BBoolean.TRUE;
  }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

  public void started() {
    // Passes this component as the alarm source together with the alarm class current at start
    // time.
    support = new AlarmSupport(this,getAlarmClass());
  }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

  public void changed(Property property, Context c)
  {
    // The superclass runs first for every property, even when this component ignores the change.
    super.changed(property, c);

    // ignore changes until the component is running
    if (!isRunning()) return;

    // Only alarmClass is handled. The null check covers the case where the component is running
    // but started() has not yet created support.
    if (property.equals(alarmClass) && support != null)
    {
      // Updates the existing helper in place rather than rebuilding it.
      support.setAlarmClass(getAlarmClass());
    }
  }

////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////


  public BIcon getIcon() { return icon; }

}
