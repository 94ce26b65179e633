/*
 * A Form with one text field of at most six characters and one TAMAM command, registered as its
 * own listener; the score and health it was built with pass unchanged to OkulMIDlet.showStory once
 * the typed code is checked, along with "0" as the last argument on both paths.
 */
package okul;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the passcode of a saved game. The right one gives story 6, any other story 8.
 */
public class ErrorCanvas extends Form implements CommandListener
{

    OkulMIDlet midlet;
    private TextField codeField; // Passcode

    private Command okCommand; // OK command

    int score;
    int health;
    /**
     * The expected code is compared with equals, so case and length must match exactly, and a null
     * passcode matches no entry.
     */
    String passcode;

    public ErrorCanvas(OkulMIDlet midlet, int score, int health, String passcode)
    {
        super("Sifre Sayfasi");

        this.midlet = midlet;
        this.score = score;
        this.health = health;
        this.passcode = passcode;

        codeField = new TextField("Sifre:", null, 6, TextField.ANY);
        this.append(codeField);

        okCommand = new Command("TAMAM", Command.SCREEN, 1);
        this.addCommand(okCommand);

        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        if (c == okCommand)
        {
            if (codeField.getString().equals(passcode))
                midlet.showStory(6, score, health, "0");
            else
                midlet.showStory(8, score, health, "0");
        }
    }
}
