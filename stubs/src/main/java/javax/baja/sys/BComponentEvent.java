/* Stand-in for the host framework's BComponentEvent: a change in a component. Its ids are
   property_changed 0, property_added 1, property_removed 2, property_renamed 3, ... in the
   host's order. */
package javax.baja.sys;

public class BComponentEvent extends BValue
{
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);

  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;

  public BComponentEvent(int id, BComponent source, String slotName)
  {
    this.id = id;
    this.source = source;
    this.slotName = slotName;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public String getSlotName() { return slotName; }
  public String toString() { return "ComponentEvent " + id + " " + slotName; }

  private final int id;
  private final BComponent source;
  private final String slotName;
}
