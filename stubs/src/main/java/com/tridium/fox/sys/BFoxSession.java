/* Stand-in for the host framework's BFoxSession: a session with a station over a connection. */
package com.tridium.fox.sys;

import javax.baja.sys.BObject;

public class BFoxSession extends BObject
{
  public BFoxSession() { this(null); }
  public BFoxSession(BFoxClientConnection connection) { this.connection = connection; }

  public BFoxClientConnection getConnection() { return connection; }

  private final BFoxClientConnection connection;
}
