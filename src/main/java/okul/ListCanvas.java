/*
 * An IMPLICIT List filled from a Vector of strings, one entry per element in order. Its only
 * command, GERI, hands the menuState and score it was built with back to OkulMIDlet.showMenu, so
 * the menu returns in the state it was left.
 */
package okul;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The top list: one entry per item of the server's reply. GERI goes back to the menu.
 */
public class ListCanvas extends List implements CommandListener
{
    OkulMIDlet midlet;

    private Command backCommand; // Back command

    private int menuState;
    private int score;

    public ListCanvas(OkulMIDlet midlet, Vector list, int menuState, int score)
    {
        super("En Iyiler Listesi", List.IMPLICIT);

        this.midlet = midlet;
        this.menuState = menuState;
        this.score = score;

        for (int i = 0; i < list.size(); i++)
        {
            // Each element must be a String or the cast throws ClassCastException; an empty Vector
            // gives an empty list.
            append((String) list.elementAt(i), null);
        }

        backCommand = new Command("GERI", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        // Choosing an entry in an IMPLICIT list sends List.SELECT_COMMAND, which fails this test
        // and does nothing.
        if (c == backCommand)
        {
            midlet.showMenu(menuState, score);
        }
    }
}
