/* Stand-in for the host framework's BOrd: a path to an object, its parts joined by "|".
   Resolves "service:module:Name", "station:" and "slot:/a/b" in the calling thread's station. */
package javax.baja.naming;

import com.tridium.fox.sys.BFoxSession;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.BStation;

public final class BOrd extends BValue
{
  public static final BOrd DEFAULT = new BOrd("null");

  public static BOrd make(String s) { return new BOrd(s); }
  public static BOrd make(BOrd base, String s) { return new BOrd(base.s + "|" + s); }

  /** The session of the station that the object lives in. */
  public static BObject toSession(BObject o) { return new BFoxSession(); }

  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return s.equals("null"); }

  public BObject get() { return get(null); }

  public BObject get(BObject base)
  {
    String part = s.substring(s.lastIndexOf('|') + 1);
    if (part.startsWith("service:")) return Sys.getService(Sys.getType(part.substring(8)));
    BComponent c = BStation.current();
    if (part.startsWith("slot:"))
      for (String name : part.substring(5).split("/"))
        if (!name.isEmpty()) c = (BComponent)c.get(name);
    return c;
  }

  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  private final String s;
}
