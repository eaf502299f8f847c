/* Stand-in for the host framework's Subscriber: told of the changes in the components it
   subscribes to that its mask takes. */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public class Subscriber
{
  /** Subscribes to the component and its descendants down to depth. */
  public void subscribe(BComponent c, int depth, Context cx)
  {
    c.subscribers.add(this);
    subscribed.add(c);
    if (depth > 0)
      for (BComponent kid : c.getChildComponents()) subscribe(kid, depth - 1, cx);
  }

  public void unsubscribeAll()
  {
    for (BComponent c : subscribed) c.subscribers.remove(this);
    subscribed.clear();
  }

  public void setMask(BComponentEventMask mask) { this.mask = mask; }

  public void event(BComponentEvent e) {}

  void deliver(BComponentEvent e) { if (mask.includes(e.getId())) event(e); }

  private BComponentEventMask mask = BComponentEventMask.ALL;
  private final List<BComponent> subscribed = new ArrayList<>();
}
