/* Stand-in for the host framework's LocalizableRuntimeException: its text comes from the
   module's lexicon. */
package javax.baja.sys;

import javax.baja.ui.util.UiLexicon;

public class LocalizableRuntimeException extends RuntimeException
{
  public LocalizableRuntimeException(String module, String key, String[] args)
  {
    super(UiLexicon.text(module, key, args));
  }
}
