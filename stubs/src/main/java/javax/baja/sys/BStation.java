/* Stand-in for the host framework's station: the root of a component space, with a thread of its
   own. Its startStation does the host's part: it asks each service for its licence feature and
   leaves a refused one stopped. */
package javax.baja.sys;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.baja.space.BComponentSpace;

public class BStation extends BComponent
{
  public BStation(String name) { this.name = name; }

  public String getStationName() { return name; }

  public BComponentSpace getComponentSpace() { return space; }

  /** The station of the calling thread. */
  public static BStation current() { return Sys.station.get(); }

  /** Makes this the station of the calling thread and of the threads it starts. */
  public void enter() { Sys.station.set(this); }

  /** Runs the task on this station's thread. */
  public void run(Runnable task) { thread.execute(task); }

  /** The running service of that type in this station. */
  public BComponent getService(Type t)
  {
    BComponent service = find(this, t);
    if (service == null) throw new IllegalStateException("Service not found: " + t);
    return service;
  }

  private static BComponent find(BComponent c, Type t)
  {
    if (c instanceof BAbstractService && c.isRunning() && c.getType().is(t)) return c;
    for (BComponent kid : c.getChildComponents())
    {
      BComponent found = find(kid, t);
      if (found != null) return found;
    }
    return null;
  }

  /** Starts the components, without the licence check that startStation makes. */
  public void start()
  {
    enter();
    super.start();
  }

  public void startStation()
  {
    enter();
    Set<BComponent> refused = new HashSet<>();
    refuse(this, refused);
    start(refused);
  }

  private void refuse(BComponent c, Set<BComponent> refused)
  {
    if (c instanceof BAbstractService)
    {
      try { ((BAbstractService)c).getLicenseFeature(); }
      catch (RuntimeException e)
      {
        System.out.println(c.getName() + " not started: " + e.getMessage());
        refused.add(c);
        return;
      }
    }
    for (BComponent kid : c.getChildComponents()) refuse(kid, refused);
  }

  private final String name;
  private final BComponentSpace space = new BComponentSpace(this);
  private final ExecutorService thread = Executors.newSingleThreadExecutor(r ->
  {
    Thread t = new Thread(() -> { enter(); r.run(); }, "station " + getStationName());
    t.setDaemon(true);
    return t;
  });
}
