/* Stand-in for the host framework's IllegalNameException: a refused slot name. */
package javax.baja.sys;

public class IllegalNameException extends LocalizableRuntimeException
{
  public IllegalNameException(String module, String key, String[] args)
  {
    super(module, key, args);
  }
}
