/*
 * Passes on only history events that concern the history id held in the historyId property.
 * doProcess requires a BHistoryEvent value, then compares the event's history id with the
 * configured one. An event with no history id is handled as a separate case.
 */
package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryId;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BHistoryIdFilter is used to specify a particular
 * history id
 */
public class BHistoryIdFilter extends BEventFilter
{
  /**
   * Starts as BHistoryId.DEFAULT, so a filter built without make compares events against that id.
   */
  public static final Property historyId = newProperty(Flags.SUMMARY, BHistoryId.DEFAULT, null);

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BHistoryId getHistoryId() { return (BHistoryId) get(historyId); }
  public void setHistoryId(BHistoryId v) { set(historyId, v, null); }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BHistoryIdFilter make(BHistoryId id)
  {
    BHistoryIdFilter eventFilter = new BHistoryIdFilter();
    eventFilter.setHistoryId(id);

    return eventFilter;
  }

  public void doProcess(BEvent e)
  {
    // A null history id has to be handled before calling equals on it, so this branch deals with
    // it separately.
    if (e.getValue() != null && e.getValue().getType().is(BHistoryEvent.TYPE))
      if (((BHistoryEvent) e.getValue()).getHistoryId() == null)
      {
        // An event without a history id counts as a match for BHistoryId.NULL. So a filter set to
        // NULL catches exactly those events.
        if (getHistoryId().equals(BHistoryId.NULL))
          fireEvent(e);
      }
      else
        if (((BHistoryEvent) e.getValue()).getHistoryId().equals(getHistoryId()))
          fireEvent(e);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryIdFilter.class);
}
