/* Stand-in for the host framework's Invocation: an action to run on a component later. */
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation implements Runnable
{
  public Invocation(BComponent component, Action action, BValue arg, Context cx)
  {
    this.component = component;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  /** Runs the action on its component, without posting it again. */
  public void run() { component.doInvoke(action, arg, cx); }

  private final BComponent component;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
