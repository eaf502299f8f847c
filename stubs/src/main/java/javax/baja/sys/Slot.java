/* Stand-in for the host framework's Slot: a named, flagged member of a component type. */
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags) { this.flags = flags; }

  public String getName() { return name; }
  public int getFlags() { return flags; }

  String name;
  private final int flags;
}
