/* Stand-in for the host framework's TypeSubscriber: told of the changes in every component of a
   type in a component space, ones added later included. */
package javax.baja.sys;

import javax.baja.space.BComponentSpace;

public class TypeSubscriber
{
  public TypeSubscriber(BComponentSpace space) { this.space = space; }

  public void subscribe(Type type, Context cx)
  {
    this.type = type;
    space.getTypeSubscribers().add(this);
  }

  public void unsubscribeAll() { space.getTypeSubscribers().remove(this); }

  public void setMask(BComponentEventMask mask) { this.mask = mask; }

  public void event(BComponentEvent e) {}

  void deliver(BComponentEvent e)
  {
    if (e.getSourceComponent().getType().is(type) && mask.includes(e.getId())) event(e);
  }

  private final BComponentSpace space;
  private Type type;
  private BComponentEventMask mask = BComponentEventMask.ALL;
}
