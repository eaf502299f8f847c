/*
 * Hosts the event routing: event sources sit directly under it or in event source folders, and
 * events it processes are handed to its default source, which fires them to whatever is routed
 * there. It owns a queue and a thread pool worker; recipients post their process invocations to
 * the queue and the worker drains it. Starting the service also gives each fox server connection
 * an Event channel and enables the device extension mix-in, while stopping it stops the worker and
 * disables the mix-in. While running, adds and renames are checked so that no two event sources
 * share a name anywhere in the tree.
 */
package javax.baja.event;

import com.tridium.event.BEventChannel;
import com.tridium.event.BEventSourceFolder;
import com.tridium.event.BNiagaraEventDeviceExt;
import com.tridium.fox.sys.BFoxChannelRegistry;
import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BServerConnections;

import javax.baja.agent.AgentList;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.Queue;
import javax.baja.util.ThreadPoolWorker;
import javax.baja.util.Worker;

/**
 *  The EventService contains the event sources, directly or in event
 * source folders, and passes the events it processes to its default
 * source.  Queued invocations are run by its worker.
 */
@SuppressWarnings("deprecation")
public class BEventService extends BAbstractService
  implements BIEventRoutable 
{

////////////////////////////////////////////////////////////////
// Property - defaultSource
////////////////////////////////////////////////////////////////
  
  public BEventSource getDefaultSource() { return (BEventSource)get(defaultSource); }
  public void setDefaultSource(BEventSource v) { set(defaultSource, v, null); }
  
////////////////////////////////////////////////////////////////
// Action - process
////////////////////////////////////////////////////////////////
  
  public void process(BEvent event)  { invoke(process, event, null); }
  public static final Action process = newAction(Flags.SUMMARY, new BEvent(), null);
  
////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  /**
   * The default source lives in a slot named "defaultSource", the name checkAdd and checkRename
   * compare against to tell a fallback lookup from a real match.
   */
  public static final Property defaultSource = newProperty(0, new BEventSource(), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type[] getServiceTypes() { return new Type[] { TYPE }; } 

  static Class serviceClass;

  static 
  {
    Class c = serviceClass;
    // The element type of the named array class, BEventService itself, is what Sys.loadType
    // receives.
    if (c == null) serviceClass = c = classForName("[Ljavax.baja.event.BEventService;", false);
    TYPE = Sys.loadType(c);
  }

  /**
   * Loads the named class; unless isArray is set, the component
   * type of the named array class is returned.
   */
  static Class classForName(String typeName, boolean isArray)
  {
    try
    {
      Class result = Class.forName(typeName);
      if (!isArray) result = result.getComponentType();
      return result;
    }
    catch(ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * Filled on the first start with the fox server connection class, so later starts skip the class
   * lookup.
   */
  static Class foxConnectionClass;

///////////////////////////////////////////////////////////
// State
///////////////////////////////////////////////////////////
  
  public void serviceStarted()
  {
    // The worker runs on a thread pool in the starting thread's group and drains the queue that
    // BEventRecipient.post fills.
    worker.start(Thread.currentThread().getThreadGroup(), "EventService");

    // make sure each fox server connection has an event channel
    BFoxService fs = (BFoxService)Sys.getService(BFoxService.TYPE);
    BServerConnections scs = fs.getServerConnections();
    // Only children that are fox server connections are taken from the server connections
    // container.
    BFoxServerConnection[] servers = (BFoxServerConnection[])scs.getChildren(
      foxConnectionClass != null ? foxConnectionClass :
      (foxConnectionClass = classForName("[Lcom.tridium.fox.sys.BFoxServerConnection;", false)));

    for (int i = 0; i < servers.length; i++)
    {
      // The looked-up channel is not kept; the call is made only for its effect on the
      // connection's channels.
      servers[i].getChannels().get("Event", BEventChannel.TYPE);
    }

    // Enabled here and disabled in serviceStopped, so the mix-in is active only while the service
    // runs.
    getComponentSpace().enableMixIn(BNiagaraEventDeviceExt.TYPE);
  }
  
  public void serviceStopped()
  {
    // Worker and queue are built once in the constructor, so a restart starts the same worker on
    // the same queue.
    worker.stop();
    getComponentSpace().disableMixIn(BNiagaraEventDeviceExt.TYPE);
  }
  

////////////////////////////////////////////////////////////////
// Component Add / Remove
////////////////////////////////////////////////////////////////
  
  public boolean isChildLegal(BComponent kid)
  {
    // the only folders allowed are event source folders
    if (kid.getType().is(BFolder.TYPE) && 
       !kid.getType().is(BEventSourceFolder.TYPE))
      return false;
    // Other folder types were rejected above; every other child falls to the base rule.
    return super.isChildLegal(kid);
  }

  public void checkAdd(String slotName, BValue kid, int flags, BFacets facets, Context cx)
  {
    // Checked only while the service is running; before that, duplicate source names are not
    // caught here.
    if (isRunning() && kid.getType().is(BEventSource.TYPE))
    {
      BEventSource source = getEventSource(slotName);
      // getEventSource falls back to the default source when nothing matches, so a result named
      // "defaultSource" means the name is free. Adding "alarms" while folder "f1" already holds
      // "alarms" finds that source and throws; adding "hvac" with no match returns the default
      // source and passes; a slot named "defaultSource" always throws.
      if (slotName.equals("defaultSource") || !source.getName().equals("defaultSource"))
      {
        throw new LocalizableRuntimeException("event", 
          "DuplicateEventSource", 
          new String[] { slotName }
        );
      }
    }
    
    super.checkAdd(slotName, kid, flags, facets, cx);
  }
  
  public void checkRename(Property p, String newName, Context cx)
  {
    // p.getType() is the type of the slot's value, so only renames of event source slots are
    // checked.
    if (isRunning() && p.getType().is(BEventSource.TYPE))
    {
      BEventSource source = getEventSource(newName);
      // Same rule as checkAdd, applied to the new name, but failing with an IllegalNameException.
      if (newName.equals("defaultSource") || !source.getName().equals("defaultSource"))
      {
        throw new IllegalNameException("event", 
          "DuplicateEventSource", 
          new String[] { newName }
        );
      }
    }
    
    super.checkRename(p, newName, cx);
  }


////////////////////////////////////////////////////////////////
// Static Implementation-specific methods
////////////////////////////////////////////////////////////////

  public static BEventService get()
  {
    // Looked up through Sys on each call; BEventRecipient.post uses it to reach the queue.
    return (BEventService)Sys.getService(TYPE);
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  public void doProcess(BEvent event)
  {
    // Events arriving while the service is not operational are dropped without a log entry.
    if (!isOperational()) return;

    log.trace("Processing message.");

    // events processed by the service go to the default source
    getDefaultSource().process(event);
  }

  /**
   * Returns an array consisting of all the EventSources within
   * this EventService, and all the EventSources which are members of
   * EventSourceFolders inside this EventService.  Order is not significant.
   */
  public final BEventSource[] getEventSources()
  {
    // A single Array, typed with the BEventSource class so that trim yields a BEventSource array,
    // collects results across the whole recursion.
    return getEventSources(
      new Array(sourceClass!=null ? sourceClass :
        (sourceClass=classForName("[Ljavax.baja.event.BEventSource;", false))), this);
  }

  private final BEventSource[] getEventSources(Array sourceList, BComponent root)
  {
    root.lease();

    BComponent[] sources = (BComponent[])root.getChildren(
      sourceClass!=null ? sourceClass :
        (sourceClass=classForName("[Ljavax.baja.event.BEventSource;", false)));
    // Direct sources come first, including the default source since it is a child slot, then those
    // of each folder, depth first.
    for (int i = 0; i < sources.length; i++) sourceList.add(sources[i]);

    BEventSourceFolder[] folders = (BEventSourceFolder[])root.getChildren(
      folderClass!=null ? folderClass :
        (folderClass=classForName("[Lcom.tridium.event.BEventSourceFolder;", false)));
    // Nested folders are searched at any depth; the recursive return values are ignored because
    // every call adds to the same Array.
    for (int i = 0; i < folders.length; i++) getEventSources(sourceList, folders[i]);

    return (BEventSource[])sourceList.trim();
  }
  
  /**
   * Returns the EventSource instance specified by slotPathStr, else, returns the
   * defaultSource if nothing could be found.
   */
  public final BEventSource getEventSource(String slotPathStr)
  {
    // Example: "alarms" held in folder "f1" is found by the recursive search, while "missing"
    // yields the default source, so a miss looks like a request for the default source unless the
    // name is compared.
    BEventSource result = getEventSource(this, slotPathStr);
    if (result == null) result = getDefaultSource();
    return result;
  }

  //NO SOURCE FOUND NULL - not the same as default source
  private final BEventSource getEventSource(BComponent root, String path)
  {
    root.lease();
    // The path is matched only against property names of this root.
    Property p = root.getProperty(path);

    if (p == null)
    {
      // Without a direct match, each event source folder is searched in child order and the first
      // match wins; null means no folder at any depth holds the name.
      BEventSourceFolder[] folders = (BEventSourceFolder[])root.getChildren(
        folderClass!=null ? folderClass :
          (folderClass=classForName("[Lcom.tridium.event.BEventSourceFolder;", false)));

      for (int i = 0; i < folders.length; i++)
      {
        BEventSource found = getEventSource(folders[i], path);
        if (found != null) return found;
      }

      return null;
    }
    else return (BEventSource)root.get(p);
  }

  public final BIEventRoutable routeTo(BIEventRoutable recipient)
  {
    // Recipients routed to the service are attached to the default source, so they receive every
    // event the service processes.
    return getDefaultSource().routeTo(null, recipient);
  }

  public final BIEventRoutable routeTo(String slotName, BIEventRoutable recipient)
  {
    return getDefaultSource().routeTo(slotName, recipient);
  }
  
////////////////////////////////////////////////////////////////
// Getters
////////////////////////////////////////////////////////////////
  
  /**
   * The license feature of the event service.
   */
  public final Feature getLicenseFeature() 
  {
    return Sys.getLicenseManager().getFeature( "tridium", "eventService");
  } 
  
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    // agents.toTop returns nothing new; the same list is reordered and returned.
    agents.toTop("wiresheet:WireSheet"); // the wire sheet comes first
    return agents;
  }

  private static final BIcon icon = BIcon.make("module://event/icons/event.png");
  public BIcon getIcon() { return icon; }

//////////////////////////////////////////////////////////////////////////
// Log
//////////////////////////////////////////////////////////////////////////
  
  public static final Log log = Log.getLog("event");

//////////////////////////////////////////////////////////////////////////
// Implementation
//////////////////////////////////////////////////////////////////////////
  

  static
  {
    // Adds a BEventChannel prototype named "Event" to the fox channel registry once, when this
    // class loads; serviceStarted looks up connection channels by the same name and type.
    BFoxChannelRegistry.getPrototype().add(
      "Event", new BEventChannel());
  }
  
  /**
   * queue is package-visible so BEventRecipient.post can enqueue process invocations into it; the
   * worker is built on that queue but only started in serviceStarted.
   */
  private final void initQueue()
  {
    queue = new Queue();
    worker = new ThreadPoolWorker(queue);
  }
  
  public BEventService()
  {
    // Both exist from construction, so recipients can enqueue before the service starts; those
    // invocations are not run until the worker is started.
    initQueue();
  }
  
  Queue queue;
  private Worker worker;
  
  /**
   * Class caches filled lazily by getEventSources and getEventSource and shared by all instances.
   */
  static Class sourceClass;
  static Class folderClass;
}
