/* Stand-in for the host framework's BTypeSpec: names a type as "module:Name". */
package javax.baja.util;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BValue
{
  public static final BTypeSpec DEFAULT = new BTypeSpec(null);

  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public static BTypeSpec make(Type type) { return new BTypeSpec(type.getTypeName()); }

  private BTypeSpec(String spec) { this.spec = spec; }

  public boolean isNull() { return spec == null; }
  public Type getResolvedType() { return Sys.getType(spec); }
  public String toString() { return String.valueOf(spec); }
  public boolean equals(Object o) { return o instanceof BTypeSpec && java.util.Objects.equals(((BTypeSpec)o).spec, spec); }
  public int hashCode() { return java.util.Objects.hashCode(spec); }

  private final String spec;
}
