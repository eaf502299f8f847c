/*
 * Passes on only history events whose id equals the ordinal selected in the eventId property.
 * doProcess checks that the event carries a BHistoryEvent value, then compares that value's id
 * with the configured ordinal. Events with no value, or with a value of another type, are dropped.
 */
package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.history.BHistoryEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BHistoryEventIdFilter is used to specify a particular
 * history event
 */
public class BHistoryEventIdFilter extends BEventFilter
{
  /**
   * The position of each name here is the ordinal that doProcess compares with the history event
   * id. The name at index n is therefore read as the event with id n. The default is ordinal 0,
   * created.
   */
  public static final Property eventId = newProperty(Flags.SUMMARY,
    BDynamicEnum.make(0,
      BEnumRange.make(new String[] { "created", "deleted", "appended", "updated", "clearedAllRecords",
        "clearedOldRecords", "renamed", "resized", "dbOpened", "dbClosed", "dbFlushed", "dbSaved", "configChanged" })),
    null);

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BDynamicEnum getEventId() { return (BDynamicEnum)get(eventId); }
  public void setEventId(BDynamicEnum v) { set(eventId, v, null); }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BHistoryEventIdFilter make(int eventId)
  {
    BHistoryEventIdFilter eventFilter = new BHistoryEventIdFilter();
    // The range comes from the property's default, so make(2) selects ordinal 2, which that range
    // names appended.
    eventFilter.setEventId(BDynamicEnum.make(eventId, ((BDynamicEnum)BHistoryEventIdFilter.eventId.getDefaultValue()).getRange()));

    return eventFilter;
  }

  public void doProcess(BEvent e)
  {
    // Checking the type first keeps the cast below from failing on values of other types.
    if (e.getValue() != null && e.getValue().getType().is(BHistoryEvent.TYPE))
      if (((BHistoryEvent) e.getValue()).getId() == getEventId().getOrdinal())
        fireEvent(e);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryEventIdFilter.class);
}
