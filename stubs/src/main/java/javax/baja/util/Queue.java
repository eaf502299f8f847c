/* Stand-in for the host framework's Queue: a first-in first-out queue that threads share. */
package javax.baja.util;

import java.util.LinkedList;

public class Queue
{
  public synchronized void enqueue(Object o)
  {
    items.add(o);
    notifyAll();
  }

  /** Waits until an item is there. */
  public synchronized Object dequeue() throws InterruptedException
  {
    while (items.isEmpty()) wait();
    return items.removeFirst();
  }

  /** The first item, left in the queue; null when empty. */
  public synchronized Object peek() { return items.peekFirst(); }

  public synchronized boolean isEmpty() { return items.isEmpty(); }
  public synchronized int size() { return items.size(); }

  private final LinkedList<Object> items = new LinkedList<>();
}
