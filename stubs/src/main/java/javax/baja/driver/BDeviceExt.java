/* Stand-in for the host framework's BDeviceExt: an extension component of a device. */
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDeviceExt extends BComponent
{
}
