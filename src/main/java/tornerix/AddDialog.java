/*
 * A modal dialog that collects a host name, an IP address and an Ethernet address, checks them,
 * and hands a new host entry to the owning MainFrame. The constructor builds a three-row form
 * above a row of buttons. action sends OK and Apply to applyAdd, Reset and Cancel to reset, and
 * Help to the frame's help viewer. applyAdd checks each field in turn and reports the first
 * failure through error. Only when every check passes does it pass a seven-element Vector to
 * addHost.
 */
package tornerix;

import java.awt.BorderLayout;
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
import java.util.Vector;

public class AddDialog extends Dialog implements Constants {

    /**
     * The owner frame, cast to MainFrame. It is used for duplicate checks, for adding the host and
     * for opening help.
     */
    MainFrame parent;

    TextField hostField;
    TextField ipField;
    TextField etherField;

    Button okayButton, applyButton, resetButton, cancelButton,
           helpButton;

    String op;
    /**
     * applyAdd fills these as it reaches each field, so after a rejected attempt only the fields
     * checked so far hold new text.
     */
    String hostname;
    String IPnorm;
    String etherAddr;

    ErrorDialog ed;
    Frame frm;

    AddDialog(Frame frm) {
        // The dialog is modal, so the owner frame takes no input while it is shown.
        super(frm, addTitle, true);

        this.frm = frm;
        // The cast throws ClassCastException unless the owner really is a MainFrame.
        this.parent = (MainFrame)(this.frm);

        setLayout(new BorderLayout());

        Panel p = new Panel();
        p.setFont(fb);

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        p.setLayout(g);

        // One constraints object is changed between components. GridBagLayout.setConstraints keeps
        // a copy, so later changes do not affect components already placed.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.insets = new Insets(10,0,0,0);

        Label hostLbl = new Label("Host Name:");
        c.anchor = GridBagConstraints.EAST;
        g.setConstraints(hostLbl,c);
        p.add(hostLbl);

        // REMAINDER ends the row after the text field, so each label and field pair takes one row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        hostField = new TextField(30);
        hostField.setFont(fp);
        g.setConstraints(hostField,c);
        p.add(hostField);


        // From the second row on, the top gap is smaller and the row takes no spare width.
        // RELATIVE makes each label the next-to-last cell of its row.
        c.insets = new Insets(5, 0, 0, 0);
        c.weightx = 0.0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        Label ipLbl = new Label("IP Address:");
        g.setConstraints(ipLbl,c);
        p.add(ipLbl);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        ipField = new TextField(30);
        ipField.setFont(fp);
        g.setConstraints(ipField,c);
        p.add(ipField);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        Label etherLbl = new Label("Ethernet Address:");
        g.setConstraints(etherLbl,c);
        p.add(etherLbl);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        etherField = new TextField(30);
        etherField.setFont(fp);
        g.setConstraints(etherField,c);
        p.add(etherField);

        add("North", p);

        /*
         * South Pane:
         */

        Panel c2 = new Panel();
        c2.setFont(fb);

        okayButton = new Button("OK");
        applyButton = new Button("Apply");
        resetButton = new Button("Reset");
        cancelButton = new Button("Cancel");
        helpButton = new Button("Help");

        c2.add(okayButton);
        c2.add(applyButton);
        c2.add(resetButton);
        c2.add(cancelButton);
        c2.add(helpButton);

        add("South", c2);

        resize(400,200);
    }

    public boolean action(Event ev, Object arg) {
        if ( ev.target instanceof Button ) {
            String lb = (String)arg;
            // OK closes the dialog only when applyAdd succeeds, so rejected input stays on screen
            // for correction.
            if      ( lb == "OK" ) {
                if ( applyAdd() == true ) hide();
            }
            else if ( lb == "Apply" ) {
                // Apply adds the host but keeps the dialog open, so several hosts can be entered
                // one after another. The result is ignored because any error has already been
                // shown.
                applyAdd();
            }
            else if ( lb == "Reset" ) {
                reset();
            }
            else if ( lb == "Cancel" ) {
                // Cancel clears the fields before hiding, so the next showing starts empty. Hosts
                // already added with Apply stay added.
                reset();
                hide();
            }
            else if ( lb == "Help" ) {
                this.parent.getHelp(addSection);
            }
            // Every button event is consumed here. Other events return false so AWT keeps passing
            // them on.
            return true;
        }
        return false;
    }

    public boolean handleEvent(Event evt) {
        // Iconifying the dialog hides it instead.
        if (evt.id == Event.WINDOW_ICONIFY) {
            this.hide();
            return true;
        }
        return super.handleEvent(evt);
    }

    public void reset() {
        hostField.setText(new String (""));
        ipField.setText(new String (""));
        etherField.setText(new String (""));
    }

    /**
     * The checks run in this order: host name not empty, not a duplicate, and valid; IP address
     * valid and not a duplicate; Ethernet address valid and not a duplicate. The first failure
     * shows one error and returns false without calling addHost. For example, an empty host name
     * gives EhostEmpty and nothing else is checked.
     */
    public boolean applyAdd() {
        Verify verify = new Verify();
        String empty = new String();
        hostname = hostField.getText();
        if ( hostname.equals(empty) ) {
            error(EhostEmpty);
            return false;
        }
        // dupField takes the value and the index of the matching column from Constants, here host
        // = 1.
        if ( this.parent.dupField(hostname,host) ) {
            error(EhostExists);
            return false;
        }
        if ( ! verify.isHostName(hostname) ) {
            error(EhostName);
            return false;
        }
        IPnorm = ipField.getText();
        if ( ! verify.isIPAddr(IPnorm) ) {
            error(EipInvalid);
            return false;
        }
        if ( this.parent.dupField(IPnorm,ipnorm) ) {
            error(EipExists);
            return false;
        }
        // isEthernetAddr returns a String, not a boolean. An empty result means the address was
        // rejected. Otherwise the returned string, not the raw field text, is what gets checked
        // for duplicates and stored.
        etherAddr = verify.isEthernetAddr(etherField.getText());
        if ( etherAddr.equals(empty)) {
            error(EetherInvalid);
            return false;
        }
        if ( this.parent.dupField(etherAddr,ether)) {
            error(EetherExists);
            return false;
        }
        // Element positions follow the Constants list indices: 0 op "+", 1 host, 2 ether, 3
        // ipnorm, 4 lstOP "+", 5 lstEther, 6 pend true. The Ethernet address comes before the IP
        // address even though the form asks for the IP first.
        Vector newHost = new Vector(7);
        newHost.addElement(addOP);           /* op */
        newHost.addElement(hostname);
        newHost.addElement(etherAddr);
        newHost.addElement(IPnorm);
        newHost.addElement(addOP);
        newHost.addElement(etherAddr);          /* last saved ether */
        newHost.addElement(new Boolean(true)); /* entry pending */
        this.parent.addHost(newHost);
        return true;
    }

    /**
     * Each error opens a new dialog, and its reference replaces the previous one in ed.
     */
    public void error(String str) {
        ed = new ErrorDialog(frm, str);
        ed.show();
    }
}
