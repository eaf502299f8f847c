/* Stand-in for the host framework's BComponentSpace: the components of one station, its type
   subscribers, and its enabled mix-ins, one instance of which goes under each station component. */
package javax.baja.space;

import com.tridium.fox.sys.NiagaraStation;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Type;
import javax.baja.sys.TypeSubscriber;

public class BComponentSpace extends BObject
{
  public BComponentSpace(BComponent root) { this.root = root; }

  public List<TypeSubscriber> getTypeSubscribers() { return typeSubscribers; }

  public void enableMixIn(Type t)
  {
    mixIns.add(t);
    mixAll(root);
  }

  public void disableMixIn(Type t) { mixIns.remove(t); }

  private void mixAll(BComponent c)
  {
    if (c instanceof NiagaraStation) mixInto(c);
    for (BComponent kid : c.getChildComponents()) mixAll(kid);
  }

  /** Adds an instance of each enabled mix-in that the component lacks. */
  public void mixInto(BComponent c)
  {
    for (Type t : mixIns)
      if (c.getChildren(t.getTypeClass()).length == 0) c.add(null, (BValue)t.getInstance(), 0);
  }

  private final BComponent root;
  private final List<TypeSubscriber> typeSubscribers = new CopyOnWriteArrayList<>();
  private final Set<Type> mixIns = new CopyOnWriteArraySet<>();
}
