/* Stand-in for the host framework's BProviderStation: a station of the system definition. */
package com.tridium.nd.sysdef;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.nd.BNiagaraStation;
import javax.baja.nd.BINiagaraStation;
import javax.baja.sys.BComponent;

public class BProviderStation extends BComponent implements BINiagaraStation
{
  public BProviderStation(BNiagaraStation station) { this.station = station; }

  public BFoxSession getFoxSession() { return new BFoxSession(station.getClientConnection()); }

  private final BNiagaraStation station;
}
