/*
 * Checks that an email recipient puts one message per event in the outbox of the outgoing account
 * it names, with the recipient lists, subject, body and Message-ID set from the event. A recipient
 * naming an absent account is routed alongside it and does not stop that delivery.
 */
package com.tridium.event;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.recipients.BEmailRecipient;

import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.email.BOutgoingAccount;
import javax.baja.event.BEvent;
import javax.baja.event.BEventService;

import org.junit.jupiter.api.Test;

class EmailTest
{
  @Test
  void recipientMailsEachEventThroughItsAccount()
  {
    BEmailService mail = new BEmailService();
    BOutgoingAccount account = new BOutgoingAccount();
    mail.add("office", account, 0);
    BEventService service = service(started(mail));
    BEmailRecipient missing = new BEmailRecipient();
    missing.setEmailAccount("nowhere");
    service.routeTo(missing);
    BEmailRecipient recipient = new BEmailRecipient();
    recipient.setEmailAccount("office");
    recipient.setTo(BEmailAddressList.make("to@example.org"));
    recipient.setCc(BEmailAddressList.make("cc@example.org"));
    recipient.setBcc(BEmailAddressList.make("bcc@example.org"));
    recipient.setLanguage("");
    service.routeTo(recipient);

    // The %value% in the text stays literal in the body and is not substituted.
    BEvent e = event("hot %value%");
    service.process(e);
    waitFor(() -> account.getOutbox().size() == 1);
    BEmail sent = account.getOutbox().get(0);
    assertEquals("to@example.org", sent.getTo().toString());
    assertEquals("cc@example.org", sent.getCc().toString());
    assertEquals("bcc@example.org", sent.getBcc().toString());
    assertEquals("Niagara Event", sent.getSubject());
    // The body pads each label to a fixed width and puts the timestamp line before the value line,
    // each ending in a newline.
    assertEquals("Timestamp:   " + e.getTimestamp() + "\nValue:       hot %value%\n", sent.getBody().getText());
    // The Message-ID joins alarm. with the event's uuid, so it differs for each event.
    assertEquals("alarm." + e.getUuid(), sent.getHeaders().getHeader("Message-ID"));
  }
}
