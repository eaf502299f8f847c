/* Stand-in for the host framework's Action: a slot that a component runs as doName(arg). */
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags) { super(flags); }
}
