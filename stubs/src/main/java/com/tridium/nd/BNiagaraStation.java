/* Stand-in for the host framework's BNiagaraStation: another station, reached in memory. Its
   client connection talks to the remote station's own station component for this one. */
package com.tridium.nd;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.NiagaraStation;
import java.io.IOException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;

public class BNiagaraStation extends BComponent implements NiagaraStation
{
  public static final Property clientConnection = newProperty(0, new BFoxClientConnection(), null);
  public static final Property serverConnection = newProperty(0, new BFoxServerConnection(), null);

  public BFoxClientConnection getClientConnection() { return (BFoxClientConnection)get(clientConnection); }
  public BFoxServerConnection getServerConnection() { return (BFoxServerConnection)get(serverConnection); }

  /** The station this one stands for, in this JVM. */
  public BStation getRemote() { return remote; }
  public void setRemote(BStation remote) { this.remote = remote; }

  /** This station's role in the system definition: "supervisor", "subordinate" or "". */
  public String getSysDefRole() { return sysDefRole; }
  public void setSysDefRole(String role) { sysDefRole = role; }

  /** Opens or closes the client connection, telling each device extension. */
  public void setReachable(boolean reachable)
  {
    this.reachable = reachable;
    for (BComponent kid : getChildComponents())
      if (kid instanceof BINiagaraDeviceExt)
      {
        if (reachable) ((BINiagaraDeviceExt)kid).clientOpened();
        else ((BINiagaraDeviceExt)kid).clientClosed();
      }
  }

  public void engageNoRetry(String reason, int timeout) throws IOException
  {
    if (remote == null || !reachable) throw new IOException("Station " + getName() + " not reachable");
  }

  public void disengage(String reason) {}

  public void started()
  {
    getComponentSpace().mixInto(this);
  }

  private BStation remote;
  private volatile boolean reachable;
  private String sysDefRole = "";
}
