/* Stand-in for the host framework's BFoxServerConnection: a connection a remote station opened. */
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BFoxServerConnection extends BComponent
{
  public static final Property channels = newProperty(0, new BFoxChannelRegistry(), null);
  public BFoxChannelRegistry getChannels() { return (BFoxChannelRegistry)get(channels); }
}
