/* Stand-in for the host framework's AgentList: the views of a component, first one first. */
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentList
{
  public void toTop(String agent)
  {
    agents.remove(agent);
    agents.add(0, agent);
  }

  private final List<String> agents = new ArrayList<>();
}
