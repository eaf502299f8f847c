/* Stand-in for the host framework's BEmailService: its outgoing accounts are its children. */
package javax.baja.email;

import javax.baja.log.Log;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmailService extends BAbstractService
{
  public static final Type TYPE = Sys.loadType(BEmailService.class);
  public static final Log log = Log.getLog("email");

  public BComponent loadSlots() { return this; }
}
