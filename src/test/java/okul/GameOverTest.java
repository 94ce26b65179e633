/*
 * Takes the player's last health point in level 0, which leads through story 7 to the StartCanvas
 * in state 2, and checks that the right soft key (-7) there exits the MIDlet.
 */
package okul;

import org.junit.Test;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

public class GameOverTest {

    @Test
    public void aHitAtHealthOneTellsStorySevenThenGameOverWhoseRightKeyQuits() throws Exception {
        start("okul.OkulMIDlet");
        openMenu();
        GameScreen game = newGame();
        loseLastHealth(game);

        StartCanvas gameOver = waitFor(StartCanvas.class, 5000);
        assertEquals(2, field(gameOver, "state"));
        key(-7);
        waitUntil("the exit", 5000, () -> OkulMIDlet.instance == null);
    }
}
