package javax.baja.event;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * BEvent carries a uuid, a timestamp, the ords of its source
 * and a value with the content of the event.
 */
@SuppressWarnings("deprecation")
public class BEvent extends BComponent
{

////////////////////////////////////////////////////////////////
// Property - uuid
////////////////////////////////////////////////////////////////

  /*
  This property identifies this event.
  */
  public BUuid getUuid() { return (BUuid)get(uuid); }
  public void setUuid(BUuid v) { set(uuid,v,(Context)null); }

////////////////////////////////////////////////////////////////
// Property - timestamp
////////////////////////////////////////////////////////////////

  /*
  The timestamp indicates when this event occurred.
  */
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp,v,(Context)null); }

////////////////////////////////////////////////////////////////
// Property - source
////////////////////////////////////////////////////////////////

  /*
  Ords of the source of this event.
  */
  public BOrdList getSource() { return (BOrdList)get(source); }
  public void setSource(BOrdList v) { set(source,v,(Context)null); }

////////////////////////////////////////////////////////////////
// Property - value
////////////////////////////////////////////////////////////////

  /*
  The value property contains the content of this event.
  */
  public BValue getValue() { return get(value); }
  public void setValue(BValue v) { set(value,v,(Context)null); }

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  public static final Property uuid = newProperty(0, BUuid.make(), null);
  public static final Property timestamp = newProperty(0, BAbsTime.DEFAULT, null);
  public static final Property source = newProperty(0, BOrdList.DEFAULT, null);
  public static final Property value = newProperty(0, new BStruct(), null);

////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////

  /**
   * Make an event with the specified value.
   */
  public static BEvent make(BStruct value)
  {
    // The uuid and timestamp come from the constructor; only the value is taken from the argument.
    BEvent event = new BEvent();
    event.setValue(value);
    return event;
  }

  /**
   * Every new event gets its own uuid and the current time, instead of the single default values
   * made once when the class loads.
   */
  public BEvent()
  {
    setUuid(BUuid.make());
    setTimestamp(BAbsTime.now());
  }

////////////////////////////////////////////////////////////////
// Event Handling
////////////////////////////////////////////////////////////////

  public String toString(Context cx)
  {
    // The text of an event is the text of its value alone; uuid, timestamp and source are left
    // out.
    return getValue().toString(cx);
  }

  static Class eventClass;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static 
  {
    Class c = eventClass;
    // The array class name is resolved and its element type taken, so c is the BEvent class
    // itself; it is cached in eventClass before the type is loaded.
    if (c == null) eventClass = c = classForName("[Ljavax.baja.event.BEvent;", false);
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
      // Names here are array descriptors such as "[Lpkg.Name;", whose component type is the named
      // class; with isArray set, the array class itself is returned.
      if (!isArray) result = result.getComponentType();
      return result;
    }
    catch(ClassNotFoundException e)
    {
      // The checked exception becomes an Error, so a failure inside a static initializer stops
      // class loading without needing a throws clause.
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

}
