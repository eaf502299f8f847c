/* Stand-in for the host framework's BINiagaraDeviceExt: a station extension told of its connections. */
package com.tridium.nd;

public interface BINiagaraDeviceExt
{
  void clientOpened();
  void serverOpened();
  void clientClosed();
  void serverClosed();
}
