package javax.baja.event;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;

import com.tridium.event.recipients.BOutputStreamRecipient;

import example.StationExample;

/** Builds the stations the tests use, as the host would, and waits for their threads. */
public final class Stations
{
  /** The example's station, plus the extras. */
  public static BStation station(String name, BComponent... extras)
  {
    BStation station = StationExample.station(name);
    for (BComponent c : extras) station.add(null, c, 0);
    return station;
  }

  /** Built and started, past the licence check, as the tests begin behind it. */
  public static BStation started(BComponent... extras)
  {
    BStation station = station("local", extras);
    station.start();
    return station;
  }

  /** Stations "a" and "b", each with a network holding the other, reachable; the caller is in a. */
  public static BStation[] pair()
  {
    BNiagaraNetwork networkA = new BNiagaraNetwork(), networkB = new BNiagaraNetwork();
    BStation a = station("a", networkA), b = station("b", networkB);
    BNiagaraStation toB = new BNiagaraStation(), toA = new BNiagaraStation();
    toB.setRemote(b);
    toA.setRemote(a);
    networkA.add("b", toB, 0);
    networkB.add("a", toA, 0);
    b.start();
    a.start();
    toA.setReachable(true);
    toB.setReachable(true);
    return new BStation[] { a, b };
  }

  public static BNiagaraStation peer(BStation station)
  {
    BNiagaraNetwork network = (BNiagaraNetwork)station.get("NiagaraNetwork");
    return (BNiagaraStation)network.getChildComponents()[0];
  }

  public static BEventService service(BStation station) { return (BEventService)station.get("EventService"); }

  /** An event whose value is the text. */
  public static BEvent event(String text)
  {
    BEvent e = new BEvent();
    e.setValue(BString.make(text));
    return e;
  }

  public static void waitFor(BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
  }

  /** A filter keeping what reaches it, at once, on the calling thread. */
  public static final class Recorder extends BEventFilter
  {
    public final List<BEvent> events = new CopyOnWriteArrayList<>();
    public void doProcess(BEvent e) { events.add(e); }
    public String values() { return events.stream().map(e -> e.toString(null)).toList().toString(); }
  }

  /** A recipient writing to a buffer, whose lines the tests read. */
  public static final class Output
  {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final BOutputStreamRecipient recipient = BOutputStreamRecipient.make(out);

    public String text() { return out.toString(); }

    /** Waits until the service's worker has written the expected text. */
    public void await(String expected) { waitFor(() -> text().equals(expected)); }
  }
}
