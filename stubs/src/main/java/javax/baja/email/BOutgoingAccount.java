/* Stand-in for the host framework's BOutgoingAccount: no mail server can be had here, so each
   mail sent is delivered to this account's outbox. */
package javax.baja.email;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.sys.BComponent;

public class BOutgoingAccount extends BComponent
{
  public void send(BEmail email) { outbox.add(email); }

  public List<BEmail> getOutbox() { return outbox; }

  private final List<BEmail> outbox = new CopyOnWriteArrayList<>();
}
