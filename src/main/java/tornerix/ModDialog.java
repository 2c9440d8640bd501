/*
 * Shows a modal dialog in which a host's name and IP address appear as fixed labels and its
 * Ethernet address can be edited. Every button press goes through action. OK and Apply run
 * applyMod, which checks the field and only then hands the new address to the parent MainFrame
 * through modHost. Reset puts back the address the dialog was built with. Cancel does the same
 * reset, then calls modHost with a blank and false. Errors open a new ErrorDialog on the owning
 * frame.
 */
package tornerix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class ModDialog extends Dialog  implements Constants{
  MainFrame parent;
  TextField etherField;
  Button okayButton, applyButton, resetButton, 
      cancelButton, helpButton;
  String modhost, etheraddr;
  ErrorDialog ed;
  Frame frm;

  /**
   * The frame is cast to MainFrame, so any other Frame type makes construction throw
   * ClassCastException.
   */
  ModDialog(Frame frm, String modhost, String ipaddr, String etheraddr) { 
    super(frm, modTitle, true); 

    this.frm = frm;
    parent = (MainFrame)this.frm;
    this.modhost = modhost;
    this.etheraddr = etheraddr;

    Panel labelPanel = new Panel();
    labelPanel.setFont(fb);
    GridBagLayout labelGrid = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    labelPanel.setLayout(labelGrid);

    // GridBagLayout gives each column the largest weightx of its cells, so setting 1.0 on the
    // first row alone lets both columns share the spare width.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 1.0;
    c.insets = new Insets(10,0,0,0);

    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.EAST;
    Label hname = new Label("Host Name:");
    labelGrid.setConstraints(hname, c);
    labelPanel.add(hname);
    c.gridx = 1;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    Label hname1 = new Label(modhost);
    labelGrid.setConstraints(hname1, c);
    labelPanel.add(hname1);

    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.EAST;
    Label iname = new Label("IP Address:");
    labelGrid.setConstraints(iname, c);
    labelPanel.add(iname);
    c.gridx = 1;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    Label iname1 = new Label(ipaddr);
    labelGrid.setConstraints(iname1, c);
    labelPanel.add(iname1);

    c.gridx = 0;
    c.gridy = 2;
    c.anchor = GridBagConstraints.EAST;
    Label ename = new Label("Ethernet Address:");
    labelGrid.setConstraints(ename, c);
    labelPanel.add(ename);
    c.gridx = 1;
    c.gridy = 2;
    c.anchor = GridBagConstraints.WEST;
    etherField = new TextField(20);
    etherField.setFont(fp);
    // This must follow the creation of etherField, because reset writes the original address into
    // it.
    reset();
    labelGrid.setConstraints(etherField, c);
    labelPanel.add(etherField);

    add("North", labelPanel);

    Panel buttonPanel = new Panel();
    buttonPanel.setFont(fb);
    okayButton = new Button("OK");
    applyButton = new Button("Apply");
    resetButton = new Button("Reset");
    cancelButton = new Button("Cancel");
    helpButton = new Button("Help");

    buttonPanel.add(okayButton);
    buttonPanel.add(applyButton);
    buttonPanel.add(resetButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);

    add("South", buttonPanel);
    resize(400, 200);
  }

  /**
   * Buttons are told apart by the label passed as arg; the method returns true for every event, so
   * none reach the superclass handler.
   */
  public boolean action(Event evt, Object arg) {
    if (evt.target instanceof Button) {
      String label = (String) arg;
      if (label == "OK") {
	// The dialog closes only when applyMod succeeds; after a rejection the error has been shown
	// and the field keeps the user's text.
	if (applyMod())
	  hide();
      } else if (label == "Apply") {
	applyMod();
      } else if (label == "Reset") {
	reset();
      } else if (label == "Cancel") {
	reset();
	// The parent is sent a single space with false, whereas a successful applyMod always sends the
	// new address with true.
	parent.modHost(" ", false);
	hide();
      } else if (label == "Help") {
	parent.getHelp(modSection);
      }
    }
    return true;
  }

  public boolean handleEvent(Event evt) {
    // Minimising the dialog hides it instead, just as OK or Cancel would.
    if (evt.id == Event.WINDOW_ICONIFY) {
      hide();
      return true;
    }
    return super.handleEvent(evt);
  }

  public void reset() {
    etherField.setText(etheraddr);
    // Puts the caret at offset 17 with nothing selected.
    etherField.select(17, 17);
  }

  public boolean applyMod() {
    Verify verify = new Verify();
    String empty = new String();
    // An empty result from isEthernetAddr means rejection; otherwise the returned text, not the
    // raw field text, is what is checked and stored.
    String newether = verify.isEthernetAddr(etherField.getText());
    if (newether.equals(empty)) {
      error(EetherInvalid);
      return false;
    }
    // If dupField reports this value already present in the ether column, the method stops before
    // modHost runs.
    if (parent.dupField(newether, ether)) { 
      error(EetherExists);
      return false;
    }
    parent.modHost(newether, true);
    return true;
  }

  public void error(String str) {
    // Each error makes a new ErrorDialog, and ed only keeps the latest one.
    ed = new ErrorDialog(frm, str);
    ed.show();
  }

}
