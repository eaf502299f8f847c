/* Stand-in for the host framework's BEnumRange: the tags of an enum, in ordinal order. */
package javax.baja.sys;

public final class BEnumRange extends BValue
{
  public static BEnumRange make(String[] tags) { return new BEnumRange(tags.clone()); }

  private BEnumRange(String[] tags) { this.tags = tags; }

  public String getTag(int ordinal) { return tags[ordinal]; }

  private final String[] tags;
}
