/*
 * Checks Save Changes against the configuration program it runs: a stub that applies the changes,
 * a script that fails, and no program at all. Each test first marks jsa deleted so a change is
 * pending, then reads the outcome from the status line or the dialog shown.
 */
package tornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SaveTest extends Fixture {

    void twoClientsAndDelete() throws Exception {
        client("jsa", "10.0.0.11", "08:00:20:00:00:01");
        client("jsb", "10.0.0.12", "08:00:20:00:00:02");
        defaults();
        start();
        confirm("Delete", 0);
    }

    String saved() {
        choose("Save Changes");
        // The outcome is only read once the status has left its in-progress text, as the save may
        // finish after choose() returns.
        waitFor(() -> !frame.status.getText().equals("Configuration in progress..."));
        return frame.status.getText();
    }

    @Test
    public void saveAppliesChangesAndRestartReadsThem() throws Exception {
        run("install", "-D", "-m", "755", "stubs/jdhostcfg", cfgProg);
        twoClientsAndDelete();
        add("jsc", "10.0.0.13", "08:00:20:00:00:03");
        select(1);
        ok(open("Modify...", ModDialog.class), "08:00:20:00:00:09");
        ok(open("Set Defaults...", DefaultsDialog.class), "example.org", "10.0.0.3", "255.255.0.0", "");
        assertEquals("Configuration succeeded", saved());
        List<String> after = Arrays.asList("jsb 10.0.0.12 08:00:20:00:00:09", "jsc 10.0.0.13 08:00:20:00:00:03");
        assertEquals(after, lines());
        frame.dispose();
        // A fresh start re-reads the files the stub wrote, so the same lines and new defaults show
        // the changes were saved.
        start();
        assertEquals(after, lines());
        assertEquals(Arrays.asList("example.org", "10.0.0.3", "255.255.0.0", ""),
                     Arrays.asList(frame.dnsdomain, frame.dnssrvr, frame.subnet, frame.gateway));
    }

    @Test
    public void saveShowsFailureLog() throws Exception {
        write(cfgProg, "#!/bin/sh", "echo cannot apply", "exit 1");
        Paths.get(cfgProg).toFile().setExecutable(true);
        twoClientsAndDelete();
        // Run on another thread since the failure log dialog blocks the Save choice; the frame
        // stays disabled until Dismiss.
        later(this::saved);
        ErrDialog d = shown(ErrDialog.class);
        assertEquals("cannot apply\n", d.txt.getItem(0));
        assertFalse(frame.isEnabled());
        press(d, "Dismiss");
        waitFor(() -> frame.status.getText().equals("! Configuration failed"));
        waitFor(frame::isEnabled);
    }

    @Test
    public void saveWithoutJdhostcfgReportsIt() throws Exception {
        twoClientsAndDelete();
        later(() -> choose("Save Changes"));
        assertEquals("! File not found: " + cfgProg, error());
    }
}
