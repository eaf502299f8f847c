/*
 * Entry point for events into the routing: process fires each event on the event topic, but only
 * while an enclosing event service exists and is operational. routeTo adds a recipient beside this
 * source, in the same service or folder, and links the recipient's filter process action to that
 * topic. A source may only sit directly in an event service or an event source folder, where the
 * service finds it by slot name.
 */
package javax.baja.event;

import com.tridium.event.BEventSourceFolder;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 *   EventSource is a component through which events
 *   enter the routing; it fires each processed event
 *   on its event topic to the components routed to it.
 */
@SuppressWarnings("deprecation")
public class BEventSource
  extends BComponent
  implements BIEventRoutable
{

////////////////////////////////////////////////////////////////
// Topic - event
////////////////////////////////////////////////////////////////
  
  public static final Topic event = newTopic(Flags.SUMMARY, null);
////////////////////////////////////////////////////////////////
// Component-specific runtime methods
////////////////////////////////////////////////////////////////
  
  public void fireEvent(BEvent event)
  {
    // Every component linked to this topic by routeTo receives the event.
    fire(BEventSource.event, event, null);
  }
  
////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  static Class sourceClass;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static 
  {
    Class c = sourceClass;
    // Resolves to BEventSource itself, the element type of the named array class, for
    // Sys.loadType.
    if (c == null) sourceClass = c = classForName("[Ljavax.baja.event.BEventSource;", false);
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
// Implementation
////////////////////////////////////////////////////////////////
  
  /**
   * Fires the event if the event service is operational.
   */
  public final void process(BEvent event)
  {
    // The ancestors are walked twice per call; a source outside any service, or in one that is not
    // operational, drops the event silently.
    if (getEventService() == null || !getEventService().isOperational()) return;
    fireEvent(event);
  }

  public final boolean isParentLegal(BComponent parent) 
  {
    return (parent instanceof BEventService || 
            parent instanceof BEventSourceFolder);
  }

  public final BEventService getEventService()
  {
    // Climbs through nested folders until it meets a component of the event service type; null if
    // none.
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

  /**
   * This source must already have a parent, which receives the recipient under slotName, null from
   * the one-argument overload. The link targets BEventFilter.process, so the recipient is expected
   * to carry that action.
   */
  public final BIEventRoutable routeTo(String slotName, BIEventRoutable recipient)
  {
    ((BComponent)getParent()).add(slotName, (BComponent)recipient, 6);
    ((BComponent)recipient).linkTo(this, event, BEventFilter.process);

    // Returning the recipient lets chains such as source.routeTo(f1).routeTo(f2) place f1 after
    // the source and f2 after f1.
    return recipient;
  }

////////////////////////////////////////////////////////////////
// Getters
////////////////////////////////////////////////////////////////

  private static final BIcon icon = 
    BIcon.make(BOrdList.make(new BOrd[] {
      BOrd.make("module://icons/x16/shapes/squareBlue.png"),
      BOrd.make("module://event/icons/eventBadge.png") }));

  public BIcon getIcon() { return icon; }

}
