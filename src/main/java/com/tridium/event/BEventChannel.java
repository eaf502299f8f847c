/*
 * Carries events between stations over a Fox channel named "Event". Outgoing events are each
 * encoded with ValueDocEncoder into a blob under "event" in a request and sent asynchronously
 * while the parent station is engaged; failed events can be queued, and flush later drains the
 * queue over an "eventStream" circuit. Incoming "event" requests and "eventStream" circuits are
 * decoded, and each event goes to the event service with this station's device extension ord added
 * to its source. Send outcomes are recorded on the station's BNiagaraEventDeviceExt, and the
 * methods that touch the queue are synchronized on the channel.
 */
package com.tridium.event;

import com.tridium.fox.message.FoxBlob;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.message.FoxTuple;
import com.tridium.fox.session.FoxCircuit;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.session.InvalidCommandException;
import com.tridium.fox.sys.BFoxChannel;
import com.tridium.nd.BNiagaraStation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

public class BEventChannel extends BFoxChannel
{

  public static final Type TYPE = Sys.loadType(BEventChannel.class);

  public Type getType()
  {
    return TYPE;
  }

  public BEventChannel()
  {
    super(CHANNEL_NAME);
    // The queue must exist before any send or flush, so it is created in the constructor rather
    // than on first use.
    init();
  }

  /**
   *  Process the request.
   */
  public FoxResponse process(FoxRequest request)
    throws Exception
  {
    String cmd = request.command;
    if (BEventService.log.isTraceOn()) BEventService.log.trace("Request received '" + cmd + '\'');
    // Only the "event" command is accepted here; every other command raises
    // InvalidCommandException.
    if (cmd.equals("event")) return event(request);

    // Throw exception for invalid command.
    throw new InvalidCommandException(cmd);
  }

  /**
   *  Circuit opened.
   */
  public void circuitOpened(FoxCircuit circuit)
    throws Throwable
  {
    String cmd = circuit.command;
    if (BEventService.log.isTraceOn()) BEventService.log.trace("Circuit open '" + cmd + '\'');
    // An "eventStream" circuit is read to its end inside this call; any other circuit command is
    // rejected.
    if (cmd.equals("eventStream")) event(circuit);

    // Throw exception for invalid command.
    else throw new InvalidCommandException(cmd);
  }

  public synchronized void sendEvent(BEvent e)
  {
    sendEvent(e, true);
  }
  
  /**
   * Sends one event; on failure the event is queued for the next flush if queue is true.
   */
  public synchronized void sendEvent(BEvent e, boolean queue)
  {
    BEventService.log.trace("Sending event.");
    // The station is engaged under the key "eventChannel" with 5000 before sending, and the
    // finally block always disengages the same key, whether the send succeeded or not.
    try
    {
      ((BNiagaraStation)getConnection().getParent()).engageNoRetry("eventChannel", 5000);
      sendAsync(makeRequest(e));
      getDeviceExt().setLastSendTime(BAbsTime.now());
    }
    catch (Exception ex)
    {
      if (BEventService.log.isTraceOn()) BEventService.log.error("Unable to send event.", ex);
      // With queue false a failed event is dropped and only the failure is recorded; with queue
      // true it waits in the queue for the next flush.
      if (queue) this.queue.enqueue(e);
      getDeviceExt().setLastSendFailureTime(BAbsTime.make());
      getDeviceExt().setLastSendFailureCause(ex.toString());
    }
    finally
    {
      ((BNiagaraStation)getConnection().getParent()).disengage("eventChannel");
    }
  }

  public synchronized void sendEvents(BEvent[] es)
    throws Exception
  {
    sendEvents(es, true);
  }

  /**
   * Sends several events in one request; on failure they are queued for the next flush if queue is true.
   */
  public synchronized void sendEvents(BEvent[] es, boolean queue)
    throws Exception
  {
    BEventService.log.trace("Sending events.");
    try
    {
      ((BNiagaraStation)getConnection().getParent()).engageNoRetry("eventChannel", 5000);
      sendAsync(makeRequest(es));
      getDeviceExt().setLastSendTime(BAbsTime.now());
    }
    catch (Exception ex)
    {
      if (BEventService.log.isTraceOn()) BEventService.log.error("Unable to send events.", ex);
      // Each event in the array is queued separately and in order, so a later flush streams them
      // one per message rather than as one batch.
      if (queue)
        for(int i = 0; i < es.length; i++) this.queue.enqueue(es[i]);
      getDeviceExt().setLastSendFailureTime(BAbsTime.make());
      getDeviceExt().setLastSendFailureCause(ex.toString());
    }
    finally
    {
      ((BNiagaraStation)getConnection().getParent()).disengage("eventChannel");
    }
  }

  private final FoxResponse event(FoxRequest request)
  {
    // Each "event" entry in the request is one encoded event, so a request may carry several.
    FoxTuple[] ea = request.list("event");
    if (BEventService.log.isTraceOn()) BEventService.log.trace("Received " + ea.length + " event(s).");
    processEvents(ea);

    // Return response.
    return new FoxResponse(request);
  }

  /**
   * Streams all queued events over an "eventStream" circuit, marking the last one.
   */
  public synchronized void flush()
  {
    // An empty queue returns before any circuit is opened or the station is engaged.
    if (queue.isEmpty()) return;
    if (BEventService.log.isTraceOn()) BEventService.log.trace("Flushing " + queue.size() + " queued events.");
    FoxCircuit circuit = null;
    try
    {
      // Open circuit.
      circuit = openCircuit("eventStream");
      ((BNiagaraStation)getConnection().getParent()).engageNoRetry("eventChannelStream", 5000);

      // Flush queue.
      try
      {
        while (!queue.isEmpty())
        {
          BEventService.log.trace("Flushing event.");
          FoxRequest request = makeRequest((BEvent)queue.peek());
          // The final queued event carries "last", which ends the receiver's read loop; with three
          // queued events, the first two messages are unflagged and the third is flagged.
          if (queue.size() == 1)
          {
            request.add("last", true);
            circuit.writeMessage(request);
            queue.dequeue();
            break;
          } else
          {
            circuit.writeMessage(request);
            queue.dequeue();
          }
        }
        // Reached only if every queued message was written. An event leaves the queue only once it
        // is written, so after a write failure it and those after it stay queued for a later flush.
        getDeviceExt().setLastSendTime(BAbsTime.now());
      }
      catch (Exception e)
      {
        // A write failure is recorded here but does not skip closing the circuit below; failures
        // in opening the circuit or engaging go to the outer catch instead.
        getDeviceExt().setLastSendFailureTime(BAbsTime.make());
        getDeviceExt().setLastSendFailureCause(e.toString());
      }

      // Close circuit.
      circuit.close();
    }
    catch (Exception e)
    {
      BEventService.log.error("Unable to flush events.", e);
    }
    finally
    {
      ((BNiagaraStation)getConnection().getParent()).disengage("eventChannelStream");
      // Closes the circuit if an exception skipped the close above.
      if (circuit != null && circuit.isOpen()) circuit.close();
    }
    BEventService.log.trace("Circuit closed.");
  }

  private final void event(FoxCircuit circuit)
    throws Exception
  {
    try
    {
      // Stream events.
      FoxMessage message;
      // Reads messages until one has "last" set, treating a missing flag as false; any read or
      // decode error ends the loop, and the circuit is still closed afterwards.
      do
      {
        // Read message.
        message = circuit.readMessage();
        FoxTuple[] ea = message.list("event");
        if (BEventService.log.isTraceOn()) BEventService.log.trace("Received " + ea.length + " event(s).");
        processEvents(ea);
      }
      while (!message.getBoolean("last", false));
    }
    catch (Exception e)
    {
      BEventService.log.error("Error streaming events.", e);
    }

    // Close circuit.
    circuit.close();
    BEventService.log.trace("Circuit closed.");
  }

  private final FoxRequest makeRequest(BEvent e)
  {
    // If encoding fails, the request is still returned but carries no "event" entry, so the
    // receiver sees zero events.
    FoxRequest request = makeRequest("event");
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ValueDocEncoder enc = new ValueDocEncoder(out);
      enc.encodeDocument(e);
      enc.close();
      request.add("event", out.toByteArray());
    }
    catch (Exception ex)
    {
      BEventService.log.error("Unable to encode event", ex);
    }
    return request;
  }

  private final FoxRequest makeRequest(BEvent[] es)
  {
    FoxRequest request = makeRequest("event");
    for(int i = 0; i < es.length; i++)
    {
      // Each event is encoded in its own try, so one that cannot be encoded is skipped and the
      // rest are still added; with three events and the second failing, the request carries two
      // blobs.
      try
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ValueDocEncoder enc = new ValueDocEncoder(out);
        enc.encodeDocument(es[i]);
        enc.close();
        request.add("event", out.toByteArray());
      }
      catch (Exception ex)
      {
        BEventService.log.error("Unable to encode event", ex);
      }
    }
    return request;
  }

  private final void processEvents(FoxTuple[] ea)
  {
    // Process events.
    for(int i = 0; i < ea.length; i++)
    {
      // Each tuple is treated as a FoxBlob; a wrong type or a decode failure is logged, and the
      // remaining events are still processed.
      try
      {
        ByteArrayInputStream in = new ByteArrayInputStream(((FoxBlob) ea[i]).data);
        ValueDocDecoder dec = new ValueDocDecoder(in);
        BEvent e = (BEvent)dec.decodeDocument();
        dec.close();
        // Appends this station's device extension ord to the event's source list, so the event
        // records the station it arrived through.
        e.setSource(BOrdList.add(e.getSource(), getDeviceExt().getSlotPathOrd()));
        BEventService.get().process(e);
      }
      catch (Exception e)
      {
        BEventService.log.error("Unable to procese event(s).", e);
      }
    }
  }

  /**
   * Returns the station's event device extension, or null if it cannot be found.
   */
  private final BNiagaraEventDeviceExt getDeviceExt()
  {
    try
    {
      // Uses the first BNiagaraEventDeviceExt child of the station; if there is none, the indexing
      // exception is caught and null is returned.
      BNiagaraStation station = (BNiagaraStation)getConnection().getParent();
      return (BNiagaraEventDeviceExt)station.getChildren(BNiagaraEventDeviceExt.class)[0];
    }
    catch (Exception e)
    {
      BEventService.log.error("Unable to find BNiagaraEventDeviceExt.", e);
      return null;
    }
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  public static final String CHANNEL_NAME = "Event";

  ////////////////////////////////////////////////////////////////
  // Framework
  ////////////////////////////////////////////////////////////////

  private final void init()
  {
    queue = new Queue();
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private Queue queue;
}
