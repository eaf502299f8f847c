/* Stand-in for the host framework's ValueDocDecoder: makes again a value that the encoder wrote. */
package javax.baja.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

/**
 * Rebuilds a value from a line-based text format: a "component" line carries a type spec and a
 * count of name-and-value children, and a "simple" line carries escaped text. In this stub, unlike
 * the framework's decoder, which parses an XML document, no XML is read.
 */
public class ValueDocDecoder
{
  public ValueDocDecoder(InputStream in)
  {
    this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
  }

  public BValue decodeDocument() throws Exception { return decode(); }

  private BValue decode() throws Exception
  {
    String line = in.readLine();
    if (line == null) throw new IOException("Unexpected end of document");
    String[] w = line.split(" ", 3);
    switch (w[0])
    {
      case "component":
        BComponent c = (BComponent)Sys.getType(w[1]).getInstance();
        for (int n = Integer.parseInt(w[2]); n > 0; n--)
        {
          String name = in.readLine();
          BValue v = decode();
          if (c.getProperty(name) == null) c.add(name, v, 0);
          else c.set(c.getProperty(name), v, null);
        }
        return c;
      case "ords":
        BOrdList l = BOrdList.DEFAULT;
        for (int n = Integer.parseInt(w[1]); n > 0; n--) l = BOrdList.add(l, BOrd.make(in.readLine()));
        return l;
      case "struct":
        return (BValue)Sys.getType(w[1]).getInstance();
      case "simple":
        return make(Sys.getType(w[1]).getTypeClass(), Pattern.compile("\\\\(.)").matcher(w[2])
          .replaceAll(m -> m.group(1).equals("n") ? "\n" : "\\\\"));
      default:
        throw new IOException("Bad line: " + line);
    }
  }

  /** Whether the class is a simple value that the decoder can make from its text. */
  static boolean simple(Class c)
  {
    if (c == BBoolean.class || c == BInteger.class) return true;
    try { return c.getMethod("make", String.class) != null; }
    catch (NoSuchMethodException e) { return false; }
  }

  private static BValue make(Class c, String text) throws Exception
  {
    if (c == BBoolean.class) return BBoolean.make(Boolean.parseBoolean(text));
    if (c == BInteger.class) return BInteger.make(Integer.parseInt(text));
    if (c == BAbsTime.class) return BAbsTime.make(Long.parseLong(text));
    Method make = c.getMethod("make", String.class);
    return (BValue)make.invoke(null, text);
  }

  public void close() throws IOException { in.close(); }

  private final BufferedReader in;
}
