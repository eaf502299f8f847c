/* Stand-in for the host framework's BAlarmService: keeps each alarm and passes it to the alarm
   class of its name, a child of the service. */
package javax.baja.alarm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService extends BAbstractService
{
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  public void routeAlarm(BAlarmRecord record)
  {
    records.add(record);
    if (get(record.getAlarmClass()) instanceof BAlarmClass)
      ((BAlarmClass)get(record.getAlarmClass())).fire(BAlarmClass.alarm, record, null);
  }

  /** Asks the record's source to acknowledge it. */
  public BBoolean ackAlarm(BAlarmRecord record)
  {
    return ((BIAlarmSource)record.getSource().get()).ackAlarm(record);
  }

  public List<BAlarmRecord> getRecords() { return records; }

  private final List<BAlarmRecord> records = new CopyOnWriteArrayList<>();
}
