/* Stand-in for the host framework's BAbstractService: a component the station starts as a service. */
package javax.baja.sys;

import javax.baja.license.Feature;

public abstract class BAbstractService extends BComponent
{
  public boolean isOperational() { return isRunning(); }

  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  public Feature getLicenseFeature() { return null; }
}
