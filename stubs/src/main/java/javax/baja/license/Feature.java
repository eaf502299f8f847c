/* Stand-in for the host framework's licence Feature. */
package javax.baja.license;

public interface Feature
{
}
