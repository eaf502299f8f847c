/* Stand-in for the host framework's BWbShell: the window whose active ord is the station that the
   calling thread belongs to. */
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public class BWbShell
{
  public BOrd getActiveOrd() { return BOrd.make("station:|slot:/"); }

  public OrdTarget getActiveOrdTarget() { return new OrdTarget(getActiveOrd()); }

  /** The object an ord resolves to. */
  public static class OrdTarget
  {
    OrdTarget(BOrd ord) { this.ord = ord; }

    public BObject get() { return ord.get(); }

    private final BOrd ord;
  }
}
