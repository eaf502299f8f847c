/* Stand-in for the host framework's BServerConnections: the folder of server connections. */
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;

public class BServerConnections extends BComponent
{
}
