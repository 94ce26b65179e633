/*
 * Plays level 0 to its end and into level 1 against StandInServer, then visits the surprise room
 * twice. The first time, DOWN then FIRE declines its question and play goes on to the next room.
 * The second time, FIRE on the waiting yes/no question shows a WaitCanvas and then story 4, saves
 * level, score and health in record 4, and ends the MIDlet.
 */
package okul;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

public class BonusTest {

    /** Opens the door that planRound hid the surprise room behind, in the room before it. */
    static void toSurpriseRoom(GameScreen game) throws Exception {
        // A qnum one below questionIndex puts the player in the room before the surprise room, and
        // game.answer is the door that leads on from there.
        game.qnum = game.questionIndex - 1;
        openDoor(game, game.answer);
        waitUntil("the surprise room", 15000, () -> game.surpriseRoom && !game.answering);
    }

    @Test
    public void theSurpriseRoomGoesOnAtHayirAndSendsTheBonusAtEvet() throws Exception {
        startWithServer("okul.OkulMIDlet");
        openMenu();
        GameScreen game = newGame();
        // A qnum equal to elementsPerRound makes this the last room, so door 2 ends level 0 and
        // story 1 follows.
        game.qnum = game.elementsPerRound;
        openDoor(game, 2);
        readStory(1);
        GameScreen level1 = level(1);

        toSurpriseRoom(level1);
        gameKey(level1, Canvas.DOWN);
        gameKey(level1, Canvas.FIRE);
        waitUntil("the next room", 5000, () -> !level1.surpriseRoom && level1.inputAllowed);

        toSurpriseRoom(level1);
        // The half-second pause shows the question does not close by itself: the game is still the
        // current screen and is still asking.
        Thread.sleep(500);
        assertTrue("the question waits for the player", level1.yesNoQuestion);
        assertSame(level1, current());
        gameKey(level1, Canvas.FIRE);
        waitFor(WaitCanvas.class, 5000);
        waitUntil("story 4", 20000, () -> current() instanceof StoryCanvas);
        assertEquals(4, ((StoryCanvas) current()).storyIndex);

        OkulMIDlet midlet = OkulMIDlet.instance;
        midlet.recordStore.open();
        // With level 1, a score of 4500 and health 12, the record reads "1;4500;12", the same form
        // ResumeTest writes to fake a saved game.
        assertEquals("1;" + level1.score + ";" + level1.Health, midlet.recordStore.getRecord(4));
        midlet.recordStore.close();
        readStory(4);
        assertNull(OkulMIDlet.instance);
    }
}
