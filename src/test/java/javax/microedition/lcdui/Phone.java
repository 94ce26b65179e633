package javax.microedition.lcdui;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.EventDispatcher;

import static org.junit.Assert.fail;

/**
 * The phone for the tests: starts a MIDlet in MicroEmulator in this JVM (one a JVM), presses its
 * keys and commands as the phone does, and reads its screens. It sits in this package to read a
 * screen's commands.
 */
public class Phone {

    public static void start(String midlet) {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", midlet});
        try {
            Field field = Display.class.getDeclaredField("eventDispatcher");
            field.setAccessible(true);
            EventDispatcher dispatcher = new RepaintSafeDispatcher();
            Thread thread = new Thread(dispatcher, EventDispatcher.EVENT_DISPATCHER_NAME);
            thread.setDaemon(true);
            thread.start();
            field.set(display().getDisplay(), dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * MicroEmulator 2.0.4's dispatcher clears its pending repaint outside the lock that put() holds,
     * so a repaint asked from a second thread at that moment throws a NullPointerException and
     * kills that thread. This one puts such a repaint again, as a new one.
     */
    static class RepaintSafeDispatcher extends EventDispatcher {
        public void put(Event event) {
            try {
                super.put(event);
            } catch (NullPointerException e) {
                super.put(event);
            }
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void key(int keyCode) {
        display().keyPressed(keyCode);
    }

    public static void release(int keyCode) {
        display().keyReleased(keyCode);
    }

    /** Presses the current screen's command with this label, once the screen has it. */
    public static void press(String label) throws InterruptedException {
        waitUntil("a command " + label, 5000, () -> command(label) != null);
        display().commandAction(command(label), current());
    }

    static Command command(String label) {
        for (Object c : current().getCommands())
            if (((Command) c).getLabel().equals(label))
                return (Command) c;
        return null;
    }

    /** The texts of a form's items, one a line. */
    public static String text(Form form) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            all.append(item instanceof StringItem ? ((StringItem) item).getText() : item.getLabel()).append('\n');
        }
        return all.toString();
    }

    public static void waitUntil(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("waited " + millis + " ms for " + what + "; the screen is " + current());
            Thread.sleep(20);
        }
    }

    /** Waits for a screen of this class and returns it. */
    public static <T> T waitFor(Class<T> type, long millis) throws InterruptedException {
        waitUntil(type.getName(), millis, () -> type.isInstance(current()));
        return type.cast(current());
    }
}
