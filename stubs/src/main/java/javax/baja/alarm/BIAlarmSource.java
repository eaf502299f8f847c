/* Stand-in for the host framework's BIAlarmSource: a component that raises alarms. */
package javax.baja.alarm;

import javax.baja.sys.BBoolean;

public interface BIAlarmSource
{
  BBoolean ackAlarm(BAlarmRecord record);
}
