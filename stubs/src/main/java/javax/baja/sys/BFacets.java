/* Stand-in for the host framework's BFacets: named values describing a slot. */
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BValue
{
  public static BFacets make(String k, BObject v) { return make(new Object[] { k, v }); }
  public static BFacets make(String k, boolean v) { return make(k, BBoolean.make(v)); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3)
  {
    return make(new Object[] { k1, v1, k2, v2, k3, v3 });
  }

  private static BFacets make(Object[] pairs)
  {
    BFacets f = new BFacets();
    for (int i = 0; i < pairs.length; i += 2) f.map.put((String)pairs[i], (BObject)pairs[i + 1]);
    return f;
  }

  public BObject get(String key) { return map.get(key); }
  public String toString() { return map.toString(); }

  private final Map<String, BObject> map = new LinkedHashMap<>();
}
