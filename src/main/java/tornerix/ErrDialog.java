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

public class ErrDialog extends Dialog implements Constants {

    MainFrame parent;
    List txt ;
    Button dismissButton;

    ErrDialog(Frame frm, String str) {
        super(frm, errTitle, true);

        parent = (MainFrame)frm;
        setLayout(new BorderLayout());

        Panel c1 = new Panel();

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c1.setLayout(g);

        c.fill = GridBagConstraints.NONE;  /* leave components at */
                                           /* own preferred size */
        c.anchor = GridBagConstraints.NORTHWEST; /* CENTER, North, South, East */
                                              /* West, NorthEast, etc */
        c.gridx = 0;       /* The component's grid cell x,y */
        c.gridy = 0;
        c.gridwidth = 1;   /* cells # for component's width */
        c.gridheight = 1;  /* cells # for component's height */
        c.weightx = 1.0;   /* space allocation algorithm, controls how */
                           /* space is distributed and where to add space  */
                           /* if the component's display area is larger */
                           /* than it's required minimum */
        c.insets = new Insets(20,10,0,0);   /* external padding space */
                                          /* around the component: */
                                          /* top, left, bottom, right */


        Label label = new Label("Configuration Failure Log...");
        label.setFont(fb);
        g.setConstraints(label, c);
        c1.add(label);


        c.gridx = 0;       /* next row */
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10,10,20,10);
        txt =  new List(10,false);
        txt.setFont(fp);
        g.setConstraints(txt, c);
        c1.add(txt);

        c.gridy = 2;            /* next row */
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10,0,10,0);
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.CENTER;/* CENTER, North, South, East */
                                          /* West; NorthEast; etc */
        dismissButton = new Button("Dismiss");
        dismissButton.setFont(fb);
        g.setConstraints(dismissButton, c);
        c1.add(dismissButton);

        add("North", c1);

        resize(400,320);

        showText(str);
    }

    public void showText(String str) {
        txt.addItem(str);
    }

    public boolean action(Event ev, Object arg) {
        if ( ev.target instanceof Button ) {
            String lb = (String)arg;
            if ( lb == "Dismiss") {
               hide();
                return true;
            }
        }
        return false;
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        }
        return super.handleEvent(evt);
    }
}
