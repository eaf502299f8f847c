/* Stand-in for the host framework's BComplex: a value with a parent and a name in it. */
package javax.baja.sys;

public class BComplex extends BValue
{
  public BComplex getParent() { return parent; }
  public String getName() { return name; }

  void setParent(BComplex parent, String name)
  {
    this.parent = parent;
    this.name = name;
  }

  private BComplex parent;
  private String name;
}
