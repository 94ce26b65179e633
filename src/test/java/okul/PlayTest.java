/*
 * Plays a whole game in two ordered tests that share the static game and the running MIDlet. Test
 * a checks the starting health and speed, then what UP, DOWN, LEFT, RIGHT and FIRE do in level 0.
 * Test b ends each of the three levels at door 2 of its last room, waits through that level's
 * LevelCanvas scene and reads the next story, and ends on the StartCanvas in state 1 with a score
 * above zero.
 */
package okul;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    static GameScreen game;

    @Test
    public void a_newGameTellsStoryZeroThenLevelZeroTakesTheKeys() throws Exception {
        start("okul.OkulMIDlet");
        openMenu();
        game = newGame();
        assertEquals(20, game.Health);
        assertEquals(0, game.runSpeed);

        gameKey(game, Canvas.UP);
        waitUntil("the run", 2000, () -> game.runSpeed == 15);
        gameKey(game, Canvas.DOWN);
        waitUntil("the stop", 2000, () -> game.runSpeed == 0);

        gameKey(game, Canvas.LEFT);
        waitUntil("a move left", 2000, () -> game.playerX < 80);
        gameKey(game, Canvas.RIGHT);
        waitUntil("a move right", 2000, () -> game.playerX > 96);
        release(game.getKeyCode(Canvas.RIGHT));

        gameKey(game, Canvas.FIRE);
        waitUntil("a jump", 2000, () -> game.mvPressed && game.jumpOffset < 53);
        waitUntil("the landing", 2000, () -> !game.mvPressed);
    }

    @Test
    public void b_eachLevelEndsInItsSceneAndTheThirdInTebrikler() throws Exception {
        // Level 0 is the one test a left running; each later level is the one the previous story
        // leads into.
        for (int level = 0; level < 3; level++) {
            game = level(level);
            game.qnum = game.elementsPerRound;
            openDoor(game, 2);
            LevelCanvas scene = waitFor(LevelCanvas.class, 15000);
            assertEquals(level, scene.level);
            // Frame 155 is taken as the scene's end; the story for level + 1 is read only after
            // it.
            waitUntil("the scene's end", 15000, () -> scene.frame >= 155);
            readStory(level + 1);
        }
        StartCanvas end = waitFor(StartCanvas.class, 5000);
        assertEquals(1, field(end, "state"));
        assertTrue((Integer) field(end, "score") > 0);
    }
}
