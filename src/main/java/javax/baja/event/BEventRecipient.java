package javax.baja.event;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * EventRecipient is an event filter which, while enabled and while
 * its event service is operational, receives each event and then
 * passes it on.  Invocations of its process action are queued on
 * the event service.
 */
@SuppressWarnings("deprecation")
public abstract class BEventRecipient extends BEventFilter
{

////////////////////////////////////////////////////////////////
// Property - enabled
////////////////////////////////////////////////////////////////
  
/**
 * Whether the recipient is capable of receiving events.
 */
  public boolean getEnabled() { return getBoolean(enabled); }
/**
 * Whether the recipient is capable of receiving events.
 */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  
////////////////////////////////////////////////////////////////
// Action - process
////////////////////////////////////////////////////////////////
  
  public static final Action process = newAction(Flags.SUMMARY | Flags.ASYNC, new BEvent(), null);
  
////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  /**
   * Recipients start out enabled.
   */
  public static final Property enabled = newProperty(0, true, null);

  static Class recipientClass;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static 
  {
    Class c = recipientClass;
    // Resolves and caches the BEventRecipient class before its type is loaded.
    if (c == null) recipientClass = c = classForName("[Ljavax.baja.event.BEventRecipient;", false);
    TYPE = Sys.loadType(c);
  }

  /**
   * Loads the named class; unless isArray is set, the component
   * type of the named array class is returned.
   */
  static Class classForName(String typeName, boolean isArray)
  {
    try
    {
      Class result = Class.forName(typeName);
      if (!isArray) result = result.getComponentType();
      return result;
    }
    catch(ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public abstract void eventReceived(BEvent event);

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
  
  public final void doProcess(BEvent event)
  {
    BEventService service = getEventService();
    // Events are dropped without notice while disabled, when no event service is above, or while
    // that service is not operational.
    if (!getEnabled() || service == null || !service.isOperational())
      return;
    // The event is handled here before it is passed on, so recipients routed from this one see it
    // only afterwards.
    eventReceived(event);
    fireEvent(event);
  }

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////
  

  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Posted process invocations go on the event service's queue and are run by its worker, and
    // the caller gets no future. Other actions are posted as usual.
    if (action.equals(process))
    {
      // This queue belongs to the service found through Sys, not necessarily the ancestor that
      // doProcess uses.
      BEventService.get().queue.enqueue(new Invocation(this, action, arg, cx));
      return null;
    }
    
    return super.post(action, arg, cx);
  }

////////////////////////////////////////////////////////////////
// Getters
////////////////////////////////////////////////////////////////

  private static final BIcon icon = 
    BIcon.make(BOrdList.make(new BOrd[] {
      BOrd.make("module://icons/x16/rectangle.png"),
      BOrd.make("module://event/icons/eventBadge.png") }));

  public BIcon getIcon() { return icon; }

}
