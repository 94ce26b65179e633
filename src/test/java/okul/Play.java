package okul;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import server.StandInServer;

import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertTrue;

/** Plays the game as a player would, for the tests. */
class Play {

    static StandInServer server;

    /** Starts the stand-in server on a free loopback port, points the phone at it, starts the MIDlet. */
    static void startWithServer(String midlet) throws Exception {
        server = new StandInServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.http.getAddress().getPort());
        start(midlet);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Waits for story index, then turns its pages with the right soft key until it acts. */
    static void readStory(int index) throws Exception {
        waitUntil("story " + index, 15000,
                () -> current() instanceof StoryCanvas && ((StoryCanvas) current()).storyIndex == index);
        StoryCanvas story = (StoryCanvas) current();
        for (int i = 0; i < 50 && current() == story; i++) {
            key(-7);
            Thread.sleep(100);
        }
    }

    static void choose(String item) throws Exception {
        MainMenu menu = waitFor(MainMenu.class, 15000);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getString(i).equals(item))
                menu.setSelectedIndex(i, true);
        assertTrue(item, menu.getString(menu.getSelectedIndex()).equals(item));
        press("TAMAM");
    }

    /** Opens the menu from the start screen with the left soft key. */
    static void openMenu() throws Exception {
        waitFor(StartCanvas.class, 10000);
        key(-6);
    }

    static GameScreen level(int level) throws Exception {
        waitUntil("level " + level, 15000,
                () -> current() instanceof GameScreen && ((GameScreen) current()).level == level);
        return (GameScreen) current();
    }

    static GameScreen newGame() throws Exception {
        choose("Yeni Oyun");
        readStory(0);
        return level(0);
    }

    static void gameKey(GameScreen game, int action) {
        key(game.getKeyCode(action));
    }

    /** Runs to the end of the room and opens the door; door 2 of the last room ends the level. */
    static void openDoor(GameScreen game, int door) throws Exception {
        gameKey(game, Canvas.UP);
        game.spritesSpawned = game.spritesPerRound;
        waitUntil("the door question", 15000, () -> game.asking);
        key(Canvas.KEY_NUM0 + door);
    }

    /** A chair in the player's lane at health 1 ends the game. */
    static void loseLastHealth(GameScreen game) throws Exception {
        gameKey(game, Canvas.UP);
        game.Health = 1;
        Sprite chair = new Sprite(game, 1, 1, game.elements[1]);
        chair.frameCounter = 20;
        game.sprites.insertElementAt(chair, 0);
        readStory(7);
    }

    static Form form(String containing) throws Exception {
        waitUntil("a form with " + containing, 20000,
                () -> current() instanceof Form && text((Form) current()).contains(containing));
        return (Form) current();
    }

    static void type(String text) {
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++)
            if (form.get(i) instanceof TextField)
                ((TextField) form.get(i)).setString(text);
    }
}
