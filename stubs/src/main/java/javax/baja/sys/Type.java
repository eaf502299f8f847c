/* Stand-in for the host framework's Type: a class with its module, name and slots. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.util.BTypeSpec;

public class Type
{
  Type(String module, String name, Class cls)
  {
    this.module = module;
    this.name = name;
    this.cls = cls;
  }

  public String getModuleName() { return module; }
  public String getName() { return name; }
  public String getTypeName() { return module + ":" + name; }
  public Class getTypeClass() { return cls; }
  public String toString() { return getTypeName(); }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(this); }

  public BObject getInstance()
  {
    try { return (BObject)cls.getDeclaredConstructor().newInstance(); }
    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
  }

  /**
   * The public static Property, Action and Topic fields of the class and its superclasses; a
   * subclass's slot replaces an inherited one of the same name.
   */
  synchronized Map<String, Slot> getSlots()
  {
    if (slots != null) return slots;
    List<Class> chain = new ArrayList<>();
    for (Class c = cls; c != null; c = c.getSuperclass()) chain.add(0, c);
    Map<String, Slot> map = new LinkedHashMap<>();
    try
    {
      for (Class c : chain)
        for (Field f : c.getDeclaredFields())
          if (Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers()) &&
              Slot.class.isAssignableFrom(f.getType()))
          {
            Slot s = (Slot)f.get(null);
            s.name = f.getName();
            map.put(s.name, s);
          }
    }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    return slots = map;
  }

  private final String module;
  private final String name;
  private final Class cls;
  private Map<String, Slot> slots;
}
