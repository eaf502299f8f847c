/* Stand-in for the host framework's BFormat: text in which each %path% is replaced by what the
   path names on an object, slot names walked from it, the last one possibly a method. */
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public final class BFormat extends BValue
{
  public static BFormat make(String pattern) { return new BFormat(pattern); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String format(BObject o, Context cx)
  {
    StringBuilder sb = new StringBuilder();
    String[] parts = pattern.split("%", -1);
    for (int i = 0; i < parts.length; i++)
    {
      if (i % 2 == 0 || i == parts.length - 1) sb.append(i % 2 == 0 ? "" : "%").append(parts[i]);
      else sb.append(resolve(o, parts[i], cx));
    }
    return sb.toString();
  }

  private static String resolve(Object o, String path, Context cx)
  {
    try { o = walk(o, path); }
    catch (ReflectiveOperationException e) { return "%" + path + "%"; }
    return o instanceof BObject ? ((BObject)o).toString(cx) : String.valueOf(o);
  }

  /** What the path names on the object: slot names walked from it, the last one possibly a method. */
  public static Object walk(Object o, String path) throws ReflectiveOperationException
  {
    for (String name : path.split("\\."))
    {
      if (o == null) return null;
      if (o instanceof BComponent && ((BComponent)o).getProperty(name) != null) o = ((BComponent)o).get(name);
      else o = o.getClass().getMethod(name).invoke(o);
    }
    return o;
  }

  public String toString() { return pattern; }

  private final String pattern;
}
