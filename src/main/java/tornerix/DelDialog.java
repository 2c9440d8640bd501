/*
 * A modal confirmation dialog that lists hosts and asks either to delete them or to revert them to
 * their last saved values, as chosen by delq. The flag selects the prompt text, the action
 * button's label and the dialog width. Each button calls back into MainFrame and then hides the
 * dialog: Delete calls delHost(true), Cancel calls delHost(false), Revert calls revertHost.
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
import java.awt.List;
import java.awt.Panel;

public class DelDialog extends Dialog implements Constants {

    List delList;
    Label lab;
    Button delButton;
    /**
     * The owner frame, cast to MainFrame. The cast throws ClassCastException for any other frame.
     */
    MainFrame parent; 

    DelDialog(Frame frm,  String[] list, boolean delq) {
        super(frm, delTitle, true);

        parent = (MainFrame)frm;
        setLayout(new BorderLayout());

        Panel c1 = new Panel();
        c1.setFont(fb);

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
        c.insets = new Insets(20,10,0,10);   /* external padding space */
                                          /* around the component: */
                                          /* top, left, bottom, right */

        if (delq == true)
            lab = new Label("! Do you really want to Delete the following host(s)?");
        else
            lab = new Label("! Do you really want to Revert the following host(s) to their last saved values?");

        g.setConstraints(lab, c);
        c1.add(lab);

        // In the second row, the list stretches across the full width of its cell.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;       /* next row */
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.insets = new Insets(10,10,0,10);

        // The list shows five visible rows in single-selection mode and gets one item per array
        // entry, in order. An empty array gives an empty list.
        delList = new List(5,false);
        for (int i=0; i< list.length; i++)
            delList.addItem(list[i]);

        g.setConstraints(delList, c);
        c1.add(delList);

        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(20,10,0,0);

        // RELATIVE here and REMAINDER on Cancel put both buttons on the third row. weighty 1.0
        // lets that row take the spare height.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridy = 2;       /* next row */
        c.weighty=1.0;

        if (delq)
            delButton = new Button("Delete");
        else
            delButton = new Button("Revert");

        g.setConstraints(delButton, c);
        c1.add(delButton);

        // Cancel is anchored to the right edge of its cell, and its REMAINDER ends the row.
        c.anchor = GridBagConstraints.EAST;  /* next column */
        c.insets = new Insets(20,0,0,10);
        c.gridwidth = GridBagConstraints.REMAINDER;

        Button cancelButton = new Button("Cancel");
        g.setConstraints(cancelButton, c);
        c1.add(cancelButton);

        add("North",c1);

        // Revert mode gets a wider window to fit its longer prompt.
        if (delq)
            resize(425,240);
        else
            resize(600,240);
    }

    public boolean action(Event ev, Object arg) {
        if ( ev.target instanceof Button ) {
            String lb = (String)arg;
            // The branch is chosen by the button label. Each dialog has only one of Delete or
            // Revert.
            if ( lb == "Delete") {
                this.parent.delHost(true);
                hide();
                return true;
            }
            else if ( lb == "Cancel") {
                // Cancel also calls delHost, with false, so the parent hears the answer either
                // way.
                this.parent.delHost(false);
                hide();
                return true;
            }
            else if ( lb == "Revert") {
                this.parent.revertHost();
                hide();
                return true;
            }
        }
        return false;
    }

    public boolean handleEvent(Event evt) {
        // Closing the window only hides the dialog. Unlike Cancel, it makes no call on the parent.
        if (evt.id == Event.WINDOW_DESTROY) {
            this.hide();
            return true;
        }
        return super.handleEvent(evt);
    }
}
