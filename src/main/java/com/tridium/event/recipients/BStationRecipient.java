/*
 * Forwards each received event to the single remote station named by the remoteStation property.
 * On each event it looks up the network service, resolves the station by that name, takes the
 * station's client connection, and sends the event over the channel named "Event". Any failure
 * along this path is printed and the event is dropped, with no retry or queueing.
 */
package com.tridium.event.recipients;

import com.tridium.event.BEventChannel;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This recipient sends the event to a specified NiagaraStation.
 * 
 * 
 * @see BEvent
 * @see BEventRecipient
 */
public class BStationRecipient
  extends BEventRecipient
{
////////////////////////////////////////////////////////////////
// Setup
////////////////////////////////////////////////////////////////

  /*-
    class BStationRecipient
    {
    properties 
    {
       remoteStation : String
       {
           fieldEditor = "event:RemoteStationFE"
           default = ""
       }
    }
  -*/

    /**
     * Slot for the {@code remoteStation} property.
     * 
     * @see #getRemoteStation()
     * @see #setRemoteStation
     */
    public static final Property remoteStation = newProperty(0, "", BFacets.make("fieldEditor", BString.make("event:RemoteStationFE")));
  
    /**
     * Get the {@code remoteStation} property.
     * 
     * @see #remoteStation
     */
    public String getRemoteStation() {
      // The name is read again on every event, so changing it redirects the next event without a
      // restart.
      return getString(remoteStation);
    }
  
    /**
     * Set the {@code remoteStation} property.
     * 
     * @see #remoteStation
     */
    public void setRemoteStation(String v) {
      setString(remoteStation, v, null);
    }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BStationRecipient.class);

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.make(
     BOrdList.make(
        new BOrd[] {
           BOrd.make("module://icons/x16/device.png"),
           BOrd.make("module://event/icons/eventBadge.png")
        }
     )
  );

////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////

  public static BStationRecipient make(String station)
  {      
    // The factory only sets the name. The returned component is not yet added to anything or
    // started.
    BStationRecipient r = new BStationRecipient();
    r.setRemoteStation(station);
    return r;
  }

////////////////////////////////////////////////////////////////
// Recieve Method
////////////////////////////////////////////////////////////////

  public void eventReceived(BEvent event) {
    try
    {
      // The service is looked up per event rather than cached.
      BNiagaraNetwork nw = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
      // Whatever getNiagaraStation returns is cast. If it is not a BNiagaraStation, the
      // ClassCastException lands in the catch below.
      sendToStation(event, (BNiagaraStation)nw.getNiagaraStation(getRemoteStation()) );
    } 
    catch (Exception e) 
    {
      // Any exception from the lookup or the send ends here. The stack trace goes to standard
      // error and the event is lost.
      e.printStackTrace();
    }
  }

  /**
   * Called only from eventReceived, so anything thrown here reaches that catch.
   */
  private final void sendToStation(BEvent event, BNiagaraStation station) 
  { 
    // Fetches the channel by both name and expected type. The cast assumes the station's client
    // connection exposes such a channel.
    BEventChannel ch = (BEventChannel)station.getClientConnection().getChannels().get("Event", BEventChannel.TYPE );
    // Sends over the connection that the station object already holds.
    ch.sendEvent(event);
  }


////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////


  public BIcon getIcon() { return icon; }

}
