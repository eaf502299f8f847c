/*
 * Passes on only component events whose source component has the type named by the typeSpec
 * property, or a subtype of it. doProcess first requires the event value to be a BComponentEvent.
 * It then resolves the type spec and tests the source component's type against it.
 */
package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * The BComponentEventSourceTypeFilter is used to specify the type of
 * component that should invoke the event.
 */
public class BComponentEventSourceTypeFilter extends BEventFilter
{
  /**
   * The default is the spec of BValue's type. The targetType facet names baja:Component as the
   * kind of type this spec is meant to select.
   */
  public static final Property typeSpec = newProperty(Flags.SUMMARY, BValue.TYPE.getTypeSpec(),
    BFacets.make("targetType", BString.make("baja:Component")));

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BTypeSpec getTypeSpec() { return (BTypeSpec) get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BComponentEventSourceTypeFilter make(BTypeSpec componentTypeSpec)
  {
    BComponentEventSourceTypeFilter eventFilter = new BComponentEventSourceTypeFilter();
    eventFilter.setTypeSpec(componentTypeSpec);

    return eventFilter;
  }

  public void doProcess(BEvent e)
  {
    // The spec is resolved again for every event. Because Type.is also accepts subtypes, a spec
    // naming a base type passes events from components of any derived type.
    if (e.getValue() != null && e.getValue().getType().is(BComponentEvent.TYPE))
      if (((BComponentEvent) e.getValue()).getSourceComponent().getType().is(getTypeSpec().getResolvedType()))
        fireEvent(e);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEventSourceTypeFilter.class);
}
