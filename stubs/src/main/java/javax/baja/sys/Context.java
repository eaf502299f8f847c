/* Stand-in for the host framework's Context: carries nothing the module reads. */
package javax.baja.sys;

public interface Context
{
}
