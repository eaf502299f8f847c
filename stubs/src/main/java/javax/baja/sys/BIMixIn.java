/* Stand-in for the host framework's BIMixIn: marker of mix-in types. */
package javax.baja.sys;

public interface BIMixIn
{
}
