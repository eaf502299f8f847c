/* Stand-in for the host framework's BTextDropDown: holds its text and list; an edit by the user
   fires valueModified. Nothing is drawn. */
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Topic;
import javax.baja.ui.list.BList;

public class BTextDropDown extends BComponent
{
  public static final Topic valueModified = newTopic(0, null);

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  /** The user types the text. */
  public void edit(String text)
  {
    this.text = text;
    fire(valueModified, null, null);
  }

  public BList getList() { return list; }

  private String text = "";
  private final BList list = new BList();
}
