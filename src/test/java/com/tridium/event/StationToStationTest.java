/*
 * Checks station-to-station delivery over fox. The Event channel decodes events from requests and
 * from a stream circuit and processes them in the receiving station, while station recipients send
 * events to a named network peer or to peers chosen by sysdef role. pair() builds two stations
 * that each see the other, and a Recorder on the receiver's service shows what arrived.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.recipients.BStationRecipient;
import com.tridium.event.recipients.BSysDefStationsRecipient;
import com.tridium.fox.session.FoxCircuit;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.InvalidCommandException;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import java.io.ByteArrayOutputStream;

import javax.baja.event.BEvent;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;

class StationToStationTest
{
  /**
   * Serializes an event as a value document, the form that the channel's event entries carry.
   */
  private static byte[] encode(BEvent e) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ValueDocEncoder(out).encodeDocument(e);
    return out.toByteArray();
  }

  private static Recorder recorderIn(BStation station)
  {
    Recorder r = new Recorder();
    service(station).routeTo(r);
    return r;
  }

  private static BNiagaraEventDeviceExt ext(BStation station)
  {
    // The first event device extension under the station's peer, where send times and send
    // failures are recorded.
    return (BNiagaraEventDeviceExt)peer(station).getChildren(BNiagaraEventDeviceExt.class)[0];
  }

  @Test
  void channelReceivesRequestsAndStreams() throws Throwable
  {
    BStation b = pair()[1];
    b.enter();
    Recorder r = recorderIn(b);
    BEventChannel channel = (BEventChannel)peer(b).getServerConnection().getChannels().get("Event");
    BEvent e = event("one");
    e.setSource(BOrdList.make(BOrd.make("slot:/sensor")));
    FoxRequest request = new FoxRequest("event");
    request.add("event", encode(e));
    request.add("event", "garbage".getBytes());
    request.add("event", encode(event("C:\\new")));
    // The undecodable entry is skipped while the valid entries around it are still processed,
    // including a value with a backslash that must survive encoding.
    channel.process(request);
    assertEquals("[one, C:\\new]", r.values());
    assertEquals(e.getUuid(), r.events.get(0).getUuid());
    // The received event keeps its uuid, and the receiving extension's slot path is appended to
    // its source list.
    assertEquals(BOrdList.add(e.getSource(), ext(b).getSlotPathOrd()), r.events.get(0).getSource());

    FoxCircuit[] ends = FoxCircuit.pair("eventStream");
    FoxRequest first = new FoxRequest("event"), last = new FoxRequest("event");
    first.add("event", encode(event("three")));
    last.add("event", encode(event("four")));
    last.add("last", true);
    ends[0].writeMessage(first);
    ends[0].writeMessage(last);
    // Messages written before the circuit opens are read when it opens, and the one marked last
    // ends the stream and closes the far end.
    channel.circuitOpened(ends[1]);
    assertEquals("[one, C:\\new, three, four]", r.values());
    assertFalse(ends[0].isOpen());

    // Any other command or circuit name is refused with InvalidCommandException.
    assertThrows(InvalidCommandException.class, () -> channel.process(new FoxRequest("other")));
    assertThrows(InvalidCommandException.class, () -> channel.circuitOpened(FoxCircuit.pair("other")[1]));
  }

  @Test
  void stationRecipientSendsToTheNamedStation()
  {
    BStation[] stations = pair();
    Recorder r = recorderIn(stations[1]);
    // A recipient naming a station missing from the network is routed as well, and it must not
    // block delivery to b.
    BStationRecipient unknown = BStationRecipient.make("nobody");
    service(stations[0]).routeTo(unknown);
    service(stations[0]).routeTo(BStationRecipient.make("b"));
    service(stations[0]).process(event("hello"));
    waitFor(() -> r.events.size() == 1);
    assertEquals("[hello]", r.values());
    // A successful send stamps the last send time on the sender's extension.
    assertFalse(ext(stations[0]).getLastSendTime().isNull());
  }

  @Test
  void unreachableStationQueuesUntilTheClientOpens() throws Exception
  {
    BStation[] stations = pair();
    Recorder r = recorderIn(stations[1]);
    BNiagaraStation toB = peer(stations[0]);
    // While b is unreachable, sends fail: a failure time and a not reachable cause are recorded,
    // and no send time is set.
    toB.setReachable(false);
    BStationRecipient recipient = BStationRecipient.make("b");
    recipient.eventReceived(event("x"));
    recipient.eventReceived(event("y"));
    BNiagaraEventDeviceExt ext = ext(stations[0]);
    assertFalse(ext.getLastSendFailureTime().isNull());
    assertTrue(ext.getLastSendFailureCause().contains("not reachable"));
    assertTrue(ext.getLastSendTime().isNull());

    // Once b is reachable again, the held events x and y arrive first, then p and q, sent directly
    // on the client channel after a flush.
    toB.setReachable(true);
    waitFor(() -> r.events.size() == 2);
    BEventChannel channel = (BEventChannel)toB.getClientConnection().getChannels().get("Event", BEventChannel.TYPE);
    channel.flush();
    channel.sendEvents(new BEvent[] { event("p"), event("q") });
    waitFor(() -> r.events.size() == 4);
    assertEquals("[x, y, p, q]", r.values());
  }

  @Test
  void sysDefRecipientSendsToTheChosenRoles()
  {
    BStation[] stations = pair();
    Recorder r = recorderIn(stations[1]);
    BNiagaraStation toB = peer(stations[0]);
    BNiagaraNetwork network = (BNiagaraNetwork)stations[0].get("NiagaraNetwork");
    BSysDefStationsRecipient recipient = new BSysDefStationsRecipient();

    // Delivery needs a chosen role that matches the peer's, and the local station must be in
    // sysdef. Nothing chosen, supervisors only while b is a subordinate, and the local station
    // outside sysdef are all dropped, leaving three.
    toB.setSysDefRole("subordinate");
    recipient.eventReceived(event("none chosen"));
    recipient.setSupervisors(true);
    recipient.eventReceived(event("not a supervisor"));
    recipient.setSubordinates(true);
    recipient.eventReceived(event("to subordinate"));
    toB.setSysDefRole("supervisor");
    recipient.setSubordinates(false);
    recipient.eventReceived(event("to supervisor"));
    network.setLocalInSysDef(false);
    recipient.eventReceived(event("not in sysdef"));
    network.setLocalInSysDef(true);
    recipient.eventReceived(event("last"));
    waitFor(() -> r.events.size() == 3);
    assertEquals("[to subordinate, to supervisor, last]", r.values());
  }
}
