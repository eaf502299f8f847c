/* Stand-in for the host framework's BUser: a station user. */
package javax.baja.user;

import javax.baja.sys.BComponent;

public class BUser extends BComponent
{
}
