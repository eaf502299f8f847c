/* Stand-in for the host framework's Worker: a thread that runs work until it is stopped. */
package javax.baja.util;

public abstract class Worker
{
  public synchronized void start(ThreadGroup group, String name)
  {
    thread = new Thread(group, this::work, name);
    thread.setDaemon(true);
    thread.start();
  }

  public void stop()
  {
    Thread t;
    synchronized (this) { t = thread; thread = null; }
    if (t == null) return;
    t.interrupt();
    try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }

  /** Runs on the worker's thread until it is interrupted. */
  protected abstract void work();

  private Thread thread;
}
