/* Stand-in for the host framework's BComponent: slots with values, dynamic children, actions,
   topics and links, and the running state of a station's components. */
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.util.IFuture;

public class BComponent extends BComplex
{
////////////////////////////////////////////////////////////////
// Slot declarations
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  /**
   * The default argument and facets are dropped here, unlike the framework, where the action slot
   * keeps both for callers to read.
   */
  protected static Action newAction(int flags, BValue arg, BFacets facets) { return new Action(flags); }
  /**
   * Facets are dropped here too, where the framework's topic slot keeps them.
   */
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags); }

////////////////////////////////////////////////////////////////
// Slot access
////////////////////////////////////////////////////////////////

  /** The type's slots, each property holding a fresh copy of its default, then the dynamic ones. */
  private synchronized Map<String, Slot> slots()
  {
    if (slots == null)
    {
      slots = new LinkedHashMap<>(getType().getSlots());
      for (Slot s : slots.values())
        if (s instanceof Property) adopt(s.name, copy(((Property)s).getDefaultValue()));
    }
    return slots;
  }

  private static BValue copy(BValue v)
  {
    return v instanceof BComplex ? (BValue)v.getType().getInstance() : v;
  }

  private void adopt(String name, BValue v)
  {
    values.put(name, v);
    if (v instanceof BComplex) ((BComplex)v).setParent(this, name);
  }

  public Property getProperty(String name)
  {
    Slot s = slots().get(name);
    return s instanceof Property ? (Property)s : null;
  }

  public String[] getPropertyNames()
  {
    List<String> names = new ArrayList<>();
    for (Slot s : slots().values()) if (s instanceof Property) names.add(s.name);
    return names.toArray(new String[0]);
  }

  public BValue get(Property p) { slots(); return get(p.getName()); }
  public synchronized BValue get(String name) { slots(); return values.get(name); }

  public void set(Property p, BValue v, Context cx)
  {
    slots();
    Property own = getProperty(p.getName());
    synchronized (this) { adopt(own.name, v); }
    changed(own, cx);
    componentEvent(BComponentEvent.PROPERTY_CHANGED, own.name);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public String getString(Property p) { return get(p).toString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /** The children that are instances of the class, in an array of that class. */
  public synchronized BValue[] getChildren(Class c)
  {
    slots();
    List<BValue> kids = new ArrayList<>();
    for (String n : slots.keySet()) if (c.isInstance(values.get(n))) kids.add(values.get(n));
    return kids.toArray((BValue[])java.lang.reflect.Array.newInstance(c, 0));
  }

  public BComponent[] getChildComponents() { return (BComponent[])getChildren(BComponent.class); }

  public void changed(Property p, Context cx) {}

////////////////////////////////////////////////////////////////
// Add, rename, remove
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    Map<String, Slot> s = slots();
    if (name == null)
    {
      String base = value.getType().getName();
      name = base;
      for (int i = 1; s.containsKey(name); i++) name = base + i;
    }
    if (value instanceof BComponent &&
        (!((BComponent)value).isParentLegal(this) || !isChildLegal((BComponent)value)))
      throw new IllegalArgumentException(value.getType() + " is not legal in " + getType());
    checkAdd(name, value, flags, facets, cx);
    if (s.containsKey(name)) throw new IllegalArgumentException("Duplicate name " + name);
    Property p = new Property(flags, value, facets);
    p.name = name;
    synchronized (this)
    {
      s.put(name, p);
      adopt(name, value);
    }
    if (running && value instanceof BComponent) ((BComponent)value).start();
    componentEvent(BComponentEvent.PROPERTY_ADDED, name);
    return p;
  }

  public void rename(Property p, String newName)
  {
    checkRename(p, newName, null);
    synchronized (this)
    {
      Map<String, Slot> s = new LinkedHashMap<>();
      for (Map.Entry<String, Slot> e : slots().entrySet())
        s.put(e.getKey().equals(p.name) ? newName : e.getKey(), e.getValue());
      slots = s;
      adopt(newName, values.remove(p.name));
      p.name = newName;
    }
    componentEvent(BComponentEvent.PROPERTY_RENAMED, newName);
  }

  /**
   * Any property is removed here, frozen or dynamic, and rename does the same; the framework
   * allows removing and renaming only dynamic properties and throws for frozen ones.
   */
  public void remove(Property p)
  {
    BValue v;
    synchronized (this)
    {
      v = values.remove(p.name);
      slots().remove(p.name);
    }
    if (v instanceof BComponent && running) ((BComponent)v).stop();
    if (v instanceof BComplex) ((BComplex)v).setParent(null, null);
    componentEvent(BComponentEvent.PROPERTY_REMOVED, p.name);
  }

  /** Tells the subscribers of this component, and the type subscribers of its space. */
  private void componentEvent(int id, String slotName)
  {
    BComponentEvent e = new BComponentEvent(id, this, slotName);
    for (Subscriber s : subscribers) s.deliver(e);
    BComponentSpace space = getComponentSpace();
    if (space != null) for (TypeSubscriber s : space.getTypeSubscribers()) s.deliver(e);
  }

  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}
  public void checkRename(Property p, String newName, Context cx) {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Actions, topics, links
////////////////////////////////////////////////////////////////

  /** Runs the action of that name in this component's type; an async one goes through post. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    Slot s = slots().get(action.getName());
    Action a = s instanceof Action ? (Action)s : action;
    if ((a.getFlags() & Flags.ASYNC) != 0)
    {
      post(a, arg, cx);
      return null;
    }
    return doInvoke(a, arg, cx);
  }

  /** Calls the method doName of the action at once, on the calling thread. */
  public BValue doInvoke(Action a, BValue arg, Context cx)
  {
    String m = "do" + Character.toUpperCase(a.getName().charAt(0)) + a.getName().substring(1);
    try
    {
      for (Method x : getClass().getMethods())
      {
        Class[] p = x.getParameterTypes();
        if (!x.getName().equals(m) || p.length > 1) continue;
        if (p.length == 0) return (BValue)x.invoke(this);
        if (arg == null || p[0].isInstance(arg)) return (BValue)x.invoke(this, arg);
      }
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
      throw new IllegalStateException(e.getCause());
    }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    throw new IllegalArgumentException("No method " + m + " on " + getType());
  }

  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /**
   * Only linked actions run here; the framework also delivers a topic-fired event to the
   * component's subscribers, which this stub never sends.
   */
  public void fire(Topic topic, BValue arg, Context cx)
  {
    slots();
    List<Object[]> links;
    synchronized (knobs) { links = new ArrayList<>(knobs); }
    for (Object[] k : links)
      if (((Topic)k[0]).getName().equals(topic.getName()))
        ((BComponent)k[1]).invoke((Action)k[2], arg, cx);
  }

  /** Links the source's topic to this component's action. */
  public void linkTo(BComponent source, Topic topic, Action action) { linkTo(null, source, topic, action); }

  /**
   * The name is ignored and no link slot is added, unlike the framework's linkTo, which adds a
   * BLink property under that name to this component and returns it.
   */
  public void linkTo(String name, BComponent source, Topic topic, Action action)
  {
    synchronized (source.knobs) { source.knobs.add(new Object[] { topic, this, action }); }
  }

////////////////////////////////////////////////////////////////
// Running state
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /** Starts this component and its descendants: services first, then started() of each. */
  public void start() { start(Set.of()); }

  void start(Set<BComponent> skip)
  {
    List<BComponent> all = new ArrayList<>();
    collect(all, skip);
    for (BComponent c : all) c.running = true;
    for (BComponent c : all)
      if (c instanceof BAbstractService)
        try { ((BAbstractService)c).serviceStarted(); } catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : all)
      try { c.started(); } catch (Exception e) { e.printStackTrace(); }
  }

  public void stop()
  {
    List<BComponent> all = new ArrayList<>();
    collect(all, Set.of());
    for (BComponent c : all)
    {
      if (!c.running) continue;
      try
      {
        if (c instanceof BAbstractService) ((BAbstractService)c).serviceStopped();
        c.stopped();
      }
      catch (Exception e) { e.printStackTrace(); }
      c.running = false;
    }
  }

  private void collect(List<BComponent> all, Set<BComponent> skip)
  {
    if (skip.contains(this)) return;
    all.add(this);
    for (BValue kid : getChildren(BComponent.class)) ((BComponent)kid).collect(all, skip);
  }

  public void started() throws Exception {}
  public void stopped() throws Exception {}

////////////////////////////////////////////////////////////////
// Place in the station
////////////////////////////////////////////////////////////////

  public BComponentSpace getComponentSpace()
  {
    return getParent() instanceof BComponent ? ((BComponent)getParent()).getComponentSpace() : null;
  }

  public BOrd getSlotPathOrd()
  {
    String path = "";
    for (BComplex c = this; c.getParent() != null; c = c.getParent()) path = "/" + c.getName() + path;
    return BOrd.make("slot:" + (path.isEmpty() ? "/" : path));
  }

  public BOrd getNavOrd()
  {
    return getComponentSpace() == null ? null : BOrd.make("station:|" + getSlotPathOrd());
  }

  public void lease() {}

  /**
   * Always an empty list here; the framework returns the agents registered for the component's
   * type.
   */
  public AgentList getAgents(Context cx) { return new AgentList(); }
  /**
   * Null here, where the framework gives the component an icon, falling back to one for its type.
   */
  public BIcon getIcon() { return null; }
  /**
   * The raw slot name here; the framework unescapes it and prefers a display name set in the
   * parent.
   */
  public String getDisplayNameInParent(Context cx) { return getName(); }

  private Map<String, Slot> slots;
  private final Map<String, BValue> values = new HashMap<>();
  private final List<Object[]> knobs = new ArrayList<>();
  private volatile boolean running;
  final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
}
