/* Stand-in for the host framework's BNiagaraNetwork: the service holding the stations this one
   talks to, also inside folders, and the system definition: each station's role towards the local
   one, and whether the local station is in it at all. */
package com.tridium.nd;

import com.tridium.nd.sysdef.BProviderStation;
import java.util.ArrayList;
import java.util.List;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nd.SysDefSession;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraNetwork extends BAbstractService
{
  public static final Type TYPE = Sys.loadType(BNiagaraNetwork.class);

  public BNiagaraStation getNiagaraStation(String name) { return find(this, name); }

  private static BNiagaraStation find(BComponent c, String name)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BNiagaraStation && kid.getName().equals(name)) return (BNiagaraStation)kid;
      BNiagaraStation s = find(kid, name);
      if (s != null) return s;
    }
    return null;
  }

  public void setLocalInSysDef(boolean b) { localInSysDef = b; }

  public SysDefSession createSysDefSession(Object cx) { return new Session(); }

  private class Session implements SysDefSession
  {
    public BINiagaraStation getLocalStation() { return localInSysDef ? new BProviderStation(null) : null; }
    public BINiagaraStation[] getSubordinates(BINiagaraStation s) { return withRole("subordinate"); }
    public BINiagaraStation[] getSupervisors(BINiagaraStation s) { return withRole("supervisor"); }
    public boolean isOpen() { return open; }
    public void close() { open = false; }

    private BINiagaraStation[] withRole(String role)
    {
      List<BINiagaraStation> l = new ArrayList<>();
      collect(BNiagaraNetwork.this, role, l);
      return l.toArray(new BINiagaraStation[0]);
    }

    private void collect(BComponent c, String role, List<BINiagaraStation> l)
    {
      for (BComponent kid : c.getChildComponents())
      {
        if (kid instanceof BNiagaraStation && role.equals(((BNiagaraStation)kid).getSysDefRole()))
          l.add(new BProviderStation((BNiagaraStation)kid));
        collect(kid, role, l);
      }
    }

    private boolean open = true;
  }

  private boolean localInSysDef = true;
}
