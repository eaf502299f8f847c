/* Stand-in for the host framework's BList: holds its items; nothing is drawn. */
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;

public class BList extends BComponent
{
  public void addItem(Object item) { items.add(item); }
  public List<Object> getItems() { return items; }

  private final List<Object> items = new ArrayList<>();
}
