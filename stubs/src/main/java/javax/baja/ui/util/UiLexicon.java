/* Stand-in for the host framework's lexicons: the texts of a module, read from
   lexicon/<module>.properties, "{0}" taking the first argument. */
package javax.baja.ui.util;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import javax.baja.sys.Sys;

public class UiLexicon
{
  public UiLexicon(Class c) { module = Sys.loadType(c).getModuleName(); }

  public String getText(String key) { return text(module, key, new String[0]); }

  public static String text(String module, String key, String[] args)
  {
    Properties p = new Properties();
    try (InputStream in = UiLexicon.class.getClassLoader().getResourceAsStream("lexicon/" + module + ".properties"))
    {
      if (in != null) p.load(in);
    }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
    String text = p.getProperty(key);
    return text == null ? module + "." + key : MessageFormat.format(text, (Object[])args);
  }

  private final String module;
}
