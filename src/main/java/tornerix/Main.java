package tornerix;

import java.applet.Applet;

/**
 * Entry point of the JavaStation Manager, which runs either as an
 * applet or as a standalone application.
 */

public class Main extends Applet implements Constants {

    static MainFrame frm;
    static boolean inAnApplet = true;

    /**
     * Initialize the Main Frame Window
     */
    public void init() {
	if (inAnApplet) {
	    frm = new MainFrame();
	    frm.reshape(150, 150, 550, 350);
	    frm.validate();
	    frm.show();
	    frm.initDB();
	}
    }
    
    /**
     * Standalone entry point
     *
     * @param argv Command line arguments
     */
    public static void main(String argv[]) {
	frm = new MainFrame();
	inAnApplet = false;
	frm.reshape(150, 150, 550, 325);
	frm.validate();
	frm.show();
	frm.initDB();
    }
}
