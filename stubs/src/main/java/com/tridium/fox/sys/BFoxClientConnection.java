/* Stand-in for the host framework's BFoxClientConnection: a connection to a remote station. */
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BFoxClientConnection extends BComponent
{
  public static final Property channels = newProperty(0, new BFoxChannelRegistry(), null);
  public BFoxChannelRegistry getChannels() { return (BFoxChannelRegistry)get(channels); }
}
