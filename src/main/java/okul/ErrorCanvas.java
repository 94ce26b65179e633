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

    int prevRes;
    int resultState;
    String message;

    public ErrorCanvas(OkulMIDlet midlet, int prevRes, int resultState, String message)
    {
        super("Sifre Sayfasi");

        this.midlet = midlet;
        this.prevRes = prevRes;
        this.resultState = resultState;
        this.message = message;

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
            if (codeField.getString().equals(message))
                midlet.showResult(6, prevRes, resultState, "0");
            else
                midlet.showResult(8, prevRes, resultState, "0");
        }
    }
}
