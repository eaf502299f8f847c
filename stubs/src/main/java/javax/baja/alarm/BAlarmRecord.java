/* Stand-in for the host framework's BAlarmRecord: an alarm's source, class, data and time. */
package javax.baja.alarm;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;

public class BAlarmRecord extends BValue
{
  public BAlarmRecord() {}

  public BAlarmRecord(BOrd source, String alarmClass, BFacets alarmData)
  {
    this.source = source;
    this.alarmClass = alarmClass;
    this.alarmData = alarmData;
    this.timestamp = BAbsTime.now();
  }

  public void copyFrom(BAlarmRecord r)
  {
    source = r.source;
    alarmClass = r.alarmClass;
    alarmData = r.alarmData;
    timestamp = r.timestamp;
  }

  public BOrd getSource() { return source; }
  public String getAlarmClass() { return alarmClass; }
  public BFacets getAlarmData() { return alarmData; }
  public BAbsTime getTimestamp() { return timestamp; }
  public String toString() { return "Alarm " + alarmClass + " from " + source + " " + alarmData; }

  private BOrd source = BOrd.DEFAULT;
  private String alarmClass = "";
  private BFacets alarmData;
  private BAbsTime timestamp = BAbsTime.NULL;
}
