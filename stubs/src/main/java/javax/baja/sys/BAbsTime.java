/* Stand-in for the host framework's BAbsTime: a point in time in milliseconds. */
package javax.baja.sys;

import java.time.Instant;

public final class BAbsTime extends BValue
{
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;

  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public boolean isNull() { return millis == 0; }
  /**
   * Prints an ISO instant in UTC, while the framework's BAbsTime also carries a time zone, which
   * this stub lacks.
   */
  public String toString() { return Instant.ofEpochMilli(millis).toString(); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  private final long millis;
}
