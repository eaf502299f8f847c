package com.tridium.event.recipients;

import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.email.BOutgoingAccount;
import javax.baja.email.BTextPart;
import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.BFormat;

/**
 * This recipient generates an email with the event information.
 * 
 * 
 * @see BEvent
 * @see BEventRecipient
 */
public class BEmailRecipient
    extends BEventRecipient
{

  /**
   * Slot for the {@code to} property.
   * @see #getTo()
   * @see #setTo
   */
  public static final Property to = newProperty(0, BEmailAddressList.DEFAULT, null);

  /**
   * Get the {@code to} property.
   * @see #to
   */
  public BEmailAddressList getTo() { return (BEmailAddressList)get(to); }

  /**
   * Set the {@code to} property.
   * @see #to
   */
  public void setTo(BEmailAddressList v) { set(to,v,null); }

  /**
   * Slot for the {@code cc} property.
   * @see #getCc()
   * @see #setCc
   */
  public static final Property cc = newProperty(0, BEmailAddressList.DEFAULT, null);

  /**
   * Get the {@code cc} property.
   * @see #cc
   */
  public BEmailAddressList getCc() { return (BEmailAddressList)get(cc); }

  /**
   * Set the {@code cc} property.
   * @see #cc
   */
  public void setCc(BEmailAddressList v) { set(cc,v,null); }

  /**
   * Slot for the {@code bcc} property.
   * @see #getBcc()
   * @see #setBcc
   */
  public static final Property bcc = newProperty(0, BEmailAddressList.DEFAULT, null);

  /**
   * Get the {@code bcc} property.
   * @see #bcc
   */
  public BEmailAddressList getBcc() { return (BEmailAddressList)get(bcc); }

  /**
   * Set the {@code bcc} property.
   * @see #bcc
   */
  public void setBcc(BEmailAddressList v) { set(bcc,v,null); }

  /**
   * Slot for the {@code language} property.
   * @see #getLanguage()
   * @see #setLanguage
   */
  public static final Property language = newProperty(0, "en", BFacets.make("fieldWidth", BInteger.make(6)));

  /**
   * Get the {@code language} property.
   * @see #language
   */
  public String getLanguage() { return getString(language); }

  /**
   * Set the {@code language} property.
   * @see #language
   */
  public void setLanguage(String v) { setString(language,v,null); }

  /**
   * Slot for the {@code emailAccount} property.
   * @see #getEmailAccount()
   * @see #setEmailAccount
   */
  public static final Property emailAccount = newProperty(0, "", BFacets.make("fieldEditor", BString.make("email:OutgoingAccountFE")));

  /**
   * Get the {@code emailAccount} property.
   * @see #emailAccount
   */
  public String getEmailAccount() { return getString(emailAccount); }

  /**
   * Set the {@code emailAccount} property.
   * @see #emailAccount
   */
  public void setEmailAccount(String v) { setString(emailAccount,v,null); }

  /**
   * Slot for the {@code subject} property.
   * @see #getSubject()
   * @see #setSubject
   */
  public static final Property subject = newProperty(0, BFormat.make("Niagara Event"), null);

  /**
   * Get the {@code subject} property.
   * @see #subject
   */
  public BFormat getSubject() { return (BFormat)get(subject); }

  /**
   * Set the {@code subject} property.
   * @see #subject
   */
  public void setSubject(BFormat v) { set(subject,v,null); }

  /**
   * Slot for the {@code body} property.
   * @see #getBody()
   * @see #setBody
   */
  public static final Property body = newProperty(0, makeDefaultEmailFormat(), BFacets.make("multiLine", BBoolean.make(true)));

  /**
   * Get the {@code body} property.
   * @see #body
   */
  public BFormat getBody() { return (BFormat)get(body); }

  /**
   * Set the {@code body} property.
   * @see #body
   */
  public void setBody(BFormat v) { set(body,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*-
   type    BEmailRecipient
   extend BEventRecipient
   -*/

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BEmailRecipient.class);
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.make(BIcon.std("email.png"),
          BIcon.make("module://event/icons/eventBadge.png") );


////////////////////////////////////////////////////////////////
// Recieve Method
////////////////////////////////////////////////////////////////

  /**
   * Generate the email.
   */
  public void eventReceived(BEvent event) {

    // The account is found by slot name on the email service, so emailAccount must name a slot
    // there holding a BOutgoingAccount; any other slot type fails the cast.
    BEmailService service = (BEmailService)Sys.getService(BEmailService.TYPE);
    BOutgoingAccount account = 
      (BOutgoingAccount)service.loadSlots().get(getEmailAccount());
    
    // A missing account logs and drops the event; nothing is thrown to the caller.
    if(account == null)
    {
      BEmailService.log.error("Event email recipient can not find '" + getEmailAccount() + "' outgoing account.");
      return;
    }

    String lang =  getLanguage();
    // An empty language setting falls back to the station's default language.
    if(lang.equals("")) 
    {
      lang = Sys.getLanguage();
    }

    // One context is shared by every format call below, so subject and body use the same language
    // and time facets.
    EmailContext context = new EmailContext(lang);
    BEmail email = new BEmail();
    
    email.setTo(getTo());
    email.setCc(getCc());
    email.setBcc(getBcc());
    email.setDate(BAbsTime.now());
    
    // Formatted once: the stored pattern is expanded against the event, and %...% text that the
    // event itself holds is left as it is.
    email.setSubject(getSubject().format(event,context));

    String body =  
      getBody().format(event,context);

    email.setBody(new BTextPart("", body));
    
    // Built from the event uuid, so sending the same event twice yields the same Message-ID.
    email.getHeaders().addHeader("Message-ID","alarm." + event.getUuid().toString(context));
    
    // This method catches nothing, so exceptions from formatting or from send reach the caller.
    account.send(email);
  }

////////////////////////////////////////////////////////////////
// Email Context
////////////////////////////////////////////////////////////////

  
  public static final BFacets TIME_FACETS = BFacets.make("showSeconds",true);
  
  /**
   * Minimal formatting context: no base context, fixed TIME_FACETS, and the language chosen in
   * eventReceived.
   */
  class EmailContext
    implements Context
  {
    public Context getBase(){ return null; }
    public BUser getUser(){             
      // Each call returns a new default-constructed BUser rather than any station user.
      return new BUser();  
    }         
    /**
     * Every lookup sees showSeconds=true, so formatted timestamps include seconds.
     */
    public BFacets getFacets(){ return TIME_FACETS; }
    public BObject getFacet(String name)  { return getFacets().get(name); }
        
    public EmailContext(String lang){ this.lang = lang; }         
    public String getLanguage() { return lang; }         
    String lang;
  } 

////////////////////////////////////////////////////////////////
// Helper Methods
////////////////////////////////////////////////////////////////
  


  public static BFormat makeDefaultEmailFormat()
  { 
    // Default body is two lines, the event timestamp and the event value's toString.
    StringBuffer sb = new StringBuffer();
    sb.append("Timestamp:   %timestamp%\n");
    sb.append("Value:       %value.toString%\n");
    
    return BFormat.make(sb.toString());
  }

////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////

 
  public BIcon getIcon() { return icon; }


}
