/* Stand-in for the host framework's InvalidCommandException: a command a channel does not know. */
package com.tridium.fox.session;

public class InvalidCommandException extends Exception
{
  public InvalidCommandException(String command) { super(command); }
}
