/* Stand-in for the host framework's FoxRequest: a message carrying a command. */
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;

public class FoxRequest extends FoxMessage
{
  public FoxRequest(String command) { this.command = command; }

  public final String command;
}
