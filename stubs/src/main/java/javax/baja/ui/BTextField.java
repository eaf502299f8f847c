/* Stand-in for the host framework's BTextField: a text field; nothing is drawn. */
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BTextField extends BComponent
{
  public BTextField(String text, int columns, boolean editable) {}
}
