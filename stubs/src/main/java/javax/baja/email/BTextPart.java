/* Stand-in for the host framework's BTextPart: a text part of a mail. */
package javax.baja.email;

public class BTextPart
{
  public BTextPart(String mimeSubtype, String text) { this.text = text; }

  public String getText() { return text; }

  private final String text;
}
