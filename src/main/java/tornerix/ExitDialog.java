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

/**
 * Warning dialog indicating that 
 * unsaved entries may have been made.
 */

public class ExitDialog extends Dialog implements Constants {

    MainFrame parent;
    Label lab1, lab2, lab3;
    Button exitButton, cancelButton;

    /**
     * Create dialog to exit system.  
     *
     * @param parent A instance of MainFrame.
     */
    ExitDialog(Frame parent) {
	super(parent, "JavaStation Manager: Warning", true);
	this.parent = (MainFrame)parent;
	this.setLayout(new BorderLayout());

        Panel liner = new Panel();
        liner.setFont(fb);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        liner.setLayout(gridbag);
        c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
	c.insets = new Insets(2,10,0,10);
        lab1 = new Label("! Unsaved entries remain in the list.");
        gridbag.setConstraints(lab1, c);
        liner.add(lab1);
        c.gridy = 1;
	c.insets = new Insets(0,10,0,10);
        lab2 = new Label("This information will be lost if the application is exited.");
        gridbag.setConstraints(lab2, c);
        liner.add(lab2);
	c.gridy = 2;
	c.insets = new Insets(5,10,0,10);
        lab3 = new Label("Do you still want to Exit?");
        gridbag.setConstraints(lab3, c);
        liner.add(lab3);

	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.gridy = 3;
	c.weighty = 1.0;
	c.insets = new Insets(20,20,0,0);
        exitButton = new Button("Exit");
        gridbag.setConstraints(exitButton, c);
        liner.add(exitButton);
	c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(20,0,0,20);
        Button cancel = new Button("Cancel");
        gridbag.setConstraints(cancel, c);
        liner.add(cancel);

	this.add("North", liner);
	this.resize(475, 150);
    }

    /**
     * Action event handling method.
     *
     * @param evt The event.
     * @param arg The button label.
     *
     * @return true if the event was handled.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target instanceof Button) {
	    String label = (String)arg;
	    if (label == "Exit") {
		parent.done();
	    } else if (label == "Cancel") {
		hide();
	    }
	    return true;
	}
	return false;
    }

    /**
     * Event handling method
     *
     * @param evt The event.
     *
     * @return true if the event was handled.
     */
    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	case Event.WINDOW_DESTROY: // Close box
	    hide();
	    return true;
        default:
	    return super.handleEvent(evt);
	}
    }
}
