/* Stand-in for the host framework's ValueDocEncoder: writes a value in a plain text form of this
   stand-in's own, each value with its type, so that the decoder makes it again. */
package javax.baja.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;

public class ValueDocEncoder
{
  public ValueDocEncoder(OutputStream out) { this.out = new PrintWriter(out, false, StandardCharsets.UTF_8); }

  public void encodeDocument(BValue v) throws IOException
  {
    encode(v);
    out.flush();
  }

  private void encode(BValue v) throws IOException
  {
    String type = v.getType().getTypeName();
    if (v instanceof BComponent)
    {
      BComponent c = (BComponent)v;
      String[] names = c.getPropertyNames();
      // Every property is written by name, default or not, with no flags or facets, unlike the
      // framework's encoder, which writes XML and skips unchanged frozen properties.
      out.println("component " + type + " " + names.length);
      for (String name : names)
      {
        out.println(name);
        encode(c.get(name));
      }
    }
    else if (v instanceof BOrdList)
    {
      BOrdList l = (BOrdList)v;
      out.println("ords " + l.size());
      for (int i = 0; i < l.size(); i++) out.println(l.get(i));
    }
    else if (v instanceof BStruct) out.println("struct " + type);
    else if (v instanceof BAbsTime) out.println("simple " + type + " " + ((BAbsTime)v).getMillis());
    else if (ValueDocDecoder.simple(v.getType().getTypeClass()))
      out.println("simple " + type + " " + v.toString().replace("\\", "\\\\").replace("\n", "\\n"));
    else throw new IOException("Cannot encode " + type);
  }

  public void close() { out.close(); }

  private final PrintWriter out;
}
