/* Stand-in for the host framework's Topic: a slot that a component fires to its links. */
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags) { super(flags); }
}
