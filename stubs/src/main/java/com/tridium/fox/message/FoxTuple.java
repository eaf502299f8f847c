/* Stand-in for the host framework's FoxTuple: one named item of a message. */
package com.tridium.fox.message;

public class FoxTuple
{
  public FoxTuple(String name) { this.name = name; }

  public final String name;
}
