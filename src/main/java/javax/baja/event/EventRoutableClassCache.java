package javax.baja.event;

/**
 * Holds the mutable class cache for BIEventRoutable, which cannot keep a non-final field itself.
 */
final class EventRoutableClassCache
{
  /* class lookup cache */
  static Class interfaceClass;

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

}
