/*
 * Asks the player for a nickname before a score is sent. buildForm adds a six-character text field
 * and two commands only once and just updates the score on later calls. On the register command
 * the name is trimmed and its spaces are replaced with %20. The midlet then shows message -4 for
 * an empty name, or logs in with the name and score. Exit returns to the main menu in state 1, the
 * mode that offers score submission.
 */
package okul;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RegisterForm extends Form implements CommandListener
{

    OkulMIDlet midlet;
    private TextField nameField; // User name

    private Command exitCommand; // Exit command
    private Command registerCommand; // Register command

    /**
     * Score to submit; every buildForm call refreshes it.
     */
    int score;

    public RegisterForm(OkulMIDlet midlet, int score)
    {
        super("Kayit Sayfasi");

        try
        {
            this.midlet = midlet;
            buildForm(score);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void buildForm(int score)
    {
        this.score = score;

        // The guard lets the same form be rebuilt for a new score without duplicating its field or
        // commands.
        if (this.size() == 0)
        {
            // Limits the name to six characters of any kind.
            nameField = new TextField("Kullanici Adi:", null, 6,
                                      TextField.ANY);
            this.append(nameField);

            exitCommand = new Command("CIKIS", Command.BACK, 2);
            this.addCommand(exitCommand);

            registerCommand = new Command("KAYIT", Command.SCREEN, 1);
            this.addCommand(registerCommand);

            this.setCommandListener(this);
        }
    }

    public void commandAction(Command c, Displayable s)
    {

        if (c == registerCommand)
        {
            String sname = nameField.getString().trim();

            String changed = "";
            
            /* Encode spaces for the URL */
            if (sname != null)
            {
                // Only spaces are escaped: "a b" becomes "a%20b", and other characters pass
                // through unchanged.
                for (int i = 0; i < sname.length(); i++)
                {
                    if (sname.charAt(i) == ' ')
                    {
                        changed = changed + "%20";
                    }
                    else
                    {
                        changed += sname.charAt(i);
                    }

                }
            }
            sname = changed;

            System.out.println("nickname");

            // trim runs first, so a name made only of spaces also counts as empty.
            if (sname.equals(""))
            {
                midlet.showMessage(-4, score);
                
            }
            else
            {
                midlet.showWaitLogin(sname, score);
               
            }
        }
        else if (c == exitCommand)
        {
            // State 1 brings back the menu that includes score submission.
            midlet.showMenu(1, score);
            
        }
    }
}
