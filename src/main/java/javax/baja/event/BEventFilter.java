/*
 * Base for routing components that receive events through a process action and pass them on
 * through an event topic. routeTo places a recipient after this filter by adding it to the running
 * event service and linking the recipient's process action to this filter's event topic, so
 * chained calls build a pipeline. Subclasses decide in doProcess what to do with each event and
 * call fireEvent to forward it. A filter may only sit directly in an event service or an event
 * source folder.
 */
package javax.baja.event;

import com.tridium.event.BEventSourceFolder;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 *   EventFilter serves as an abstract base class for
 *   components which process the events routed to them.
 */
@SuppressWarnings("deprecation")
public abstract class BEventFilter extends BComponent
  implements BIEventRoutable
{

////////////////////////////////////////////////////////////////
// Action - process
////////////////////////////////////////////////////////////////
  
  public static final Action process = newAction(Flags.SUMMARY, new BEvent(), null);

  public void process(BEvent event)  { invoke(process, event, null); }
  
////////////////////////////////////////////////////////////////
// Topic - event
////////////////////////////////////////////////////////////////
  
  public static final Topic event = newTopic(Flags.SUMMARY, null);
////////////////////////////////////////////////////////////////
// Component-specific runtime methods
////////////////////////////////////////////////////////////////
  
  public void fireEvent(BEvent event)
  {
    // Every component whose process action was linked to this topic by routeTo receives the event
    // fired here.
    fire(BEventFilter.event, event, null);
  }
  
////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  static Class filterClass;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static 
  {
    Class c = filterClass;
    // The named array class is resolved and its component type taken, so c is the BEventFilter
    // class itself, which Sys.loadType turns into TYPE.
    if (c == null) filterClass = c = classForName("[Ljavax.baja.event.BEventFilter;", false);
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
      // With isArray false, a name of the form "[Lx;" yields the class x; with true the array
      // class is kept.
      Class result = Class.forName(typeName);
      if (!isArray) result = result.getComponentType();
      return result;
    }
    catch(ClassNotFoundException e)
    {
      String message = e.getMessage();
      // A missing class surfaces as an Error during static initialization, carrying the lookup's
      // message.
      throw new NoClassDefFoundError(message);
    }
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
  
  public abstract void doProcess(BEvent event);

  public final boolean isParentLegal(BComponent component) 
  {
    // Keeps filters out of other filters and out of folders that are not event source folders.
    return (component instanceof BEventService || 
            component instanceof BEventSourceFolder);
  }

  public final BEventService getEventService()
  {
    // Walks past the parent through every ancestor, because the filter may sit inside nested event
    // source folders; returns null when no event service encloses it.
    for (BComplex p = getParent(); p != null; p = p.getParent())
    {
      if (p.getType().is(BEventService.TYPE)) return (BEventService)p;
    }
    return null;
  }

  public final BIEventRoutable routeTo(BIEventRoutable recipient)
  {
    return routeTo(null, recipient);
  }

  public final BIEventRoutable routeTo(String slotName, BIEventRoutable recipient)
  {
    // The recipient goes into the event service found through Sys, not into this filter's own
    // parent, and it must be a BComponent or the cast fails.
    Sys.getService(BEventService.TYPE).add(slotName, (BComponent)recipient, 6);
    ((BComponent)recipient).linkTo(this, event, process);

    // Returning the recipient lets calls chain: a.routeTo(b).routeTo(c) links b after a and c
    // after b.
    return recipient;
  }

////////////////////////////////////////////////////////////////
// Getters
////////////////////////////////////////////////////////////////

  private static final BIcon icon = 
    BIcon.make(BOrdList.make(new BOrd[] {
      BOrd.make("module://icons/x16/filter.png"),
      BOrd.make("module://event/icons/eventBadge.png") }));

  public BIcon getIcon() { return icon; }
}
