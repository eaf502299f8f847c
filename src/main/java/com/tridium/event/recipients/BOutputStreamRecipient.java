/*
 * Writes each received event's value as one text line to an OutputStream. The stream is System.out
 * unless make or setOutputStream supplies another. The stream is held in a plain Java field, not a
 * property slot. A failed write prints its stack trace and the event is dropped.
 */
package com.tridium.event.recipients;

import java.io.OutputStream;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This recipient sends the event to a specified stream.
 * 
 * 
 * @see BEvent
 * @see BEventRecipient
 */
public class BOutputStreamRecipient
  extends BEventRecipient
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*-
  type    BOutputStreamRecipient 
  extend BEventRecipient
  -*/

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOutputStreamRecipient .class);
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final BIcon icon = 
    BIcon.make(
       BOrdList.make(
          new BOrd[] {
             BOrd.make("module://icons/x16/console.png"),
             BOrd.make("module://event/icons/eventBadge.png")
          }
       )
    );

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  public static BOutputStreamRecipient make(OutputStream out)
  {
    // The no-arg constructor first points the stream at System.out, and the next line replaces it.
    BOutputStreamRecipient recipient = new BOutputStreamRecipient();
    recipient.setOutputStream(out);
    return recipient;
  }

  /**
   * There is no null check. A null stream makes every later write throw, and eventReceived then
   * catches that exception.
   */
  public void setOutputStream(OutputStream out)  { this.out = out; }

////////////////////////////////////////////////////////////////
// Receive
////////////////////////////////////////////////////////////////

  public void eventReceived(BEvent event) {
    try
    {
      // getBytes() uses the JVM's default charset, so non-ASCII text depends on the platform. For
      // example, a value whose toString is "72.5" is written as those four bytes.
      out.write( event.getValue().toString().getBytes() );
      // The newline goes out as a separate write, and nothing is flushed, so a buffered stream
      // keeps the output until it is flushed elsewhere.
      out.write( "\n".getBytes() );
    }
    catch(Exception e)
    {
      // Catches everything, including a NullPointerException from a null value. The trace goes to
      // standard error and the event is not retried.
      e.printStackTrace();
    }
  }

  /**
   * Output stream.
   */
  OutputStream out;

////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////


  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private final void initOut() { out = System.out; }

  /**
   * Creates a recipient that writes to System.out.
   */
  public BOutputStreamRecipient() { initOut(); }
}
