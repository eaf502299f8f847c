/* Stand-in for the host framework's BINiagaraStation: a station named in the system definition. */
package javax.baja.nd;

public interface BINiagaraStation
{
}
