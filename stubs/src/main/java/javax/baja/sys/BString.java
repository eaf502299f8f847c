/* Stand-in for the host framework's BString. */
package javax.baja.sys;

public final class BString extends BValue
{
  public static BString make(String s) { return new BString(s); }

  private BString(String s) { this.s = s; }

  public boolean isNull() { return s == null; }
  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BString && java.util.Objects.equals(((BString)o).s, s); }
  public int hashCode() { return java.util.Objects.hashCode(s); }

  private final String s;
}
