/*
 * A folder for grouping event sources under the event service, which checks new and renamed event
 * sources against those the service already knows. A name is rejected if it is "defaultSource", or
 * if the service's getEventSource returns a source for it whose name is not "defaultSource". The
 * folder may sit only under the event service or another folder of this type, and the only folders
 * it accepts as children are its own type.
 */
package com.tridium.event;

import javax.baja.event.BEventService;
import javax.baja.event.BEventSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BEventSourceFolder extends BFolder
{

  public static final Type TYPE = Sys.loadType(BEventSourceFolder.class);

  public Type getType()
  {
    return TYPE;
  }
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    // The check runs only while the component is running, only for event source values, and only
    // when a name is given.
    if(isRunning() && value.getType().is(BEventSource.TYPE) && name != null)
    {
      BEventSource matchSource = 
      ((BEventService)BOrd.make("service:event:EventService").get(this)).getEventSource(name);
      // For example, adding "ahu1" when the service already returns a source named "ahu1" throws;
      // the name "defaultSource" itself is always rejected.
      if(name.equals("defaultSource") || !matchSource.getName().equals("defaultSource")) //any match other than the defaultSource is a duplicate
      {
        throw new LocalizableRuntimeException("event", "DuplicateEventSource", new String[] {name});
      }
    }
    super.checkAdd(name, value, flags, facets, cx);
  }
  public void checkRename(Property prop, String newName, Context cx)
  {
    // Applies the same duplicate rule to the new name of a renamed event source.
    if(isRunning() && prop.getType().is(BEventSource.TYPE))
    {
      // The service is looked up through the "service:event:EventService" ord on each call, and a
      // clash raises IllegalNameException rather than the exception used for adds.
      BEventSource matchSource = 
        ((BEventService)BOrd.make("service:event:EventService").get(this)).getEventSource(newName);
        if(newName.equals("defaultSource") || !matchSource.getName().equals("defaultSource"))
        {
          throw new IllegalNameException("event", "DuplicateEventSource", new String[] {newName});
        }
    }
   super.checkRename(prop, newName, cx);
  }

  public boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BEventService ||
            parent instanceof BEventSourceFolder);
  }

  public boolean isChildLegal(BComponent child)
  {
    // Rejects other folder types; children that are not folders fall through to the superclass
    // rules.
    if (child.getType().is(BFolder.TYPE) && !child.getType().is(TYPE)) return false;    

    return super.isChildLegal(child); 
  }

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.make(BOrdList.make(new BOrd []{
                  BOrd.make("module://icons/x16/folder.png"),
                  BOrd.make("module://event/icons/eventBadge.png")}));
}
