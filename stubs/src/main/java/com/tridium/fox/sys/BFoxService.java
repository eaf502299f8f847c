/* Stand-in for the host framework's BFoxService: the station's service for station connections. */
package com.tridium.fox.sys;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxService extends BAbstractService
{
  public static final Type TYPE = Sys.loadType(BFoxService.class);

  public static final Property serverConnections = newProperty(0, new BServerConnections(), null);
  public BServerConnections getServerConnections() { return (BServerConnections)get(serverConnections); }
}
