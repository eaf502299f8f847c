/*
 * A device extension on a Niagara station that holds the event channel's send status: last success
 * time, last failure time and cause, all read-only and written by BEventChannel after each send or
 * flush. When the client connection opens it flushes any events the channel has queued, and the
 * other connection callbacks do nothing. It shows as "Events" in its parent.
 */
package com.tridium.event;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.nd.BINiagaraDeviceExt;
import com.tridium.nd.BNiagaraStation;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraEventDeviceExt extends BDeviceExt 
  implements BINiagaraDeviceExt, BIMixIn
{

  public BAbsTime getLastSendTime() { return (BAbsTime)get(lastSendTime); }
  public void setLastSendTime(BAbsTime v) { set(lastSendTime, v, null); }
  /**
   * Stays NULL until the first successful send, and it is shown with milliseconds.
   */
  public static final Property lastSendTime = 
    newProperty(Flags.READONLY | Flags.SUMMARY, BAbsTime.NULL, 
      BFacets.make("showMilliseconds", BBoolean.TRUE));

  public BAbsTime getLastSendFailureTime() { return (BAbsTime)get(lastSendFailureTime); }
  public void setLastSendFailureTime(BAbsTime v) { set(lastSendFailureTime, v, null); }
  public static final Property lastSendFailureTime = 
    newProperty(Flags.READONLY | Flags.SUMMARY, BAbsTime.NULL, 
      BFacets.make("showMilliseconds", BBoolean.TRUE));

  public String getLastSendFailureCause() { return getString(lastSendFailureCause); }
  public void setLastSendFailureCause(String v) { setString(lastSendFailureCause, v, null); }
  /**
   * Holds the toString of the latest failure's exception; a later success updates only
   * lastSendTime and leaves this value as it was.
   */
  public static final Property lastSendFailureCause = 
    newProperty(Flags.READONLY, "", null);

  public void clientOpened()
  {
    // Flush any queued events on initial connection establishment.
    BFoxClientConnection c = ((BNiagaraStation)getParent()).getClientConnection();
    // The channel is found by CHANNEL_NAME and TYPE, and any failure in the lookup or the flush is
    // printed rather than passed to the caller.
    try { BEventChannel ec = (BEventChannel)c.getChannels().get(BEventChannel.CHANNEL_NAME, BEventChannel.TYPE); ec.flush(); } catch (Exception e) { e.printStackTrace(); }
  }

  public void serverOpened() {}
  public void clientClosed() {}
  public void serverClosed() {}

  public String getDisplayNameInParent(Context cx) { return "Events"; }

  ////////////////////////////////////////////////////////////////
  // Object
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraEventDeviceExt.class);

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.make("module://event/icons/event.png");
}
