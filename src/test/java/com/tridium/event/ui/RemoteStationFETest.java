/*
 * Checks the field editor named by the remoteStation slot's facets. It lists every station in the
 * network, including one inside a folder, in a drop-down, saves the chosen name, and shows a text
 * field instead when read-only.
 */
package com.tridium.event.ui;

import static javax.baja.event.Stations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.event.recipients.BStationRecipient;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import java.util.List;

import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.util.BFolder;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.Test;

class RemoteStationFETest
{
  private static BWbFieldEditor editor()
  {
    // The editor's type is read from the slot's fieldEditor facet and instantiated by name.
    String type = BStationRecipient.remoteStation.getFacets().get("fieldEditor").toString();
    return (BWbFieldEditor)Sys.getType(type).getInstance();
  }

  @Test
  void editorListsTheNetworkStationsAndSavesTheChoice() throws Exception
  {
    BNiagaraNetwork network = new BNiagaraNetwork();
    network.add("b", new BNiagaraStation(), 0);
    BFolder folder = new BFolder();
    folder.add("c", new BNiagaraStation(), 0);
    network.add("folder", folder, 0);
    started(network);

    BWbFieldEditor fe = editor();
    fe.loadValue(BString.make(""), null);
    BTextDropDown dropDown = (BTextDropDown)fe.getContent();
    assertEquals("Select a station", dropDown.getText());
    // Station c, inside a folder, is listed too, after b.
    assertEquals(List.of("b", "c"), dropDown.getList().getItems());
    fe.loadValue(BString.make("b"), null);
    assertEquals("Select a station", dropDown.getText());
    assertEquals(BString.make(""), fe.saveValue(null));
    assertFalse(fe.isModified());

    // Editing the drop-down marks the editor modified, and the edited choice is what gets saved.
    dropDown.edit("c");
    assertTrue(fe.isModified());
    assertEquals(BString.make("c"), fe.saveValue(null));

    // A fresh editor loading b shows b, and making it read-only swaps the drop-down for a text
    // field.
    BWbFieldEditor named = editor();
    named.loadValue(BString.make("b"), null);
    assertEquals("b", ((BTextDropDown)named.getContent()).getText());
    named.setReadonly(true);
    assertTrue(named.getContent() instanceof BTextField);
  }
}
