/* Stand-in for the host framework's BTextField: holds its text; nothing is drawn. */
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BTextField extends BComponent
{
  public BTextField(String text, int columns, boolean editable)
  {
    this.text = text;
    this.editable = editable;
  }

  public String getText() { return text; }
  public boolean isEditable() { return editable; }

  private final String text;
  private final boolean editable;
}
