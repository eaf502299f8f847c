/* Stand-in for the host framework's FoxMessage: a list of named tuples. */
package com.tridium.fox.message;

import java.util.ArrayList;
import java.util.List;

public class FoxMessage
{
  public void add(String name, byte[] data) { tuples.add(new FoxBlob(name, data)); }
  public void add(String name, boolean b) { flags.add(new Object[] { name, b }); }

  public FoxTuple[] list(String name)
  {
    List<FoxTuple> l = new ArrayList<>();
    for (FoxTuple t : tuples) if (t.name.equals(name)) l.add(t);
    return l.toArray(new FoxTuple[0]);
  }

  public boolean getBoolean(String name, boolean def)
  {
    for (Object[] f : flags) if (f[0].equals(name)) return (Boolean)f[1];
    return def;
  }

  private final List<FoxTuple> tuples = new ArrayList<>();
  private final List<Object[]> flags = new ArrayList<>();
}
