package example;

import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;

import javax.baja.event.BEventService;
import javax.baja.sys.BStation;

/**
 * The start: does the host's part for the event module. It builds a station holding the services
 * the module looks up, starts it as the host does, with the licence check, and stops it.
 */
public class StationExample
{
  public static void main(String[] args)
  {
    BStation station = station("example");
    BEventService events = (BEventService)station.get("EventService");

    station.startStation();
    System.out.println("EventService operational: " + events.isOperational());
    station.stop();
  }

  /** A station holding a FoxService with one server connection and an EventService. */
  public static BStation station(String name)
  {
    BStation station = new BStation(name);
    BFoxService fox = new BFoxService();
    station.add("FoxService", fox, 0);
    fox.getServerConnections().add("connection", new BFoxServerConnection(), 0);
    station.add("EventService", new BEventService(), 0);
    return station;
  }
}
