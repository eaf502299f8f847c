/* Stand-in for the host framework's Property: a slot holding a value, with its default. */
package javax.baja.sys;

public class Property extends Slot
{
  Property(int flags, BValue defaultValue, BFacets facets)
  {
    super(flags);
    this.defaultValue = defaultValue;
    this.facets = facets;
  }

  public Type getType() { return defaultValue.getType(); }
  public BValue getDefaultValue() { return defaultValue; }
  public BFacets getFacets() { return facets; }

  private final BValue defaultValue;
  private final BFacets facets;
}
