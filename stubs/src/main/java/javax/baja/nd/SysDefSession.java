/* Stand-in for the host framework's SysDefSession: reads the system definition, which says which
   stations are supervisors and which subordinates of another. */
package javax.baja.nd;

public interface SysDefSession
{
  BINiagaraStation getLocalStation();
  BINiagaraStation[] getSubordinates(BINiagaraStation station);
  BINiagaraStation[] getSupervisors(BINiagaraStation station);
  boolean isOpen();
  void close();
}
