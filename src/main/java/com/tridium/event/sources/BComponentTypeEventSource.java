/*
 * Turns component events from every component of the chosen type in this source's component space
 * into BEvents for process(). started() creates a TypeSubscriber over getComponentSpace() and
 * subscribes to the resolved typeSpec type unless the spec is null. While the source is running, a
 * typeSpec change clears and re-subscribes, and an events change updates the mask. stopped()
 * unsubscribes everything. Incoming events are filtered by the events mask, then cloned and
 * wrapped.
 */
package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeSubscriber;
import javax.baja.util.BTypeSpec;

public class BComponentTypeEventSource
    extends BEventSource
{




    
/**
 * The targetType facet names baja:Component as the kind of type this spec is meant to select.
 */
public static final Property typeSpec = newProperty(Flags.SUMMARY, BTypeSpec.DEFAULT, BFacets.make("targetType", BString.make("baja:Component")));

public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }

public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

    
public static final Property events = newProperty(0, BComponentEventMask.EMPTY, null);

public BComponentEventMask getEvents() { return (BComponentEventMask)get(events); }

public void setEvents(BComponentEventMask v) { set(events, v, null); }

    
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BComponentTypeEventSource.class);




  private EventTypeSubscriber subscriber;

  public void started()
  {
	// The component space is taken once at start; changed() reuses this subscriber and does not
	// look it up again.
	subscriber = new EventTypeSubscriber(getComponentSpace());
    if (!getTypeSpec().isNull())
      subscriber.subscribe(getTypeSpec().getResolvedType(), null);
  }

  public void stopped()
  {
	subscriber.unsubscribeAll();
  }

  public void changed(Property property, Context cx)
  {
    if (isRunning())
    {
      if (property.equals(typeSpec))
      {
    	subscriber.unsubscribeAll();
        if (!getTypeSpec().isNull())
          subscriber.subscribe(getTypeSpec().getResolvedType(), null);
      }
      if (property.equals(events))
      {
        subscriber.setMask(getEvents());
      }
    }
    super.changed(property, cx);
  }
  
  private class EventTypeSubscriber extends TypeSubscriber
  {
    public void event(BComponentEvent componentEvent)
	  {
	    if (BComponentTypeEventSource.this.getEvents().includes(componentEvent.getId()))
	    {
	      BEvent newEvent = new BEvent();
	      newEvent.setValue((BComponentEvent)componentEvent.clone());
	      BOrd sourceOrd = componentEvent.getSourceComponent().getNavOrd();
	      // The source list is set only when the component has a nav ord, so events from
	      // components without one are still processed but carry no source.
	      if (sourceOrd != null)
	        newEvent.setSource(BOrdList.make(sourceOrd));
	      BComponentTypeEventSource.this.process(newEvent);
	    }
	  }

    public EventTypeSubscriber(BComponentSpace space)
	{
      super(space);
      this.setMask(BComponentTypeEventSource.this.getEvents());
	}
  }

}
