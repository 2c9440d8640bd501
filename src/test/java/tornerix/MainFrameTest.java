/*
 * Drives the client list window through its menus, list and dialogs as a user would, and checks
 * the list lines, status text and menu states that result. Steps that open a modal dialog run on
 * another thread, because dispatching them does not return until the dialog closes.
 */
package tornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.Test;

public class MainFrameTest extends Fixture {

    /**
     * jsb is written first, so name order can't come from file order; defaults keep start() from
     * opening Set Defaults.
     */
    void twoClients() throws Exception {
        client("jsb", "10.0.0.12", "08:00:20:00:00:02");
        client("jsa", "10.0.0.11", "08:00:20:00:00:01");
        defaults();
    }

    @Test
    public void startListsJavaStationClientsWithAddressSortedByName() throws Exception {
        twoClients();
        // other, with another root path, and jsnoip, with no hosts line, are both left out of the
        // expected list.
        write(bfile, "other root=server:/export/root/other", "jsnoip root=server:/export/root/js");
        write(efile, "08:00:20:00:00:03\tother", "08:00:20:00:00:04\tjsnoip");
        write(hfile, "10.0.0.13\tother");
        start();
        assertEquals(Arrays.asList("jsa 10.0.0.11 08:00:20:00:00:01", "jsb 10.0.0.12 08:00:20:00:00:02"), lines());
        assertEquals("example.com", frame.dnsdomain);
        assertNull(visible(DefaultsDialog.class));
    }

    @Test
    public void startAsAppletOpensTheList() throws Exception {
        twoClients();
        // Calls init() as a plug-in would instead of main(), then takes the frame Main keeps.
        Main.inAnApplet = true;
        new Main().init();
        frame = Main.frm;
        assertTrue(frame.isVisible());
        assertEquals(2, lines().size());
    }

    @Test
    public void startWithoutDefaultsOpensSetDefaults() throws Exception {
        client("jsa", "10.0.0.11", "08:00:20:00:00:01");
        // With no defaults file, start() blocks in the modal Set Defaults dialog, so it runs on
        // another thread.
        later(this::start);
        press(shown(DefaultsDialog.class), "Cancel");
    }

    @Test
    public void setDefaultsMarksUpdatePending() throws Exception {
        twoClients();
        start();
        assertNull(ok(open("Set Defaults...", DefaultsDialog.class), "example.org", "10.0.0.3", "255.255.0.0", ""));
        assertEquals("Defaults Update Pending", frame.dstatus.getText());
        assertTrue(frame.saveMenu.isEnabled());
    }

    @Test
    public void setDefaultsRefusesInvalidDnsServer() throws Exception {
        twoClients();
        start();
        DefaultsDialog d = open("Set Defaults...", DefaultsDialog.class);
        // A three-part address is refused; after Cancel the file's defaults stand and Save stays
        // disabled.
        assertEquals(EdnsServerInvalid, ok(d, "example.org", "10.0.3", "255.255.0.0", ""));
        press(d, "Cancel");
        assertEquals("10.0.0.2", frame.getDefaults(false).elementAt(ds));
        assertFalse(frame.saveMenu.isEnabled());
    }

    @Test
    public void addListsPendingClientInSortedPlace() throws Exception {
        twoClients();
        start();
        assertNull(add("jsab", "10.0.0.20", "8:0:20:0:0:a"));
        assertEquals("+ jsab 10.0.0.20 08:00:20:00:00:0a", lines().get(1));
        assertEquals("Total Changes Pending: 1", frame.status.getText());
    }

    @Test
    public void addRefusesEmptyHostAndListedAddress() throws Exception {
        twoClients();
        start();
        AddDialog d = open("Add...", AddDialog.class);
        assertEquals(EhostEmpty, ok(d, "", "10.0.0.20", "08:00:20:00:00:0a"));
        assertEquals(EipExists, ok(d, "jsc", "10.0.0.12", "08:00:20:00:00:0a"));
        press(d, "Cancel");
        assertEquals(2, lines().size());
    }

    @Test
    public void modifyByDoubleClickMarksNewEthernetAddress() throws Exception {
        twoClients();
        start();
        String line = frame.hosts.getItem(1);
        later(() -> frame.hosts.dispatchEvent(new ActionEvent(frame.hosts, ActionEvent.ACTION_PERFORMED, line)));
        ModDialog d = shown(ModDialog.class);
        assertEquals(EetherExists, ok(d, "08:00:20:00:00:01"));
        assertNull(ok(d, "08:00:20:00:00:09"));
        assertEquals("| jsb 10.0.0.12 08:00:20:00:00:09", lines().get(1));
    }

    @Test
    public void deleteMarksSavedClientAndDropsPendingAdd() throws Exception {
        twoClients();
        start();
        add("jsc", "10.0.0.13", "08:00:20:00:00:03");
        confirm("Delete", 0, 2);
        assertEquals(Arrays.asList("- jsa 10.0.0.11 08:00:20:00:00:01", "jsb 10.0.0.12 08:00:20:00:00:02"), lines());
        assertEquals("Total Changes Pending: 1", frame.status.getText());
    }

    @Test
    public void revertReturnsSavedEthernetAddress() throws Exception {
        twoClients();
        start();
        select(0);
        ok(open("Modify...", ModDialog.class), "08:00:20:00:00:09");
        // Reverting the only change restores the unmarked saved line and leaves nothing to save.
        confirm("Revert", 0);
        assertEquals("jsa 10.0.0.11 08:00:20:00:00:01", lines().get(0));
        assertFalse(frame.saveMenu.isEnabled());
    }

    @Test
    public void selectAllEnablesDeleteNotModify() throws Exception {
        twoClients();
        start();
        choose("Select All");
        assertEquals(2, frame.hosts.getSelectedIndexes().length);
        assertTrue(frame.delMenu.isEnabled());
        assertFalse(frame.modMenu.isEnabled());
    }

    @Test
    public void sortByIpAddressThenName() throws Exception {
        client("jsa", "12.1.1.1", "08:00:20:00:00:01");
        client("jsb", "10.1.5.1", "08:00:20:00:00:02");
        client("jsc", "11.1.3.2", "08:00:20:00:00:03");
        defaults();
        start();
        // IP order jsb, jsc, jsa differs from name order, so the result shows the sort switched.
        choose("IP Address");
        assertEquals(Arrays.asList("jsb 10.1.5.1 08:00:20:00:00:02", "jsc 11.1.3.2 08:00:20:00:00:03",
                                   "jsa 12.1.1.1 08:00:20:00:00:01"), lines());
        choose("Name");
        assertEquals("jsa 12.1.1.1 08:00:20:00:00:01", lines().get(0));
    }

    @Test
    public void exitWithUnsavedChangesWarns() throws Exception {
        twoClients();
        start();
        confirm("Delete", 0);
        // The pending delete makes Exit ask first; Cancel keeps the frame.
        press(open("Exit", ExitDialog.class), "Cancel");
        assertTrue(frame.isDisplayable());
    }
}
