/* Stand-in for the host framework's Array: a growing list trimmed to an array of its class. */
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

public class Array
{
  public Array(Class of) { this.of = of; }

  public void add(Object o) { items.add(o); }

  public Object[] trim() { return items.toArray((Object[])java.lang.reflect.Array.newInstance(of, 0)); }

  private final Class of;
  private final List<Object> items = new ArrayList<>();
}
