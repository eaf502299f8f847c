/* Stand-in for the host framework's query engine: evaluates a parsed expression on an object. */
package com.tridium.bql.expression;

import javax.baja.query.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;

public class ExprEngine
{
  public ExprEngine(Object cx) {}

  public BObject evaluate(BExpression expr, BObject o, Object cx)
  {
    return BBoolean.make((Boolean)expr.eval(o));
  }
}
