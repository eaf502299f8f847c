/* Stand-in for the host framework's FoxResponse: the answer to a request. */
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;

public class FoxResponse extends FoxMessage
{
  public FoxResponse(FoxRequest request) {}
}
