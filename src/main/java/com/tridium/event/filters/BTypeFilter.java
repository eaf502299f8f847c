package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * The BTypeFilter is used to specify a particular typespec.
 * If the event contains an object of this type.  This event
 * filter will add the event to the filter.
 */
public class BTypeFilter extends BEventFilter
{
  /**
   * The default spec names BStruct, so any event carrying a struct value, or a subtype of one,
   * passes.
   */
  public static final Property typeSpec = newProperty(Flags.SUMMARY, BStruct.TYPE.getTypeSpec(), null);

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BTypeSpec getTypeSpec() { return (BTypeSpec) get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BTypeFilter make(Type type)
  {
    // Convenience overload that filters on the type's own spec.
    return make(type.getTypeSpec());
  }

  public static BTypeFilter make(BTypeSpec type)
  {
    BTypeFilter eventFilter = new BTypeFilter();
    eventFilter.setTypeSpec(type);

    return eventFilter;
  }

  public void doProcess(BEvent e)
  {
    // An event with no value never matches. Type.is accepts subtypes, so a spec for a base type
    // passes all derived values.
    if (e.getValue() != null)
      if (e.getValue().getType().is(getTypeSpec().getResolvedType()))
        fireEvent(e);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeFilter.class);
}
