/*
 * Field editor for a string that names a remote station. On first load it builds a text drop-down,
 * fills its list with the names of NiagaraStation components found under the NiagaraNetwork of the
 * active shell ord, and shows either the current value or a lexicon prompt. Saving returns the
 * drop-down text, with the prompt mapped back to an empty string.
 */
package com.tridium.event.ui;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.NiagaraStation;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.list.BList;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BRemoteStationFE
  extends BWbFieldEditor
{






  private BTextDropDown remoteStation;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BRemoteStationFE.class);
  
    private boolean loaded;
    private static UiLexicon lex;
  

  static Class eventServiceClass;

  static
  {
    // loadClass resolves the array class name and returns its component type, so the lexicon is
    // built from the BEventService class.
    lex = new UiLexicon( eventServiceClass == null ? ( eventServiceClass = loadClass("[Ljavax.baja.event.BEventService;", false) ) : eventServiceClass);

  }
protected void doSetReadonly(boolean readonly)
{
  // In readonly mode the drop-down is replaced by a plain text field that shows its current text,
  // or empty text if the editor was never loaded.
  if (readonly) setContent(new BTextField(remoteStation == null ? "" : remoteStation.getText(),45,false));
}

protected void doLoadValue(BObject candidate, Context cx)
{
  // Loading runs only once per editor; later calls return here without updating the text.
  if (loaded) return;
  init();
  
  BString remStn = (BString)candidate;
  if(remStn == null || remStn.isNull() || remStn.toString().equals("")) 
  {
    ((BTextDropDown)getContent()).setText(lex.getText("stationRecipient.selectStation")); 
  } 
  else
  {
    ((BTextDropDown)getContent()).setText(remStn.toString()); 
  }
  
  // Any failure in the network lookup is printed and ignored, and loaded is still set afterwards,
  // so a later load does not try to fill the list again.
  try
  {
      BWbShell shell = this.getWbShell();
      BFoxSession fs = (BFoxSession)BOrd.toSession(shell.getActiveOrdTarget().get());
      BOrd networkOrd = BOrd.make(shell.getActiveOrd(), "service:niagaraDriver:NiagaraNetwork");
      BComponent networkRef = (BComponent)networkOrd.get();
      loadStations(networkRef, remoteStation.getList()); 
  }
  catch(Exception e){e.printStackTrace();}
  loaded = true;
}

/**
 * Walks the children depth first, adding the names of NiagaraStation children and recursing into
 * BFolder children; other children are skipped. lease() is called on each component before its
 * children are read.
 */
private final void loadStations(BComponent networkRef, BList list)
{
  networkRef.lease();
  BComponent[] kids = networkRef.getChildComponents();
  for (int i = 0; i < kids.length; i++)
  {
    BComponent kid = kids[i];
    if(kid instanceof NiagaraStation)
    {
      list.addItem(kid.getName());
    }
    else if(kid instanceof BFolder)
    {
      loadStations(kid, list);      
    }
  }
}

protected BObject doSaveValue(BObject candidate, Context cx)
{
  
  String currStn = remoteStation.getText();
  // The prompt text maps back to an empty string, which mirrors doLoadValue: an empty value shows
  // the prompt, and saving it unchanged yields "" again.
  if (currStn.equals(lex.getText("stationRecipient.selectStation"))) return BString.make("");
  else return BString.make(remoteStation.getText());
}

  private final void init()
  {  
    remoteStation = new BTextDropDown();
    setContent(remoteStation);
    // The link makes any edit in the drop-down mark this editor as modified.
    linkTo("l0",remoteStation, BTextDropDown.valueModified , setModified);

  }

  static Class loadClass(String className, boolean wantArrayType)
  {
    try
    {
      Class cls = Class.forName(className);
      if (!wantArrayType) cls = cls.getComponentType();
      return cls;
    }
    catch(ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

    private final void initLoaded()
    {
        loaded = false;
    }  
    public BRemoteStationFE()
    {
        initLoaded();
    }
}
