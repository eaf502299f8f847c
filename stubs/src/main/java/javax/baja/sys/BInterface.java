/* Stand-in for the host framework's BInterface: marker of component interfaces. */
package javax.baja.sys;

public interface BInterface
{
}
