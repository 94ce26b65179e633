/*
 * Starts the game fresh and checks the StartCanvas in state 0, the three-item menu that its left
 * soft key opens, the help form that GERI leaves, and the CIKIS command, which ends the MIDlet and
 * clears OkulMIDlet.instance.
 */
package okul;

import javax.microedition.lcdui.List;

import org.junit.Test;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

public class StartMenuTest {

    @Test
    public void startScreenOpensTheMenuWhoseHelpReturnsAndWhoseExitQuits() throws Exception {
        start("okul.OkulMIDlet");
        StartCanvas startScreen = waitFor(StartCanvas.class, 10000);
        assertEquals(0, field(startScreen, "state"));

        key(-6);
        List menu = waitFor(MainMenu.class, 5000);
        assertEquals(3, menu.size());
        assertEquals("Yeni Oyun", menu.getString(0));
        assertEquals("En Iyiler Listesi", menu.getString(1));
        assertEquals("Yardim", menu.getString(2));

        choose("Yardim");
        assertTrue(text(form("Copyright")).contains("Tum haklari saklidir"));
        press("GERI");
        waitFor(MainMenu.class, 5000);

        press("CIKIS");
        assertNull(OkulMIDlet.instance);
    }
}
