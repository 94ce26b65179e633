/*
 * Runs the game's MIDlet: it owns the display and switches between screens, keeping one reference
 * per screen type and stopping the game thread before dropping it. A six-slot record store holds
 * nick, gsm, lock code, saved game, passcode and a try counter, and each method opens and closes
 * it around its own reads and writes. Server work follows one path: a show...Wait method puts up a
 * WaitCanvas and starts a 5 s timer, and the timer calls the canvas's runAction, which calls a
 * request method here. That method enqueues the request on httpClient, sleeps in 5 s steps until
 * response leaves "BOS", picks a result screen and sets response back to "BOS".
 */
package okul;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public class OkulMIDlet extends MIDlet {
    /**
     * Set in the constructor and cleared by quitApp; the static quitApp reaches the running MIDlet
     * only through it.
     */
    static OkulMIDlet instance;

    StartCanvas startCanvas;
    GameScreen gameCanvas;
    StoryCanvas storyCanvas;
    LevelCanvas levelCanvas;
    MainMenu mainMenu;
    ResultForm messageCanvas;
    ListCanvas listCanvas;
    WaitCanvas waitCanvas;
    RegisterForm registerForm;
    ErrorCanvas errorCanvas;

    /**
     * At most one pending timer is kept, because startTimer cancels the previous one before making
     * a new one.
     */
    private Timer timer;

    Display display;

    /**
     * Every method below opens this store before use and closes it afterwards, so no open handle
     * is held between calls.
     */
    RecordManager recordStore = new RecordManager("OKULRECORD");
    // "BOS" means no server response has arrived yet
    volatile String response = "BOS";
    HttpRequestThread httpClient;
    GameImages images = new GameImages();

    public OkulMIDlet() {
        httpClient = new 
        		HttpRequestThread("http://wap.scoreboard.example/cep/servlet/ScoreMaster2", this);

        instance = this;
        // Fetched once here and reused by every show method to switch screens.
        display = Display.getDisplay(this);

        try {
            recordStore.open();

            // The six slots are seeded only on first run. Every later getRecord(1..6) depends on
            // this order. A nick of a single space means not registered (see sendScore). A lock
            // code of "0" means not fetched yet. A saved game of "0" means none.
            if (recordStore.isEmpty()) {
                recordStore.addRecord(" ");//1. kutu, nick
                recordStore.addRecord("");//2. kutu, gsm
                recordStore.addRecord("0");//3. kutu, lockcode
                recordStore.addRecord("0");	//4. kutu, CONTINUE
                recordStore.addRecord(generateCode());	//5. kutu, passcode
                recordStore.addRecord("0");	//6. kutu, deneme sayisi
            }
            // On a RecordStoreException the store is left as it was and the error is only printed.
            recordStore.close();
        } catch (RecordStoreException e) {
            System.out.println(e.toString());
        }
    }


    /**
     * Each of the six characters is chosen by a two-way draw: a digit (48 is the code of '0') or a
     * lowercase letter (97 is the code of 'a'). Rejected characters are drawn again, so digits
     * never include 0, 1 or 5 and letters never include o, j, l, i, x or q. The result is stored
     * in slot 5 and sent as the bonus password.
     */
    public String generateCode() {
        char ch = 0;
        String newcode = "";
        for (int i = 0; i < 6; i++) {
            switch (GameScreen.randomBelow(2)) {
                case 0: {
                    do {
                        ch = (char) (GameScreen.randomBelow(10) + 48);
                    } while (ch == '0' || ch == '1' || ch == '5');
                    break;
                }
                case 1: {
                    do {
                        ch = (char) (GameScreen.randomBelow(26) + 97);
                    } while (ch == 'o' || ch == 'j' || ch == 'l' || ch == 'i' ||
                            ch == 'x' || ch == 'q' || ch == 'S');
                    break;
                }
            }
            newcode += ch;
        }
        return newcode;
    }

    /**
     * A lock code of "0" in slot 3 is replaced by the one held in the separate rms_lockCode store.
     * If that read fails, getLockCode returns "0", so the fetch is tried again on the next start.
     * With no saved game the intro (state 0) opens with score 0 and health 20. Otherwise the saved
     * score and health resume, and the slot 5 passcode is passed on as the code.
     */
    public void startApp() {
        try {
            recordStore.open();
            if (recordStore.getRecord(3).equals("0")) {
                String lockCode = getLockCode();
                recordStore.setRecord(3, lockCode);

            }

            String continueVar = recordStore.getRecord(4);
            if (continueVar.equals("0"))
                showStartScreen(0, 0, 20, "0");
            else {
                // Any slot 4 value other than "0" must look like "1;score;health", as requestBonus
                // writes it. For example, "1;4500;12" gives 4500 and 12. Another shape makes parseInt
                // throw NumberFormatException, and this catch does not handle it.
                int lastSepIndex = continueVar.lastIndexOf(';');
                // substring(2, ...) skips the two-character "1;" prefix that requestBonus writes.
                int score = Integer.parseInt(continueVar.substring(2, lastSepIndex));
                int health = Integer.parseInt(continueVar.substring(lastSepIndex + 1));
                showStartScreen(0, score,
                        health, recordStore.getRecord(5));
            }
            recordStore.close();
        } catch (RecordStoreException e) {
            System.out.println(e.toString());
        }
    }

    public void pauseApp() {
    }


    public void destroyApp(boolean un) {
    }

    /**
     * destroyApp does nothing, so this only tells the platform to end the MIDlet and then clears
     * the static reference.
     */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void showStartScreen(int state, int score, int health, String code) {
        startCanvas = new StartCanvas(this, state, score, health, code);
        display.setCurrent(startCanvas);
    }

    /**
     * The game loop is stopped before gameCanvas is dropped, so its thread does not keep running
     * behind the menu. System.gc() then asks for the old screen to be collected before the menu is
     * built.
     */
    public void showMenu(int state, int score) {
        if (gameCanvas != null)
            gameCanvas.stopThread();
        gameCanvas = null;
        System.gc();
        mainMenu = new MainMenu(this, state, score);
        display.setCurrent(mainMenu);

    }

    /**
     * Also drops the start and level canvases. It is called with story 2 after a win, 4 after a
     * bonus, 0 after a loss reset, and 5 from the start screen when a passcode exists.
     */
    public void showStory(int storyIndex, int score, int health, String code) {
        startCanvas = null;
        levelCanvas = null;
        if (gameCanvas != null)
            gameCanvas.stopThread();
        gameCanvas = null;
        System.gc();
        storyCanvas = new StoryCanvas(this, storyIndex, score, health, code);
        display.setCurrent(storyCanvas);
    }

    /**
     * The level canvas's thread starts only after the canvas has been made current.
     */
    public void showLevelScene(int level, int score, int health) {
        if (gameCanvas != null)
            gameCanvas.stopThread();
        gameCanvas = null;
        System.gc();
        levelCanvas = new LevelCanvas(this, level, score, health);
        display.setCurrent(levelCanvas);
        levelCanvas.startThread();
    }

    /**
     * Opens ErrorCanvas with the passcode to show. The start and story canvases are released
     * first.
     */
    public void showPasscodeForm(int score, int health, String passcode) {
        startCanvas = null;
        storyCanvas = null;
        System.gc();
        errorCanvas = new ErrorCanvas(this, score, health, passcode);
        display.setCurrent(errorCanvas);
    }

    /**
     * The old game loop is stopped before the new GameScreen replaces it, and the new thread
     * starts only once the screen is current.
     */
    public void startGame(int level, int score, int health) {
        if (gameCanvas != null)
            gameCanvas.stopThread();
        gameCanvas = null;
        System.gc();
        gameCanvas = new GameScreen(this, level, score, health);
        display.setCurrent(gameCanvas);
        gameCanvas.startThread();
    }

    /**
     * A result of 1 clears the saved game, issues a new passcode and zeroes slot 6. Any other
     * result counts slot 6 up, and a call that finds "2" resets everything. So the counter runs "0",
     * "1", "2", then resets.
     */
    public void updateProgress(int result, int score, int health) {
        try {
            recordStore.open();

            if (result == 1) {
                recordStore.setRecord(4, "0");
                recordStore.setRecord(5, generateCode());
                recordStore.setRecord(6, "0");
            }
            else if (recordStore.getRecord(6).equals("2")) {
                recordStore.setRecord(4, "0");
                recordStore.setRecord(5, generateCode());
                recordStore.setRecord(6, "0");
            }
            else {
                // Example: "1" becomes "2", and the next call with a non-winning result then takes
                // the reset branch above.
                int count = Integer.parseInt(recordStore.getRecord(6)) + 1;
                recordStore.setRecord(6, count + "");
            }
            recordStore.close();
        } catch (RecordStoreException e) {
            System.out.println(e.toString());
        }
        // A win keeps score and health for story 2. Any other result restarts at story 0 with
        // score 0 and health 20, the same values startApp uses when there is no saved game.
        if (result == 1)
            showStory(2, score, health, "0");
        else
            showStory(0, 0, 20, "0");
    }

    /**
     * True when slot 4 holds anything other than "0", such as the "1;score;health" form that
     * requestBonus writes. Any store error counts as no saved game.
     */
    public boolean hasSavedGame() {
        boolean result = false;
        try {
            recordStore.open();
            if (!recordStore.getRecord(4).equals("0"))
                result = true;
            recordStore.close();
            return result;
        } catch (RecordStoreException e) {
            return false;
        }
    }

    /**
     * The task cancels its own timer, then calls runAction on whatever waitCanvas holds at that
     * moment. runAction and the request it starts therefore run on the timer thread, so their 5 s
     * sleeps do not block the UI thread.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        TimerTask task = new TimerTask() {
            public void run() {
                OkulMIDlet.this.timer.cancel();
                waitCanvas.runAction();
            }
        };

        // The 5000 ms delay keeps the wait screen up for at least 5 s before any request is sent.
        timer.schedule(task, 5000);

    }

    /**
     * Reads record 1 of the rms_lockCode store. On a RecordStoreException the default "0" is
     * returned, and the inner try closes the store while ignoring any error that closing raises.
     */
    public String getLockCode() {
        RecordManager lockRS = null;
        String lockCode = new String("0");
        try {
            lockRS = new RecordManager("rms_lockCode");
            lockRS.open();
            lockCode = lockRS.getRecord(1);
            lockRS.close();
            lockRS = null;
        } catch (RecordStoreException rex) {
            System.out.println("it can't get id values in db\nError: " +
                    rex.toString());
            try {
                lockRS.close();
            } catch (Exception ex) {
            }
        }
        return lockCode;
    }

    /**
     * menuState becomes the WaitCanvas mode. Any mode other than 100, 200 or 300 makes runAction
     * call fetchList, so list requests must avoid those three values.
     */
    public void showWait(String request, int menuState, int score) {
        waitCanvas = new WaitCanvas(this, menuState, request, score);
        display.setCurrent(waitCanvas);
        startTimer();
    }

    /**
     * Polls every 5 s until a reply arrives; there is no time limit. "false" shows ResultForm with
     * menuState - 10. An empty reply leaves the screen as it is. Anything else is split on ';',
     * so "a;b;c" becomes three items.
     */
    public void fetchList(String request, int menuState, int score) {
        Vector list = new Vector();

        sendRequest(request);
        while (response.equals("BOS")) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException febre) {
            }
        }
        System.out.println(response);
        if (response.equals("false")) {
            if (messageCanvas == null)
                messageCanvas = new ResultForm(this, " ", score, menuState - 10);
            else
                messageCanvas.setResult(" ", score, menuState - 10);
            display.setCurrent(messageCanvas);
        }
        else if (!response.equals("")) {
            // Each pass cuts one item off the front of response, so the loop uses up the reply.
            // The last piece, after the final ';', is added after the loop.
            while (response.indexOf(";") != -1) {
                String item = response.substring(0, response.indexOf(";"));
                response = response.substring(response.indexOf(";") + 1);
                list.addElement(item);
            }
            list.addElement(response);
            listCanvas = new ListCanvas(this, list, menuState, score);
            display.setCurrent(listCanvas);
        }

        // The reset is needed before the next request; otherwise the next poll loop would exit at
        // once on this stale reply.
        response = "BOS";
    }

    /**
     * Mode 300 routes runAction to requestBonus. Health travels in the message string and is
     * parsed back there, so it has to stay a plain decimal int.
     */
    public void showWaitBonus(int score, int health) {
        waitCanvas = new WaitCanvas(this, 300, health + "", score);
        display.setCurrent(waitCanvas);
        startTimer();
    }

    /**
     * Sends gsm and passcode. On "OK;x" it stores x as the gsm and saves "1;score;health" in slot
     * 4, which startApp resumes from. Any other reply shows ResultForm with type -3.
     */
    public void requestBonus(int score, int health) {
        try {
            recordStore.open();
            String gsmNum = recordStore.getRecord(2);
            String passCode = recordStore.getRecord(5);
            recordStore.close();

            String requestString = "command=bonus&game=OKUL&gsm=" + gsmNum +
                    "&password=" + passCode + "&model=n";

            sendRequest(requestString);

            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException febre) {
                }
            }
            System.out.println("responseStr=" + response);
            if (response.startsWith("OK;")) {
                recordStore.open();
                // The "1;" prefix written here is what startApp skips with substring(2) when it
                // resumes.
                recordStore.setRecord(4, "1;" + score + ";" + health);
                // indexOf finds the first ';', so "OK;abc" stores "abc", and any later ';' stays
                // part of the stored value.
                recordStore.setRecord(2, response.substring(response.indexOf(";") +
                        1));
                recordStore.close();
                showStory(4, score, health, "0");
            }
            else {
                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, "", score, -3);
                else
                    messageCanvas.setResult("", score, -3);
                display.setCurrent(messageCanvas);
            }
            response = "BOS";
        } catch (Exception ex) {
            // Any exception, a store error included, is only printed. response is reset so later
            // polls start clean, but the display stays on the wait canvas.
            System.out.println("SendBonusRequest catched exception:" +
                    ex.toString());
            response = "BOS";
        }
    }

    /**
     * Mode 100 makes runAction call sendLogin with this nick and score once the timer fires.
     */
    public void showWaitLogin(String nickName, int score) {
        waitCanvas = new WaitCanvas(this, 100, nickName, score);
        display.setCurrent(waitCanvas);
        startTimer();
    }

    /**
     * "ERROR" gives form type 0. "OK;x" stores the nick and x as gsm, then gives type 1. Any other
     * reply gives type -9. Once the nick is stored, sendScore skips the register form.
     */
    public void sendLogin(String nickName, int gameScore) {
        try {
            recordStore.open();
            String gsmNum = recordStore.getRecord(2);
            String lockCode = recordStore.getRecord(3);
            recordStore.close();

            // The slot 3 lock code is sent as id, so it is "0" if startApp could not fetch one.
            String requestString = "command=login&game=OKUL&nickname=" + nickName +
                    "&gsm=" + gsmNum + "&score=" + gameScore + "&id=" + lockCode
                    + "&model=n";
            sendRequest(requestString);

            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException febre) {
                }
            }

            System.out.println("responseStr=" + response);

            if (response.equals("ERROR")) {
                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, nickName, gameScore, 0);
                else
                    messageCanvas.setResult(nickName, gameScore, 0);
                display.setCurrent(messageCanvas);
            } else if (response.startsWith("OK;")) {
                recordStore.open();
                // The nick is written only on an "OK;" reply, so a refused or failed login leaves
                // slot 1 as " " and the player unregistered.
                recordStore.setRecord(1, nickName);
                recordStore.setRecord(2, response.substring(response.indexOf(";") +
                        1));
                recordStore.close();

                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, nickName, gameScore, 1);
                else
                    messageCanvas.setResult(nickName, gameScore, 1);
                display.setCurrent(messageCanvas);

            }
            else {
                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, nickName, gameScore, -9);
                else
                    messageCanvas.setResult(nickName, gameScore, -9);
                display.setCurrent(messageCanvas);
            }
            response = "BOS";
        } catch (RecordStoreException ex) {
            System.out.println("SendLoginRequest catched exception:" +
                    ex.toString());
            response = "BOS";
        }
    }

    /**
     * If enqueue throws, the reply is "false", the failure value of httpClient, so the caller's
     * poll ends.
     */
    public void sendRequest(String requestString) {
        try {
        	httpClient.enqueue(requestString);

        } catch (IOException ex) {
            setResponse("false");
        }
    }

    /**
     * Shows whatever form sendScore last built.
     */
    public void showRegisterForm() {
        display.setCurrent(registerForm);
    }

    /**
     * While slot 1 still holds " ", the register form is built on the first call and rebuilt with
     * buildForm on later ones. With a nick stored, mode 200 makes runAction call sendUpdate after
     * 5 s, and the form is skipped.
     */
    public void sendScore(int score) {
        try {
            recordStore.open();
            String nickName = recordStore.getRecord(1);
            if (nickName.equals(" ")) {
                if (registerForm == null)
                    registerForm = new RegisterForm(this, score);
                else
                    registerForm.buildForm(score);
                display.setCurrent(registerForm);
            } else {
                waitCanvas = new WaitCanvas(this, 200, nickName,
                        score);
                display.setCurrent(waitCanvas);
                startTimer();
            }
            recordStore.close();
        } catch (RecordStoreException ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Builds the same request as sendLogin but with command=update, and writes nothing back.
     * "OK;..." gives form type 1, and any other reply, "ERROR" included, gives -9.
     */
    public void sendUpdate(String nickName, int gameScore) {
        try {
            recordStore.open();
            String gsmNum = recordStore.getRecord(2);
            String lockCode = recordStore.getRecord(3);
            recordStore.close();

            String requestString = "command=update&game=OKUL&nickname=" + nickName +
                    "&gsm=" + gsmNum + "&score=" + gameScore + "&id=" + lockCode
                    + "&model=n";
            sendRequest(requestString);

            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException febre) {
                }
            }

            System.out.println("responseStr=" + response);

            if (response.startsWith("OK;")) {

                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, nickName, gameScore, 1);
                else
                    messageCanvas.setResult(nickName, gameScore, 1);
                display.setCurrent(messageCanvas);

            }
            else {
                if (messageCanvas == null)
                    messageCanvas = new ResultForm(this, nickName, gameScore, -9);
                else
                    messageCanvas.setResult(nickName, gameScore, -9);
                display.setCurrent(messageCanvas);
            }
            response = "BOS";
        } catch (RecordStoreException ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * The type is shifted by 2 before it reaches ResultForm, so type 0 shows form type 2. The
     * request methods above pass raw form types such as 0, 1, -3 and -9.
     */
    public void showMessage(int type, int score) {
        if (messageCanvas == null)
            messageCanvas = new ResultForm(this, "", score, type + 2);
        else
            messageCanvas.setResult("", score, type + 2);
        display.setCurrent(messageCanvas);
    }

    /**
     * response is volatile, so a value set here from another thread is seen by the 5 s polling
     * loops, which exit as soon as it is no longer "BOS".
     */
    public void setResponse(String response) {
        this.response = response;
    }


}
