/*
 * Starts the game only after an unlock code is accepted and shows its own form until then.
 * proccess reads the state in rms_isUnlock. "true" starts OkulMIDlet at once. "Connect" with a
 * saved lock code shows code entry. Anything else stores a new lock code and shows a welcome
 * screen. A typed code is checked by checkUnlockCode, and a new-code request creates a connect
 * object. proccessMsg maps a "true", "false" or other reply to a stored state and screen.
 */
package okul;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class lock_gprs extends OkulMIDlet implements CommandListener
{

    /**
     * Every screen this class builds uses the same display.
     */
    public static Display m_display;
    private Form fmMain;
    private Command cmdExit;
    private Command cmdUnlock;
    private Command cmdConnect;
    private TextField tfUnlockKey;

    /**
     * Digit prefix of every generated lock code, placed before the time digits.
     */
    private static final String CONST_LOCKID = "401";
    private static final String CONST_APPNAME = "Okul";
    private static final String CONST_SERVICE_NUMBER = "1234";
    /**
     * Shared by proccess, checkUnlockCode and the connect command. It is read back from
     * rms_lockCode or regenerated.
     */
    private static String lockCode;
    private static String generatedLockCode;
    private static String unlockCode;
    private static String rms_isUnlock = "rms_isUnlock";
    private static String rms_lockCode = "rms_lockCode";
    private RecordStore rs;
    /**
     * Once true, commandAction ignores further commands on this form.
     */
    private boolean unlock = false;
    private int digit;

    private void initScreen()
    {
        m_display = Display.getDisplay(this);
        fmMain = new Form(" MAVI KULE ");
        cmdExit = new Command("CIKIS", Command.EXIT, 0);
        fmMain.addCommand(cmdExit);
        fmMain.setCommandListener(this);
        m_display.setCurrent(fmMain);
    }

    /**
     * Builds a lock code from a digit string. The last three digits are kept, and each leading
     * digit is added, modulo 10, to one of them. For "401573", lastDigit is 3, lastDigit1 is 7 and
     * lastDigit2 is 5, so the sums are (4+5)%10=9, (0+7)%10=7 and (1+3)%10=4, giving "3974573".
     * Only one to three leading digits are handled; any other count yields "".
     */
    private String convertCode(String lockCodeString)
    {
        String code = "";
        try
        {
            int length = lockCodeString.length();

            String firstDigits = lockCodeString.substring(0, length - 3);

            String lastDigits = lockCodeString.substring(length - 3);

            int lastDigit = Integer.parseInt(lastDigits.substring(lastDigits
                    .length() - 1));
            int lastDigit1 = Integer.parseInt(lastDigits.substring(
                    lastDigits.length() - 2, lastDigits.length() - 1));
            int lastDigit2 = Integer.parseInt(lastDigits.substring(
                    lastDigits.length() - 3, lastDigits.length() - 2));

            int firstCont = 0;

            if (firstDigits.length() == 1)
            {

                int firstDigit = Integer.parseInt(firstDigits);

                firstCont = (firstDigit + lastDigit) % 10;

                code = code + lastDigit + firstCont + lastDigits;
            }
            else if (firstDigits.length() == 2)
            {

                int firstDigit1 = Integer.parseInt(firstDigits.substring(0, 1));
                int firstDigit2 = Integer.parseInt(firstDigits.substring(1));

                firstCont = (firstDigit1 + lastDigit1) % 10;

                int secondCont = (firstDigit2 + lastDigit) % 10;

                code = code + lastDigit + firstCont + secondCont + lastDigits;

            }
            else if (firstDigits.length() == 3)
            {

                int firstDigit1 = Integer.parseInt(firstDigits.substring(0, 1));
                int firstDigit2 = Integer.parseInt(firstDigits.substring(1, 2));
                int firstDigit3 = Integer.parseInt(firstDigits.substring(2));

                firstCont = (firstDigit1 + lastDigit2) % 10;

                int secondCont = (firstDigit2 + lastDigit1) % 10;
                int thirdCont = (firstDigit3 + lastDigit) % 10;

                code = code + lastDigit + firstCont + secondCont + thirdCont +
                       lastDigits;

            }

            // The final character is replaced by a check digit. "397457" has a digit sum of 35, so
            // "3974575" is returned.
            code = code.substring(0, code .length() - 1);

            int sum = 0;
            
            for (int i = 0; i < code.length(); i++)
            {
                sum += Integer.parseInt(code.charAt(i) + "");
            }

            sum = sum  % 10;

            code = code + sum;

        }
        catch (Exception e)
        {

        }
        // If any digit fails to parse, the code built so far is returned, which may be "".
        return code;
    }

    /**
     * Accepts the typed code if it equals (lockCode × 10421 + 1) modulo ten to the power of the
     * lock code's length. For lock code 3974575 the base is 10,000,000, and 3974575 × 10421 + 1 =
     * 41,419,046,076, so the expected code is 9046076. Non-numeric input returns false through the
     * catch.
     */
    private boolean checkUnlockCode(String ucc)
    {
        try
        {

            int unlockCode = Integer.parseInt(ucc);

            String lockCode = lock_gprs.lockCode;

            int length = lockCode.length();

            int base = 1;
            for (int i = 0; i < length; i++)
            {
                base = base * 10;
            }

            // Long arithmetic keeps the product from overflowing for codes of this length.
            long realResult = (((Long.parseLong(lockCode) * 10421) + 1) %
                               base);

            if (realResult == unlockCode)
            {
                return true;
            }

            return false;
        }
        catch (Exception err)
        {
            return false;
        }
    }

    /**
     * Chooses the startup screen from the stored state. The "true" branch starts the game without
     * building this form.
     */
    private void proccess()
    {
        try
        {
            openRecStore(rms_isUnlock);
            String isConnect = readRecord();
            if (isConnect.equals("true"))
            {
                unlock = true;

                super.startApp();

            }
            else
            {
                initScreen();
                openRecStore(rms_lockCode);
                lockCode = readRecord();

                // A user who already asked for a code keeps the same lock code, so a code received
                // earlier still matches.
                if (isConnect.equals("Connect") && lockCode.length() > 0)
                {
                    buildScreen(false);
                }
                else
                {
                    try
                    {
                        openRecStore(rms_isUnlock);
                        writeRecord("NotConnect");
                    }
                    catch (Exception ex)
                    {
                    }

                    // For example, the prefix "401" plus the time digits "573" gives "401573",
                    // which is converted to "3974575".
                    lockCode = convertCode(CONST_LOCKID + getMilliSecond(3));

                    try
                    {
                        openRecStore(rms_lockCode);
                        writeRecord(lockCode);
                    }
                    catch (Exception ex)
                    {
                    }

                    // Clears anything already on the form before the welcome text is written.
                    while (fmMain.size() > 0)
                    {
                        fmMain.delete(0);
                    }

                    fmMain.append(CONST_APPNAME);
                    
                    cmdConnect = new Command("DEVAM", Command.SCREEN, 1);

                    fmMain.append("Hosgeldiniz.");
                    fmMain.append(
                            "\nOyununuz, Mavi Kule Kilidi ile korunmaktadir. Satin almak icin lutfen DEVAM a tiklayin.");
                    fmMain.append("\nDetayli bilgi: www.mavikule.example");

                    fmMain.addCommand(cmdExit);
                    fmMain.addCommand(cmdConnect);

                }
            }
        }
        catch (Exception err)
        {
            System.out.println(err.getMessage());
        }
    }

    /**
     * Returns the last lengthSecond digits of the current time in milliseconds, for example "573"
     * for a time ending in 573.
     */
    private String getMilliSecond(int lengthSecond)
    {
        String milli = "";
        Date mydate = new Date();
        long times = mydate.getTime();
        String timeString = Long.toString(times);

        String str1 = timeString.substring(timeString.length() - lengthSecond);
        return str1;
    }

    /**
     * Shown while a new-code request runs; it adds no new commands.
     */
    private void buildConnectingScreen()
    {
        while (fmMain.size() > 0)
            fmMain.delete(0);
        fmMain.append("Okul");
        fmMain.append("\nOyununuzun kurulum islemleri gerceklestiriliyor.\n");
        fmMain.append("\nLutfen bekleyin...");
    }

    /**
     * Rebuilds the code-entry screen, and isError picks the retry message and label. The three
     * commands are removed and recreated each time, so none appears twice and the identity checks
     * in commandAction match the current objects.
     */
    private void buildScreen(boolean isError)
    {
        while (fmMain.size() > 0)
            fmMain.delete(0);
        try
        {
            fmMain.removeCommand(cmdUnlock);
        }
        catch (Exception err)
        {
        }
        try
        {
            fmMain.removeCommand(cmdConnect);
        }
        catch (Exception err)
        {
        }
        try
        {
            fmMain.removeCommand(cmdExit);
        }
        catch (Exception err)
        {
        }
        if (isError)
        {
            fmMain.append("Hatali Sifre!\nLutfen tekrar deneyin.\n");
            cmdUnlock = new Command("Tekrar dene", Command.SCREEN, 0);
        }
        else
        {
            fmMain.append(
                    "Sifreniz, oyunun ucretlendirilecegi SMS ile size ulastirilacaktir. Lutfen sifrenizi girerek islemlerinizi tamamlayin.");
            cmdUnlock = new Command("Devam", Command.SCREEN, 0);
        }
        
        tfUnlockKey = new TextField("Sifre : ", "", 10, TextField.NUMERIC);
        fmMain.append(tfUnlockKey);
        cmdConnect = new Command("Yeni sifre al", Command.SCREEN, 1);
        cmdExit = new Command("CIKIS", Command.SCREEN, 2);

        fmMain.addCommand(cmdUnlock);
        fmMain.addCommand(cmdConnect);
        fmMain.addCommand(cmdExit);
    }

    /**
     * Handles a reply string. "true" stores the unlocked state and starts the game. "false" stores
     * "Connect" and shows code entry so a code can be typed. Any other text stores "NotConnect"
     * and shows the connection error screen.
     */
    public void proccessMsg(String response)
    {
        if (response.equals("true"))
        {
            try
            {
                openRecStore(rms_isUnlock);
                writeRecord("true");
            }
            catch (Exception ex)
            {
            }
            unlock = true;

            try
            {
                super.startApp();
            }
            catch (Exception ex)
            {
            }

        }
        else if (response.equals("false"))
        {
            try
            {
                openRecStore(rms_isUnlock);
                writeRecord("Connect");
            }
            catch (Exception ex)
            {
            }
            buildScreen(false);
        }
        else
        {
            try
            {
                openRecStore(rms_isUnlock);
                writeRecord("NotConnect");
            }
            catch (Exception ex)
            {
            }
            errorScreen();
        }
    }

    /**
     * All startup logic runs in proccess, so OkulMIDlet.startApp runs only when the stored state
     * is "true" or an unlock succeeds.
     */
    public void startApp()
    {
        proccess();
    }

    public void pauseApp()
    {
        // Exceptions from the superclass are swallowed, so the lifecycle call always returns.
        try
        {
            super.pauseApp();
        }
        catch (Exception ex)
        {

        }
    }

    public void destroyApp(boolean unconditional)
    {
        try
        {
            super.destroyApp(unconditional);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * destroyApp runs before notifyDestroyed tells the platform the MIDlet has ended.
     */
    public void exitMidlet()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // After unlocking, any command that still reaches this listener is ignored.
        if (unlock)
        {
            return;
        }

        if (command == cmdExit)
        {
            exitMidlet();
        }
        else if (command == cmdUnlock)
        {
            // The field is numeric and holds at most ten characters.
            unlockCode = tfUnlockKey.getString();
            if (checkUnlockCode(unlockCode))
            {
                try
                {
                    openRecStore(rms_isUnlock);
                    writeRecord("true");
                }
                catch (Exception ex)
                {
                }
                unlock = true;

                try
                {
                    super.startApp();
                }
                catch (Exception ex)
                {
                }
            }
            else
            {
                buildScreen(true);
            }
        }
        else if (command == cmdConnect)
        {
            buildConnectingScreen();
            // Passes the current lock code, the same one checkUnlockCode tests against.
            new connect(this, lockCode);
        }
    }

    /**
     * Replaces the form with a connection error. The retry command is a new cmdConnect, so
     * choosing it takes the same request path again.
     */
    public void errorScreen()
    {
        while (fmMain.size() > 0)
            fmMain.delete(0);
        fmMain.append(CONST_APPNAME);
        fmMain.append("\nBaglanti Hatasi!\n");
        fmMain.append("\nGPRS baglanti ve ayarlarinizi kontrol ederek tekrar deneyin.");
        try
        {
            fmMain.removeCommand(cmdConnect);
        }
        catch (Exception err)
        {
        }
        cmdConnect = new Command("Tekrar dene", Command.SCREEN, 1);
        fmMain.addCommand(cmdConnect);
    }

    /**
     * Opens or creates the named store into rs, which readRecord and writeRecord then use.
     */
    private void openRecStore(String recordStoreName)
    {
        try
        {
            rs = RecordStore.openRecordStore(recordStoreName, true);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Each store holds one value. Record 1 is overwritten if any record exists; otherwise the
     * first record is added. The store is closed afterwards, so every write needs its own
     * openRecStore.
     */
    private boolean writeRecord(String data) throws Exception
    {
        boolean isOK = true;

        byte[] rec = data.getBytes();

        if (rs.getNumRecords() > 0)
        {
            rs.setRecord(1, rec, 0, rec.length);
        }
        else
        {
            rs.addRecord(rec, 0, rec.length);
        }

        closeRecords();

        return isOK;
    }

    /**
     * Joins the text of all records in id order, reading each one into a 100-byte buffer. An empty
     * store yields "".
     */
    private String readRecord() throws Exception
    {
        String recData = "";

        byte[] recData1 = new byte[100];

        int len = 0;

        if (rs.getNumRecords() > 0)
        {
            for (int i = 1; i <= rs.getNumRecords(); i++)
            {
                len = rs.getRecord(i, recData1, 0);
                recData = recData + new String(recData1, 0, len);
            }
            return recData;
        }

        closeRecords();

        return recData;
    }

    private void closeRecords()
    {
        try
        {
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
        }
    }
}
