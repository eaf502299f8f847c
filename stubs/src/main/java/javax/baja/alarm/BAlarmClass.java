/* Stand-in for the host framework's BAlarmClass: fires each alarm routed to it on its alarm topic. */
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BAlarmClass extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);

  public static final Topic alarm = newTopic(0, null);
}
