/*
 * Fakes a saved game by writing "1;4500;12" to record 4 and the passcode to record 5, restarts the
 * MIDlet through startApp and answers story 5's question. The tests run in name order and keep one
 * MIDlet in a static field. A wrong passcode leads through story 8 to a new game and is counted in
 * record 6 until the third miss clears the saved game. Hayir opens the menu, and the right code
 * leads through stories 6 and 2 to level 2 with score 4500 and health back at 20.
 */
package okul;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ResumeTest {

    static OkulMIDlet midlet;

    static String record(int id) throws Exception {
        midlet.recordStore.open();
        String value = midlet.recordStore.getRecord(id);
        midlet.recordStore.close();
        return value;
    }

    /** Leaves a saved game as requestBonus does, starts again and answers story 5's question. */
    static void startSavedGame(int answerKey) throws Exception {
        // Only the first call starts the phone; later calls reuse that MIDlet, because the
        // emulator runs one per JVM.
        if (midlet == null) {
            start("okul.OkulMIDlet");
            waitFor(StartCanvas.class, 10000);
            midlet = OkulMIDlet.instance;
        }
        midlet.recordStore.open();
        midlet.recordStore.setRecord(4, "1;4500;12");
        midlet.recordStore.setRecord(5, "ab34cd");
        midlet.recordStore.close();
        // Calling startApp again brings back the start screen without a new emulator.
        midlet.startApp();
        waitFor(StartCanvas.class, 5000);
        // With a saved game in record 4, the left soft key on the start screen leads to story 5
        // instead of the menu that StartMenuTest sees.
        key(-6);
        waitUntil("story 5", 5000, () -> current() instanceof StoryCanvas);
        StoryCanvas question = (StoryCanvas) current();
        assertEquals(5, question.storyIndex);
        key(-7);
        waitUntil("the question", 5000, () -> question.actionReady);
        key(answerKey);
    }

    @Test
    public void a_aWrongPasscodeStartsANewGameAndTheThirdClearsTheSavedOne() throws Exception {
        for (int miss = 1; miss <= 3; miss++) {
            startSavedGame(-6);
            waitFor(ErrorCanvas.class, 5000);
            type("zzzzzz");
            press("TAMAM");
            readStory(8);
            waitUntil("story 0", 5000, () -> current() instanceof StoryCanvas);
            assertEquals(0, ((StoryCanvas) current()).storyIndex);
            // Misses 1 and 2 leave record 6 at "1" and "2" and keep the saved game in record 4;
            // the third miss writes "0" to both.
            assertEquals(miss < 3 ? "" + miss : "0", record(6));
            assertEquals(miss < 3 ? "1;4500;12" : "0", record(4));
        }
    }

    @Test
    public void b_hayirOpensTheMenu() throws Exception {
        startSavedGame(-7);
        waitFor(MainMenu.class, 5000);
    }

    @Test
    public void c_theRightPasscodeGivesLevelTwoWithFullHealth() throws Exception {
        startSavedGame(-6);
        waitFor(ErrorCanvas.class, 5000);
        type("ab34cd");
        press("TAMAM");
        readStory(6);
        readStory(2);
        GameScreen game = level(2);
        assertEquals(20, game.Health);
        assertEquals(4500, game.score);
        assertEquals("0", record(4));
    }
}
