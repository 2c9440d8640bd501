/*
 * A modal dialog for editing four network defaults: DNS domain, DNS server address, subnet mask
 * and router address. They live in a Vector that MainFrame hands out. reset gets that Vector
 * through getDefaults and copies the elements at dn, ds, sm and gw into the fields. applyDefaults
 * checks the fields, writes them back into the same Vector, marks it pending and passes it to
 * setDefaults. The constructor loads with fromStore true; Reset and Cancel later reload with
 * false. Qpending is set after the first load and cleared by Cancel and by a successful apply.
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

public class DefaultsDialog extends Dialog implements Constants {

    MainFrame parent;
    Panel textPanel;
    TextField DNSdomainField;
    TextField DNSserverField;
    TextField subnetField, routerField;
    Button okayButton, applyButton, resetButton,
           cancelButton, helpButton;
    GridBagLayout gb;
    GridBagConstraints c;
    /**
     * The Vector last returned by getDefaults. applyDefaults writes into this same object, so
     * reset must have run first; the constructor makes sure it has.
     */
    Vector defaults;
    String dnsdomain, dnssrvr, subnet, router;
    /**
     * Set true after the first load and cleared on Cancel and after a successful apply. Only the
     * constructor reads it.
     */
    boolean Qpending = false;
    ErrorDialog ed;
    Frame frm;

    DefaultsDialog(Frame frm) {
        // The dialog is modal, so the owner frame takes no input while it is shown.
        super(frm, defTitle, true);

        this.frm = frm;
        this.parent = (MainFrame)(this.frm);

        setLayout(new BorderLayout());

        textPanel = new Panel();
        textPanel.setFont(fb);

        gb = new GridBagLayout();
        c = new GridBagConstraints();

        textPanel.setLayout(gb);

        // One constraints object is reused for every component. setConstraints keeps a copy, so
        // later changes leave placed components alone.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.insets = new Insets(10,0,0,0);

        Label DNSdomainLbl = new Label("DNS Domain Name:");
        c.anchor = GridBagConstraints.EAST;
        gb.setConstraints(DNSdomainLbl,c);
        textPanel.add(DNSdomainLbl);

        // REMAINDER ends the row after the text field, so each label and field pair takes one row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        DNSdomainField = new TextField(30);
        DNSdomainField.setFont(fp);
        gb.setConstraints(DNSdomainField,c);
        textPanel.add(DNSdomainField);


        // Rows after the first get a smaller top gap and no horizontal weight. RELATIVE makes the
        // label the next-to-last cell.
        c.insets = new Insets(5, 0, 0, 0);
        c.weightx = 0.0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        Label DNSserverLbl = new Label("DNS Server IP Address:");
        gb.setConstraints(DNSserverLbl,c);
        textPanel.add(DNSserverLbl);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        DNSserverField = new TextField(30);
        DNSserverField.setFont(fp);
        gb.setConstraints(DNSserverField,c);
        textPanel.add(DNSserverField);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        Label subnetLbl = new Label("Subnet Mask:");
        gb.setConstraints(subnetLbl,c);
        textPanel.add(subnetLbl);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        subnetField = new TextField(30);
        subnetField.setFont(fp);
        gb.setConstraints(subnetField,c);
        textPanel.add(subnetField);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.EAST;
        Label routerLbl = new Label("Router IP Address:");
        gb.setConstraints(routerLbl,c);
        textPanel.add(routerLbl);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        routerField = new TextField(30);
        routerField.setFont(fp);
        gb.setConstraints(routerField,c);
        textPanel.add(routerField);

        add("North", textPanel);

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

        resize(425,235);
        // The field initializer has already set Qpending to false when this runs, so the first
        // load always reads with fromStore true.
        if ( Qpending == false ) {
            reset(true);
            Qpending = true;
        }
    }

    public boolean action(Event ev, Object arg) {
        if ( ev.target instanceof Button ) {
            String lb = (String)arg;
            if      ( lb == "OK" ) {
                // OK closes the dialog only after a successful apply, leaving rejected input in
                // place.
                if ( applyDefaults() == true ) hide();
            }
            else if ( lb == "Apply" ) {
                applyDefaults();
            }
            else if ( lb == "Reset" ) {
                // Reset reloads with fromStore false. What getDefaults returns for false is up to
                // MainFrame.
                reset(false);
            }
            else if ( lb == "Cancel" ) {
                // Cancel drops field edits by reloading before it hides the dialog.
                reset(false);
                Qpending = false;
                hide();
            }
            else if ( lb == "Help" ) {
                this.parent.getHelp(defSection);
            }
            return true;
        }
        return false;
    }

    public boolean handleEvent(Event evt) {
        // Iconifying the dialog hides it. All other events go to the default handler.
        switch (evt.id) {
            case Event.WINDOW_ICONIFY:
                this.hide();
                return true;
            default:
                return super.handleEvent(evt);
        }
    }

    /**
     * fromStore is passed straight to getDefaults. The elements at dn, ds, sm and gw are cast to
     * String, so anything else there throws ClassCastException.
     */
    public void reset(boolean fromStore) {
        defaults = this.parent.getDefaults(fromStore);
        DNSdomainField.setText((String)defaults.elementAt(dn));
        DNSserverField.setText((String)defaults.elementAt(ds));
        subnetField.setText((String)defaults.elementAt(sm));
        routerField.setText((String)defaults.elementAt(gw));
    }

    /**
     * The checks run in this order: domain syntax, domain not empty, DNS server address, subnet
     * mask, then the router only if it is filled in. The first failure shows one error and returns
     * false, leaving the Vector untouched. For example, an empty router field passes, and an empty
     * string is stored at gw.
     */
    public boolean applyDefaults() {
        Verify verify = new Verify();
        String empty = new String();
        dnsdomain = DNSdomainField.getText();
        if ( !verify.isDomainName(dnsdomain) ) {
            error(EdomainInvalid);
            return false;
        }
        if ( dnsdomain.equals(empty)) {
            error(EdomainEmpty);
            return false;
        }
        dnssrvr = DNSserverField.getText();
        if ( !verify.isIPAddr(dnssrvr) ) {
            error(EdnsServerInvalid);
            return false;
        }
        subnet = subnetField.getText();
        if ( !verify.isSubnetMask(subnet) ) {
            error(EsubnetInvalid);
            return false;
        }
        router = routerField.getText();
        // The router is optional; only a non-empty value is checked.
        if ( router.equals(empty) == false ) {
            if ( !verify.isIPAddr(router) ) {
                error(ErouterInvalid);
                return false;
            }
        }
        // Values are written in place into the Vector from the last reset. The pending flag is set
        // to Boolean true before the Vector goes back to the parent.
        defaults.setElementAt(dnsdomain, dn);
        defaults.setElementAt(dnssrvr, ds);
        defaults.setElementAt(subnet, sm);
        defaults.setElementAt(router, gw);
        defaults.setElementAt(new Boolean(true), pend);
        this.parent.setDefaults(defaults);
        Qpending = false;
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
