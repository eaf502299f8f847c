/*
 * Turns the change events of one component, and of its descendants down to the depth property,
 * into BEvents for process(). started() builds the subscriber and subscribes to the component the
 * ord resolves to. While the source is running, changed() re-subscribes when ord or depth changes
 * and updates the mask when events changes. stopped() drops all subscriptions. The events mask
 * configures the subscriber and also filters each incoming event again before it is wrapped.
 */
package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BComponentEventSource
    extends BEventSource
{




    
public static final Property ord = newProperty(Flags.SUMMARY, BOrd.DEFAULT, null);

public BOrd getOrd() { return (BOrd)get(ord); }

public void setOrd(BOrd v) { set(ord, v, null); }

    
public static final Property depth = newProperty(Flags.SUMMARY,  0, null);

public int getDepth() { return getInt(depth); }

public void setDepth(int v) { setInt(depth, v, null); }

    
public static final Property events = newProperty(0, BComponentEventMask.EMPTY, null);

public BComponentEventMask getEvents() { return (BComponentEventMask)get(events); }

public void setEvents(BComponentEventMask v) { set(events, v, null); }

    
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BComponentEventSource.class);




  /**
   * Created in started(), so it is null until the source first starts; changed() only touches it
   * while the source is running.
   */
  private EventSubscriber subscriber;

  public void started()
  {
	subscriber = new EventSubscriber();
    if (!getOrd().isNull())
      subscriber.subscribe(
        (BComponent) getOrd().get(), getDepth(), null);
    subscriber.setMask(getEvents());
  }

  public void stopped()
  {
	subscriber.unsubscribeAll();
  }

  public void changed(Property property, Context cx)
  {
    if (isRunning())
    {
      if (property.equals(ord) || property.equals(depth))
      {
    	subscriber.unsubscribeAll();
        if (!getOrd().isNull())
          subscriber.subscribe(
            (BComponent) getOrd().get(), getDepth(), cx);
      }
      if (property.equals(events))
      {
        subscriber.setMask(getEvents());
      }
    }
    super.changed(property, cx);
  }
  
  private class EventSubscriber extends Subscriber
  {
    public void event(BComponentEvent componentEvent)
	  {
	    // Events whose id is not in the events mask are dropped. Matching events are cloned and
	    // tagged with the source component's nav ord as the event source.
	    if (BComponentEventSource.this.getEvents().includes(componentEvent.getId()))
	    {
	      BEvent newEvent = new BEvent();
	      newEvent.setValue((BComponentEvent)componentEvent.clone());
	      newEvent.setSource(BOrdList.make(
	        componentEvent.getSourceComponent().getNavOrd()));
	      BComponentEventSource.this.process(newEvent);
	    }
	  }

	public EventSubscriber()
	{
	  this.setMask(BComponentEventSource.this.getEvents());
	}
  }

}
