/* Stand-in for the host framework's Sys: the type registry, the services of the current station,
   the licence manager and the station's language. */
package javax.baja.sys;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import javax.baja.license.LicenseManager;

public class Sys
{
  /** The station that the calling thread belongs to; threads it starts inherit it. */
  static final InheritableThreadLocal<BStation> station = new InheritableThreadLocal<>();

  public static synchronized Type loadType(Class c)
  {
    Type t = byClass.get(c);
    if (t != null) return t;
    String spec = modules().get(c.getName());
    if (spec == null)
    {
      // the host framework's own types: module from the package, name from the class
      String n = c.getSimpleName();
      spec = (c.getPackageName().startsWith("com.tridium.nd") ? "niagaraDriver" : "baja") + ":" +
        (n.startsWith("B") ? n.substring(1) : n);
    }
    int colon = spec.indexOf(':');
    t = new Type(spec.substring(0, colon), spec.substring(colon + 1), c);
    byClass.put(c, t);
    byName.put(spec, t);
    return t;
  }

  /** The type named "module:Name", from the module type lists or the types loaded so far. */
  public static Type getType(String spec)
  {
    synchronized (Sys.class)
    {
      Type t = byName.get(spec);
      if (t != null) return t;
    }
    for (Map.Entry<String, String> e : modules().entrySet())
      if (e.getValue().equals(spec))
      {
        try { return loadType(Class.forName(e.getKey())); }
        catch (ClassNotFoundException ex) { throw new IllegalStateException(ex); }
      }
    throw new IllegalArgumentException("Unknown type " + spec);
  }

  /** The running service of that type in the calling thread's station. */
  public static BComponent getService(Type t)
  {
    BStation s = station.get();
    if (s == null) throw new IllegalStateException("Service not found: " + t);
    return s.getService(t);
  }

  public static LicenseManager getLicenseManager() { return licenses; }

  public static String getLanguage() { return Locale.getDefault().getLanguage(); }

  /** Class name to "module:Name", read from every module.properties on the class path. */
  private static synchronized Map<String, String> modules()
  {
    if (modules != null) return modules;
    modules = new HashMap<>();
    try
    {
      Enumeration<URL> urls = Sys.class.getClassLoader().getResources("module.properties");
      while (urls.hasMoreElements())
      {
        Properties p = new Properties();
        try (InputStream in = urls.nextElement().openStream()) { p.load(in); }
        String module = p.getProperty("module");
        for (String name : p.stringPropertyNames())
          if (!name.equals("module")) modules.put(p.getProperty(name), module + ":" + name);
      }
    }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
    return modules;
  }

  private static Map<String, String> modules;
  private static final Map<Class, Type> byClass = new HashMap<>();
  private static final Map<String, Type> byName = new HashMap<>();
  private static final LicenseManager licenses = new LicenseManager();
}
