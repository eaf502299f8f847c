/* Stand-in for the host framework's BFoxChannel: a named channel of a station connection. Its
   peer is the channel of the same name on the remote station's connection for this station; what
   is sent to it runs on the remote station's thread. */
package com.tridium.fox.sys;

import com.tridium.fox.session.FoxCircuit;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

public class BFoxChannel extends BComponent
{
  public BFoxChannel(String name) { this.channelName = name; }

  /** The connection whose channel registry holds this channel. */
  public BComponent getConnection() { return (BComponent)getParent().getParent(); }

  public FoxResponse process(FoxRequest request) throws Exception { throw new UnsupportedOperationException(); }
  public void circuitOpened(FoxCircuit circuit) throws Throwable { circuit.close(); }

  public FoxRequest makeRequest(String command) { return new FoxRequest(command); }

  public void sendAsync(FoxRequest request) throws Exception
  {
    BFoxChannel peer = peer();
    remote().run(() -> { try { peer.process(request); } catch (Exception e) { e.printStackTrace(); } });
  }

  public FoxCircuit openCircuit(String command) throws Exception
  {
    BFoxChannel peer = peer();
    FoxCircuit[] ends = FoxCircuit.pair(command);
    remote().run(() -> { try { peer.circuitOpened(ends[1]); } catch (Throwable e) { e.printStackTrace(); } });
    return ends[0];
  }

  private BStation remote() { return ((BNiagaraStation)getConnection().getParent()).getRemote(); }

  private BFoxChannel peer() throws Exception
  {
    BStation remote = remote();
    if (remote == null) throw new java.io.IOException("No remote station");
    BNiagaraNetwork nw = (BNiagaraNetwork)remote.getService(BNiagaraNetwork.TYPE);
    BComplex root = this;
    while (root.getParent() != null) root = root.getParent();
    BNiagaraStation me = nw.getNiagaraStation(((BStation)root).getStationName());
    if (me == null) throw new java.io.IOException("Remote station does not know this one");
    return me.getServerConnection().getChannels().get(channelName, getType());
  }

  private final String channelName;
}
