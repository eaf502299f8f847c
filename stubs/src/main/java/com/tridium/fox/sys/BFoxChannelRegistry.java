/* Stand-in for the host framework's BFoxChannelRegistry: the channels of a connection, by name. */
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class BFoxChannelRegistry extends BComponent
{
  /** A new connection's registry starts with a channel of each type the prototype holds. */
  public BFoxChannelRegistry()
  {
    if (prototype == null) return;
    for (BComponent ch : prototype.getChildComponents()) add(ch.getName(), (BFoxChannel)ch.getType().getInstance());
  }

  /** The channels that modules register for every connection. */
  public static BFoxChannelRegistry getPrototype() { return prototype; }

  public void add(String name, BFoxChannel channel) { add(name, channel, 0); }

  /** The channel of that name, added as a new instance of the type when missing. */
  public synchronized BFoxChannel get(String name, Type type)
  {
    BFoxChannel ch = (BFoxChannel)get(name);
    if (ch == null) add(name, ch = (BFoxChannel)type.getInstance(), 0);
    return ch;
  }

  private static final BFoxChannelRegistry prototype = new BFoxChannelRegistry();
}
