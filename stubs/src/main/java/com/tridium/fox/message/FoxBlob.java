/* Stand-in for the host framework's FoxBlob: a named tuple of bytes. */
package com.tridium.fox.message;

public class FoxBlob extends FoxTuple
{
  public FoxBlob(String name, byte[] data)
  {
    super(name);
    this.data = data;
  }

  public final byte[] data;
}
