/* Stand-in for the host framework's IFuture: the result of a posted action. */
package javax.baja.util;

public interface IFuture
{
}
