/* Stand-in for the host framework's ThreadPoolWorker: runs each Runnable put on its queue. */
package javax.baja.util;

public class ThreadPoolWorker extends Worker
{
  public ThreadPoolWorker(Queue queue) { this.queue = queue; }

  protected void work()
  {
    while (true)
    {
      Runnable r;
      try { r = (Runnable)queue.dequeue(); }
      catch (InterruptedException e) { return; }
      try { r.run(); } catch (RuntimeException e) { e.printStackTrace(); }
    }
  }

  private final Queue queue;
}
