package tornerix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class ErrorDialog extends Dialog implements Constants {

    /*
     * Error display dialog
     */

    Label lab;
    Button okButton;
    FontMetrics fm;
    int w, mw;

    ErrorDialog(Frame frm, String str) {
        // The true flag makes the dialog modal, so the owner frame gets no input until hide is
        // called.
        super(frm, errTitle, true);

        setLayout(new BorderLayout());

        fm = this.getFontMetrics(fb);
        // Add some padding to the title width
        w = fm.stringWidth(errTitle) + 50;

        Panel c1 = new Panel();
        c1.setFont(fb);

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c1.setLayout(g);

        c.fill = GridBagConstraints.NONE;  /* default: leave components at */
                                           /* own preferred size, centered */
        c.anchor = GridBagConstraints.CENTER; /* CENTER, North, South, East */
        c.gridx = 0;       /* The component's grid cell x,y */
        c.gridy = 0;
        c.gridwidth = 1;   /* cells # for component's width */
        c.gridheight = 1;  /* cells # for component's height */
        c.weightx = 1.0;   /* space allocation algorithm, controls how */
                           /* space is distributed and where to add space  */
                           /* if the component's display area is larger */
                           /* than it's required minimum */

        c.insets = new Insets(10,0,0,0);   /* external padding space */
                                           /* around the component: */
                                           /* top, left, bottom, right */

        lab = new Label(str);
        g.setConstraints(lab, c);
        c1.add(lab);


        c.gridx = 0;       /* next row; first cell */
        c.gridy = 1;
        c.weighty = 1.0;
        c.insets = new Insets(20,0,0,0);   /* external padding space */

        c.gridwidth = GridBagConstraints.RELATIVE;

        okButton = new Button("OK");
        g.setConstraints(okButton, c);

        c1.add(okButton);

        add("North", c1);

        fm = this.getFontMetrics(fb);
        // This is measured in fb, the panel's font, so the width matches the drawn label.
        mw = fm.stringWidth(str) + 50;

        if (mw > w)
            w = mw;

        // Width is the larger of the padded title and message widths, and height stays at 120. A
        // 300-pixel message under a 100-pixel title gives 350 by 120.
        resize(w,120);
    }

    public boolean action(Event ev, Object arg) {
        if ( ev.target instanceof Button ) {
            String lb = (String)arg;
            if ( lb == "OK") {
                hide();
                return true;
            }
        }
        // Returning false leaves other actions to default handling.
        return false;
    }

    public boolean handleEvent(Event evt) {
        // Closing the window hides the dialog the same way OK does.
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        }
        return super.handleEvent(evt);
    }
}
