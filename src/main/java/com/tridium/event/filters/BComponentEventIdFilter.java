/*
 * Passes on only component events whose id equals the ordinal selected in the eventId property.
 * doProcess checks that the event carries a BComponentEvent value, then compares that value's id
 * with the configured ordinal. Events with no value, or with a value of another type, are dropped.
 */
package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BComponentEventIdFilter is used to specify a particular
 * component event
 */
public class BComponentEventIdFilter extends BEventFilter
{
  /**
   * Each name's position in this range is its ordinal, and doProcess compares that ordinal
   * directly with the event id. The name shown for ordinal n therefore stands for the event with
   * id n. The default is ordinal 0.
   */
  public static final Property eventId = newProperty(Flags.SUMMARY,
    BDynamicEnum.make(0,
      BEnumRange.make(new String[] { "property_changed", "property_added", "property_removed", "property_renamed",
        "property_reordered", "property_topic_fired", "property_flags_changed", "property_facets_changed",
        "property_knobAdded", "property_knobRemoved", "property_recategorized", "component_mounted",
        "component_unmounted", "component_renamed", "component_reordered", "component_flags_changed",
        "component_facets_changed", "component_knob_added", "component_knob_removed" })), null);

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BDynamicEnum getEventId() { return (BDynamicEnum) get(eventId); }
  public void setEventId(BDynamicEnum v) { set(eventId, v, null); }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BComponentEventIdFilter make(int eventId)
  {
    BComponentEventIdFilter eventFilter = new BComponentEventIdFilter();
    // The new enum reuses the range of the property's default. So make(3) selects ordinal 3, which
    // that range names property_renamed.
    eventFilter.setEventId(BDynamicEnum.make(eventId, ((BDynamicEnum)BComponentEventIdFilter.eventId.getDefaultValue()).getRange()));

    return eventFilter;
  }

  public void doProcess(BEvent e)
  {
    // The type test comes before the cast, so values of other types are skipped rather than
    // failing the cast.
    if (e.getValue() != null && e.getValue().getType().is(BComponentEvent.TYPE))
      if (((BComponentEvent) e.getValue()).getId() == getEventId().getOrdinal())
        fireEvent(e);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEventIdFilter.class);
}
