/* Stand-in for the host framework's FoxCircuit: one end of an in-memory stream of messages
   between two stations' channels. */
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;
import javax.baja.util.Queue;

public class FoxCircuit
{
  /** Two connected ends; what one writes the other reads. */
  public static FoxCircuit[] pair(String command)
  {
    Queue a = new Queue(), b = new Queue();
    FoxCircuit x = new FoxCircuit(command, a, b), y = new FoxCircuit(command, b, a);
    x.peer = y;
    y.peer = x;
    return new FoxCircuit[] { x, y };
  }

  private FoxCircuit(String command, Queue in, Queue out)
  {
    this.command = command;
    this.in = in;
    this.out = out;
  }

  public FoxMessage readMessage() throws Exception
  {
    Object m = in.dequeue();
    if (m == CLOSED) throw new java.io.EOFException("circuit closed");
    return (FoxMessage)m;
  }

  public void writeMessage(FoxMessage m) throws Exception
  {
    if (!isOpen()) throw new java.io.IOException("circuit closed");
    out.enqueue(m);
  }

  public synchronized boolean isOpen() { return open && peer.open; }

  public void close()
  {
    synchronized (this) { open = false; }
    out.enqueue(CLOSED);
  }

  private static final Object CLOSED = new Object();

  public final String command;
  private final Queue in;
  private final Queue out;
  private FoxCircuit peer;
  private boolean open = true;
}
