package com.tridium.event.recipients;

import com.tridium.event.BEventChannel;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.sysdef.BProviderStation;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nd.SysDefSession;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This recipient sends the event to the supervisor and/or subordinate
 * stations of the local station in the system definition.
 * 
 * 
 * @see BEvent
 * @see BEventRecipient
 */
public class BSysDefStationsRecipient
    extends BEventRecipient
{

  /**
   * Slot for the {@code supervisors} property.
   * @see #getSupervisors()
   * @see #setSupervisors
   */
  public static final Property supervisors = newProperty(0, false, null);

  /**
   * Get the {@code supervisors} property.
   * @see #supervisors
   */
  public boolean getSupervisors() { return getBoolean(supervisors); }

  /**
   * Set the {@code supervisors} property.
   * @see #supervisors
   */
  public void setSupervisors(boolean v) { setBoolean(supervisors,v,null); }

  /**
   * Slot for the {@code subordinates} property.
   * @see #getSubordinates()
   * @see #setSubordinates
   */
  public static final Property subordinates = newProperty(0, false, null);

  /**
   * Get the {@code subordinates} property.
   * @see #subordinates
   */
  public boolean getSubordinates() { return getBoolean(subordinates); }

  /**
   * Set the {@code subordinates} property.
   * @see #subordinates
   */
  public void setSubordinates(boolean v) { setBoolean(subordinates,v,null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BSysDefStationsRecipient.class);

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
  // Recieve Method
  ////////////////////////////////////////////////////////////////

  public void eventReceived(BEvent event) {

    // Declared outside the try so the finally block can close it on every exit path.
    SysDefSession session = null;

    try
    {
      BNiagaraNetwork nw = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
      // A new system definition session is opened for each event and closed in finally.
      session = nw.createSysDefSession(null);
      if (session != null)
      {
        // A local station absent from the system definition sends nothing; finally still closes
        // the session.
        if (session.getLocalStation() == null)
        {
          // couldn't find ourselve in the sysdef so just bail out
          return;
        }

        // Subordinates are sent to before supervisors; with both flags false nothing is sent.
        if (getSubordinates())
        {
          BINiagaraStation[] subordinates =
             session.getSubordinates(session.getLocalStation());
          for(int i=0; i < subordinates.length; ++i)
          {
            // Each station is cast to BProviderStation, and any other implementation throws
            // ClassCastException. With no catch here, one failing station skips the remaining ones
            // and the exception reaches the caller after the session closes.
            BFoxClientConnection subCon =
               ((BProviderStation) subordinates[i]).getFoxSession().getConnection();
            sendToStation(event, subCon);
          }
        }
        if (getSupervisors())
        {
          BINiagaraStation[] supervisors =
             session.getSupervisors(session.getLocalStation());
          for(int i=0; i < supervisors.length; ++i)
          {
            BFoxClientConnection supCon =
               ((BProviderStation) supervisors[i]).getFoxSession().getConnection();
            sendToStation(event, supCon);
          }
        }
      }
    }
    finally
    {
      // Closed only while still open, so a session already closed is not closed again.
      if (session != null && session.isOpen()) session.close();
    }
  }

  private final void sendToStation(BEvent event, BFoxClientConnection connection)
  {
    // Looks up the connection's channel named "Event"; a null result throws here and ends the loop
    // in eventReceived.
    BEventChannel ch = (BEventChannel)connection.getChannels().get("Event", BEventChannel.TYPE );
    ch.sendEvent(event);
  }


////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////


  public BIcon getIcon() { return icon; }

}
