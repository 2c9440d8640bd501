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
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Dialog provides on-line help for user in context sensitive manner.
 */

public class HlpDialog extends Dialog implements Constants {

    MainFrame parent;
    List topics;
    TextArea txt;
    Vector helptxt = new Vector();

    /**
     * Create on-line help.
     *
     * @param parent An instance of MainFrame.
     * @param topic A topic for context sensitive help
     */
    HlpDialog(Frame parent, int topic) {
	super(parent, hlpTitle, true);
	// The cast requires parent to be a MainFrame, whose error() reports read failures.
	this.parent = (MainFrame)parent;
	this.setLayout(new BorderLayout());

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	Panel topicpanel = new Panel();
	topicpanel.setLayout(gridbag);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(10,10,0,0);
	Label select = new Label("Select a Topic...");
	select.setFont(fb);
	gridbag.setConstraints(select, c);
	topicpanel.add(select);
	this.add("North", topicpanel);

	c = new GridBagConstraints();
	Panel textpanel = new Panel();
	textpanel.setLayout(gridbag);
	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.weighty = 0.3;
	c.insets = new Insets(5,10,0,10);
	// There is one visible row per index entry and single selection only. Row i shows helptxt
	// entry i.
	topics = new List(helpIndex.length, false);
	int i;
	for (i = 0; i < helpIndex.length; i++) {
	    topics.addItem(helpIndex[i]);
	}	
	gridbag.setConstraints(topics, c);
	textpanel.add(topics);

	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.insets = new Insets(12,10,0,10);
	txt = new TextArea(15, 40);
	txt.setEditable(false);
	// Fill up the helptxt Vector with one entry per topic.
	loadHelp(topic);
	gridbag.setConstraints(txt, c);
	textpanel.add(txt);
	this.add("Center", textpanel);

	Panel donepanel = new Panel();
	donepanel.setLayout(gridbag);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.insets = new Insets(15,0,10,0);
	Button done = new Button("Done");
	done.setFont(fb);
	gridbag.setConstraints(done, c);
	donepanel.add(done);
	this.add("South", donepanel);

	this.resize(525, 425);
    }

    /**
     * Loads the help file into one entry per topic, topics being
     * separated by lines starting with "----", and shows the selected one.
     */
    public void loadHelp(int select){
	String topic = new String();
	int i = 0;
	boolean first = true;
        try {
	    DataInputStream in = new DataInputStream
		(new FileInputStream(hlpfile));
	    String line;
	    while (true) {
		line = in.readLine();
		if (line == null) {
		    break;
		} else if (line.startsWith("----") && first == false) {
		    helptxt.insertElementAt(topic, i);
		    i++;
		    topic = new String();
		}
		first = false;
		topic = topic.concat(line).concat("\n");
	    }
	    in.close();
	    helptxt.insertElementAt(topic, i);
	    // select must be below the number of topics read, otherwise elementAt throws, and this
	    // catch does not handle that.
	    topic = (String)helptxt.elementAt(select);
	    txt.setText(topic);
	} catch (IOException e) {
	    parent.error(Eread + hlpfile);
	}
    }
    /**
     * Updates Help TextArea.
     */
    public void updateText(){
	// The file may hold fewer topics than helpIndex lists, or none if reading failed. Such
	// selections leave the text unchanged.
	if (topics.getSelectedIndex() >= helptxt.size())
	    return;
	String topic = (String)helptxt.elementAt(topics.getSelectedIndex());
	txt.setText(topic);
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
	if (evt.target instanceof Button && ((String)arg).equals("Done")) {
	    hide();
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
	case Event.LIST_SELECT: // Select
	    updateText();
	    return true;
        default:
	    // Other events go to the default handler, which passes button actions on to action().
	    return super.handleEvent(evt);
	}
    }
}
