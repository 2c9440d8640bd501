/*
 * Installs the help file, then checks that About, the Add dialog's Help button and a topic chosen
 * in the help list each show the matching section first.
 */
package tornerix;

import static org.junit.Assert.assertTrue;

import java.awt.event.ItemEvent;

import org.junit.Test;

public class HelpTest extends Fixture {

    @Test
    public void helpShowsAboutAndAddTopicsAndTheTopicChosen() throws Exception {
        run("install", "-D", "-m", "644", "lib/Help.txt", hlpfile);
        client("jsa", "10.0.0.11", "08:00:20:00:00:01");
        defaults();
        start();
        HlpDialog about = open("About JavaStation Manager", HlpDialog.class);
        assertTrue(about.txt.getText().startsWith("---- About JavaStation Manager\n"));
        press(about, "Done");
        pressLater(open("Add...", AddDialog.class), "Help");
        HlpDialog h = shown(HlpDialog.class);
        assertTrue(h.txt.getText().startsWith("---- Adding JavaStation Clients\n"));
        // List.select fires no ItemEvent, so the event a click sends is dispatched by hand to make
        // the dialog switch sections.
        h.topics.select(delSection);
        h.topics.dispatchEvent(new ItemEvent(h.topics, ItemEvent.ITEM_STATE_CHANGED, delSection, ItemEvent.SELECTED));
        assertTrue(h.txt.getText().startsWith("---- Deleting JavaStation Clients\n"));
    }
}
