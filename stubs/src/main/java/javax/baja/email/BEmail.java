/* Stand-in for the host framework's BEmail: a mail to send. */
package javax.baja.email;

import javax.baja.sys.BAbsTime;

public class BEmail
{
  public void setTo(BEmailAddressList v) { to = v; }
  public void setCc(BEmailAddressList v) { cc = v; }
  public void setBcc(BEmailAddressList v) { bcc = v; }
  public void setDate(BAbsTime v) { date = v; }
  public void setSubject(String v) { subject = v; }
  public void setBody(BTextPart v) { body = v; }

  public BEmailAddressList getTo() { return to; }
  public BEmailAddressList getCc() { return cc; }
  public BEmailAddressList getBcc() { return bcc; }
  public BAbsTime getDate() { return date; }
  public String getSubject() { return subject; }
  public BTextPart getBody() { return body; }
  public EmailHeaders getHeaders() { return headers; }

  private BEmailAddressList to, cc, bcc;
  private BAbsTime date;
  private String subject;
  private BTextPart body;
  private final EmailHeaders headers = new EmailHeaders();
}
