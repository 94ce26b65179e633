/*
 * Shows the game's main menu as an implicit list and routes each choice to the midlet. The
 * constructor keeps the state and score it was given, and buildMenu adds a score-submit entry only
 * when state is 1. commandAction finds the chosen entry by its text and calls the matching midlet
 * method, passing state and score on so later screens can come back to the same menu.
 */
package okul;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener
{
    OkulMIDlet midlet;

    private Command exitCommand; // Exit command
    private Command okCommand; // OK command

    /**
     * Menu mode from the caller. The value 1 adds the score-submit entry, and the value is handed
     * on to the top-list and help screens.
     */
    private int state;
    private int score;

    public MainMenu(OkulMIDlet midlet, int state, int score)
    {

        super("Okul (Hayal Et)", List.IMPLICIT);

        try
        {
            this.midlet = midlet;
            this.state = state;
            this.score = score;

            buildMenu();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void buildMenu() throws Exception
    {

        append("Yeni Oyun", null);

         // Only state 1 offers "Skor Gonder", so the later entries shift down by one position in
         // that state.
         if (state == 1)
         {
             append("Skor Gonder", null);
         }

        append("En Iyiler Listesi", null);
        append("Yardim", null);

        exitCommand = new Command("CIKIS", Command.BACK, 1);

            okCommand = new Command("TAMAM", Command.SCREEN, 1);

        addCommand(exitCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }


    /**
     * Exit quits the app. Any other command, including the implicit select, acts on the
     * highlighted entry.
     */
    public void commandAction(Command c, Displayable s)
    {
        if (c == exitCommand)
        {
            OkulMIDlet.quitApp();
        }
        else
        {
            // Entries are matched by their text, so these strings must stay identical to the ones
            // appended in buildMenu.
            String clData = this.getString(this.getSelectedIndex());


            if (clData.equals("Yeni Oyun"))
            {
               // Starts a new game with fixed starting arguments.
               midlet.showStory(0, 0, 20, "0"); // new game
            }
            else if (clData.equals("En Iyiler Listesi"))
            {
                // Asks for the top-ten list; state and score travel with the request.
                midlet.showWait("command=top10&game=OKUL", state, score);
            }
            else if (clData.equals("Skor Gonder"))
            {
                midlet.sendScore(score);
            }
            else if (clData.equals("Yardim"))
            {
                midlet.showMessage(state, score);
            }
        }
    }
}
