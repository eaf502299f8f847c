/* Stand-in for the host framework's BExpression: a parsed query expression. */
package javax.baja.query;

import javax.baja.sys.BObject;

public interface BExpression
{
  /** The value of the expression for the object. */
  Object eval(BObject o);
}
