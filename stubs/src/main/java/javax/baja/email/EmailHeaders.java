/* Stand-in for the host framework's mail headers. */
package javax.baja.email;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmailHeaders
{
  public void addHeader(String name, String value) { headers.put(name, value); }
  public String getHeader(String name) { return headers.get(name); }

  private final Map<String, String> headers = new LinkedHashMap<>();
}
