/* Stand-in for the host framework's query parser: a slot path compared with a literal by = != <
   <= > >=, joined by and, or, not and parentheses. */
package com.tridium.bql.compiler;

import javax.baja.query.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.util.BFormat;

public class ExprParser
{
  public BExpression parse(BqlTokenizer t)
  {
    BExpression e = or(t);
    if (t.peek() != null) throw new IllegalArgumentException("Unexpected " + t.peek());
    return e;
  }

  private BExpression or(BqlTokenizer t)
  {
    BExpression e = and(t);
    while ("or".equals(t.peek()))
    {
      t.next();
      BExpression a = e, b = and(t);
      e = o -> (Boolean)a.eval(o) || (Boolean)b.eval(o);
    }
    return e;
  }

  private BExpression and(BqlTokenizer t)
  {
    BExpression e = not(t);
    while ("and".equals(t.peek()))
    {
      t.next();
      BExpression a = e, b = not(t);
      e = o -> (Boolean)a.eval(o) && (Boolean)b.eval(o);
    }
    return e;
  }

  private BExpression not(BqlTokenizer t)
  {
    if (!"not".equals(t.peek())) return compare(t);
    t.next();
    BExpression a = not(t);
    return o -> !(Boolean)a.eval(o);
  }

  private BExpression compare(BqlTokenizer t)
  {
    if ("(".equals(t.peek()))
    {
      t.next();
      BExpression e = or(t);
      if (!")".equals(t.next())) throw new IllegalArgumentException("Missing )");
      return e;
    }
    BExpression left = operand(t.next());
    String op = t.next();
    BExpression right = operand(t.next());
    switch (op == null ? "" : op)
    {
      case "=": return o -> compare(left.eval(o), right.eval(o)) == 0;
      case "!=": return o -> compare(left.eval(o), right.eval(o)) != 0;
      case "<": return o -> compare(left.eval(o), right.eval(o)) < 0;
      case "<=": return o -> compare(left.eval(o), right.eval(o)) <= 0;
      case ">": return o -> compare(left.eval(o), right.eval(o)) > 0;
      case ">=": return o -> compare(left.eval(o), right.eval(o)) >= 0;
      default: throw new IllegalArgumentException("Expected a comparison, not " + op);
    }
  }

  /** A quoted text, a number, true or false, or a slot path. */
  private static BExpression operand(String tok)
  {
    if (tok == null || "()=!=<<=>>=".contains(tok)) throw new IllegalArgumentException("Expected a value, not " + tok);
    if (tok.startsWith("'") || tok.startsWith("\"")) { String s = tok.substring(1, tok.length() - 1); return o -> s; }
    if (tok.equals("true") || tok.equals("false")) { Boolean b = Boolean.valueOf(tok); return o -> b; }
    if (Character.isDigit(tok.charAt(0)) || tok.charAt(0) == '-') { Double d = Double.valueOf(tok); return o -> d; }
    return o -> path(o, tok);
  }

  private static Object path(Object o, String path)
  {
    try { o = BFormat.walk(o, path); }
    catch (ReflectiveOperationException e) { return null; }
    if (o instanceof BBoolean) return ((BBoolean)o).getBoolean();
    if (o instanceof BInteger) return (double)((BInteger)o).getInt();
    return o instanceof BObject ? o.toString() : o;
  }

  private static int compare(Object a, Object b)
  {
    if (a instanceof Number && b instanceof Number) return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
    if (a instanceof Boolean && b instanceof Boolean) return a.equals(b) ? 0 : 1;
    return String.valueOf(a).compareTo(String.valueOf(b));
  }
}
