/* Stand-in for the host framework's AlarmSupport: raises a source's alarms in an alarm class. */
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;

public class AlarmSupport
{
  public AlarmSupport(BIAlarmSource source, String alarmClass)
  {
    this.source = source;
    this.alarmClass = alarmClass;
  }

  public void setAlarmClass(String alarmClass) { this.alarmClass = alarmClass; }

  /** Routes a new alert with the data to the station's alarm service. */
  public void newAlert(BFacets data)
  {
    BAlarmRecord record = new BAlarmRecord(((BComponent)source).getSlotPathOrd(), alarmClass, data);
    ((BAlarmService)Sys.getService(BAlarmService.TYPE)).routeAlarm(record);
  }

  private final BIAlarmSource source;
  private String alarmClass;
}
