package tornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Test helpers: the system files that the program reads and runs are saved and
 * taken away before each test and put back after it; the program is started as
 * Main starts it, and its menu items, list and dialog buttons get the events
 * that the AWT delivers when they are used.
 */
abstract class Fixture implements Constants {

    /**
     * Listed deeper directories first, so restoreFiles removes a created child before its parent;
     * File.delete only removes an empty directory.
     */
    static final String[] files = { hfile, bfile, efile, dfile, cfgFile, cfgProg, hlpfile };
    static final String[] dirs = { "/var/dhcp", "/opt/SUNWjdse/bin", "/opt/SUNWjdse/lib", "/opt/SUNWjdse" };

    Map<String, byte[]> saved = new HashMap<>();
    List<File> made = new ArrayList<>();
    MainFrame frame;

    @Before
    public void saveFiles() throws Exception {
        for (String f : files) {
            Path p = Paths.get(f);
            // A null entry means the file did not exist, and restoreFiles then deletes it.
            saved.put(f, Files.exists(p) ? Files.readAllBytes(p) : null);
            // hfile is kept, so tests append to its lines; every other file starts out missing.
            if (!f.equals(hfile))
                Files.deleteIfExists(p);
        }
        // Only directories missing before the test are recorded, so existing ones are never
        // removed.
        for (String d : dirs)
            if (!new File(d).exists())
                made.add(new File(d));
    }

    @After
    public void restoreFiles() throws Exception {
        // Dialogs a failed test left open would otherwise still be shown in the next test.
        for (Window w : Window.getWindows())
            w.dispose();
        // Writing back the saved bytes also drops every line a test appended.
        for (String f : files) {
            Path p = Paths.get(f);
            if (saved.get(f) == null) {
                Files.deleteIfExists(p);
            } else {
                Files.write(p, saved.get(f));
                // saveFiles deleted this file, so the rewrite creates it without the execute bit;
                // it is made executable for all users again.
                if (f.equals(cfgProg))
                    p.toFile().setExecutable(true, false);
            }
        }
        for (File d : made)
            d.delete();
    }

    /** Appends lines to a system file, creating it where missing. */
    void write(String file, String... lines) throws Exception {
        Path p = Paths.get(file);
        Files.createDirectories(p.getParent());
        // Each line is written with a line separator at its end; a second call adds after the
        // first.
        Files.write(p, Arrays.asList(lines), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    void client(String host, String ip, String ether) throws Exception {
        write(bfile, host + " root=server:/export/root/js");
        write(efile, ether + "\t" + host);
        write(hfile, ip + "\t" + host);
    }

    void defaults() throws Exception {
        write(dfile, "SUNW.JavaStation m :DNSdmain=example.com:DNSserv=10.0.0.2:Subnet=255.255.255.0:Router=10.0.0.1:");
    }

    /** Runs a command from the project's folder, as the README does. */
    void run(String... cmd) throws Exception {
        // The command's output goes to the test's output; a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    MainFrame start() {
        // With dfile missing, main shows a modal Set Defaults dialog and does not return until it
        // closes, so such a test calls this through later.
        Main.main(new String[0]);
        return frame = Main.frm;
    }

    /**
     * A plain thread, so that a call blocking in a modal show() leaves the test thread free to
     * find and close the dialog.
     */
    static void later(Runnable r) {
        new Thread(r).start();
    }

    static void waitFor(BooleanSupplier done) {
        // Polls every 20 ms for at most 20 s; an interrupt only cuts one sleep short.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    /**
     * The first such window in Window.getWindows() order, or null when none is shown.
     */
    static <T extends Window> T visible(Class<T> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isVisible())
                return type.cast(w);
        return null;
    }

    /**
     * Waits for a dialog of that class to be shown, and for each shown dialog's
     * show() to have entered its modal loop: a hide() before that is lost, and
     * show() then never returns.
     */
    static <T extends Window> T shown(Class<T> type) {
        waitFor(() -> visible(type) != null && modalLoops() == modalDialogs());
        return visible(type);
    }

    /**
     * Counts threads with a frame in WaitDispatchSupport.enter, where a modal show() waits; each
     * thread counts once.
     */
    static int modalLoops() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement f : stack)
                if (f.getClassName().equals("java.awt.WaitDispatchSupport") && f.getMethodName().equals("enter")) {
                    n++;
                    break;
                }
        return n;
    }

    static int modalDialogs() {
        int n = 0;
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && ((Dialog)w).isModal() && w.isVisible())
                n++;
        return n;
    }

    void choose(String label) {
        MenuItem m = null;
        MenuBar bar = frame.getMenuBar();
        // Stops at the first match, so a label found in two menus gives the item of the earlier
        // menu.
        for (int i = 0; m == null && i < bar.getMenuCount(); i++)
            m = item(bar.getMenu(i), label);
        assertNotNull(label, m);
        // Runs the item's listeners on this thread, as the AWT does with a chosen item's event.
        m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, label));
    }

    /** The item of that label: this one, or one found in it where it is a menu. */
    static MenuItem item(MenuItem m, String label) {
        // A Menu is a MenuItem, so a menu's own label matches too; the search is depth first.
        if (m.getLabel().equals(label))
            return m;
        MenuItem found = null;
        for (int i = 0; found == null && m instanceof Menu && i < ((Menu)m).getItemCount(); i++)
            found = item(((Menu)m).getItem(i), label);
        return found;
    }

    /** Chooses a menu item that opens a modal dialog, and returns the dialog. */
    <T extends Dialog> T open(String label, Class<T> type) {
        later(() -> choose(label));
        return shown(type);
    }

    static List<Component> parts(Container c, Class<?> type) {
        List<Component> found = new ArrayList<>();
        // Depth first in component order, which gives ok() the fields in the order they are laid
        // out; a match is not searched inside.
        for (Component p : c.getComponents()) {
            if (type.isInstance(p))
                found.add(p);
            else if (p instanceof Container)
                found.addAll(parts((Container)p, type));
        }
        return found;
    }

    static void press(Container c, String label) {
        for (Component b : parts(c, Button.class))
            if (((Button)b).getLabel().equals(label)) {
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** Presses a button whose action may open a modal dialog. */
    static void pressLater(Container c, String label) {
        later(() -> press(c, label));
    }

    /** Reads and dismisses the error dialog that is shown. */
    static String error() {
        ErrorDialog e = shown(ErrorDialog.class);
        // Read before OK, which closes the dialog.
        String text = e.lab.getText();
        press(e, "OK");
        return text;
    }

    /** Fills the dialog's text fields in order and presses OK: returns the error shown, or null when the dialog closed. */
    static String ok(Dialog d, String... values) {
        // Fewer values leave the remaining fields as they are; more values than fields throw.
        List<Component> fields = parts(d, TextField.class);
        for (int i = 0; i < values.length; i++)
            ((TextField)fields.get(i)).setText(values[i]);
        // Pressed from another thread, since OK may show a modal error dialog.
        pressLater(d, "OK");
        waitFor(() -> !d.isVisible() || visible(ErrorDialog.class) != null);
        // After an error the dialog is still open, so a test can fill it again.
        return d.isVisible() ? error() : null;
    }

    String add(String host, String ip, String ether) {
        return ok(open("Add...", AddDialog.class), host, ip, ether);
    }

    /** Selects lines of the list as a click on each does. */
    void select(int... lines) {
        for (int i : lines) {
            // List.select fires no ItemEvent, so the listener gets one sent by hand.
            frame.hosts.select(i);
            frame.hosts.dispatchEvent(new ItemEvent(frame.hosts, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
        }
    }

    /** Selects lines, chooses Edit > Delete or Revert and confirms it in the warning. */
    void confirm(String label, int... lines) {
        select(lines);
        DelDialog d = open(label, DelDialog.class);
        // The warning's confirm button has the same label as the menu item.
        pressLater(d, label);
        waitFor(() -> !d.isVisible());
    }

    /** The list's lines, with their runs of spaces made one. */
    List<String> lines() {
        List<String> l = new ArrayList<>();
        for (String s : frame.hosts.getItems())
            l.add(s.trim().replaceAll(" +", " "));
        return l;
    }
}
