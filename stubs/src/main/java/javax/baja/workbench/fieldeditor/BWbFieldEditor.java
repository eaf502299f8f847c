/* Stand-in for the host framework's BWbFieldEditor: the host's loadValue, saveValue and
   setReadonly reach the editor's doLoadValue, doSaveValue and doSetReadonly. Nothing is drawn. */
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.workbench.BWbShell;

public class BWbFieldEditor extends BComponent
{
  public static final Action setModified = newAction(0, null, null);

  public void doSetModified() { modified = true; }
  public boolean isModified() { return modified; }

  public void loadValue(BObject value, Context cx) throws Exception { doLoadValue(value, cx); }
  public BObject saveValue(Context cx) throws Exception { return doSaveValue(null, cx); }
  public void setReadonly(boolean readonly) throws Exception { doSetReadonly(readonly); }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }
  protected void doSetReadonly(boolean readonly) throws Exception {}

  public void setContent(BComponent content) { this.content = content; }
  public BComponent getContent() { return content; }

  public BWbShell getWbShell() { return new BWbShell(); }

  private BComponent content;
  private boolean modified;
}
