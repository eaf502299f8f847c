/*
 * Passes on only those events for which a BQL expression, kept as the query text, evaluates to
 * true. The text is parsed into an expression when the component starts, and again whenever the
 * query text changes while it runs. doProcess evaluates the stored expression against each
 * incoming event and fires the event when the result is true. A parse failure sets the status to
 * fault and clears the expression, so no events pass until a query that parses is set.
 */
package com.tridium.event.filters;

import com.tridium.bql.compiler.BqlTokenizer;
import com.tridium.bql.compiler.ExprParser;
import com.tridium.bql.expression.ExprEngine;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.event.BEventService;
import javax.baja.query.BExpression;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BqlEventFilter is used to specify a certain query text filter on events.
 */
public class BBqlEventFilter extends BEventFilter
{
  /**
   * Read-only flag for the last parse of the query text: ok after a successful parse, fault after
   * a failed one.
   */
  public static final Property status = newProperty(Flags.READONLY | Flags.SUMMARY, BStatus.ok, null);
  public static final Property queryText = newProperty(Flags.SUMMARY, "", null);

  /**
   * Parsed query text. It is null before start and after a failed parse, and while it is null
   * doProcess drops every event.
   */
  private BExpression expr = null;
  private ExprEngine exprEngine = new ExprEngine(null);
  private static final ExprParser parser = new ExprParser();


/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  public BStatus getStatus() { return (BStatus) get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public String getQueryText()
  {
    return getString(queryText);
  }

  public void setQueryText(String s)
  {
    setString(queryText, s, null);
  }

/////////////////////////////////////////////////////////////////
// Factory
/////////////////////////////////////////////////////////////////

  public static BBqlEventFilter make(String queryString)
  {
    BBqlEventFilter eventFilter = new BBqlEventFilter();
    eventFilter.setQueryText(queryString);

    return eventFilter;
  }

  public void started()
  {
    try
    {
      expr = parser.parse(new BqlTokenizer(getQueryText()));
      setStatus(BStatus.ok);
    }
    catch (Exception e)
    {
      // an empty query is not worth a warning
      if (getQueryText().length() > 0)
        BEventService.log.warning("Invalid BQL expression.", e);
      setStatus(BStatus.fault);
      expr = null;
    }
  }

  public void changed(Property prop, Context cx)
  {
    // Edits made before start are not parsed here, because started parses whatever text is present
    // at that point.
    if (isRunning() && prop.equals(queryText))
    {
      try
      {
        expr = parser.parse(new BqlTokenizer(getQueryText()));
        setStatus(BStatus.ok);
      }
      catch (Exception e)
      {
        // an empty query is not worth a warning
        if (getQueryText().length() > 0)
          BEventService.log.warning("Invalid BQL expression.", e);
        setStatus(BStatus.fault);
        // Without this, the previous valid expression would keep filtering after the text was
        // changed to one that does not parse.
        expr = null;
      }
    }
    super.changed(prop, cx);
  }

  public void doProcess(BEvent e)
  {
    if (expr != null)
    {
      // The event is the object the expression is evaluated against. Only a true result passes it
      // on.
      if (((BBoolean) exprEngine.evaluate(expr, e, null)).getBoolean())
        fireEvent(e);
    }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlEventFilter.class);
}
