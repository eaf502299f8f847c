package javax.baja.event;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIEventRoutable is implemented by components which process
 * events and to which other components can be routed.
 */
public interface BIEventRoutable extends BInterface
{

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public void process(BEvent event);

  /**
   * Returns the recipient, so routes can be chained, as in a.routeTo(b).routeTo(c).
   */
  public BIEventRoutable routeTo(BIEventRoutable recipient);

  public BIEventRoutable routeTo(String slotName, BIEventRoutable recipient);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = initType();
  
  /** Loads the type of this interface. */
  public static Type initType()
  {
    // The class cache lives in EventRoutableClassCache because fields of an interface are always
    // static and final.
    Class c = EventRoutableClassCache.interfaceClass;
    if (c == null)
      EventRoutableClassCache.interfaceClass = c =
        EventRoutableClassCache.classForName("[Ljavax.baja.event.BIEventRoutable;", false);
    return Sys.loadType(c);
  }

}
