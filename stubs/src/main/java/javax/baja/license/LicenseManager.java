/* Stand-in for the host framework's licence manager: it holds no licence and refuses every feature. */
package javax.baja.license;

public class LicenseManager
{
  public Feature getFeature(String vendor, String feature)
  {
    throw new IllegalStateException("Feature not licensed: " + vendor + "." + feature);
  }
}
