/*
 * Draws the start or result screen and hands control back to OkulMIDlet on a soft key. The
 * constructor stores the values it is given and loads the logo. In state 0 it also loads the
 * second logo and starts the intro tune at once. keyPressed drops the images and then uses the
 * stored score, health and code to open the menu or story 5, or it quits.
 */
package okul;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Start screen on a 176x208 full canvas. State 0 is the intro with a second logo and a tune, state
 * 1 shows the score with "TEBRiKLER!", and state 2 shows "GAMEOVER!". The left soft key opens the
 * options, and the right soft key exits.
 */
public class StartCanvas extends FullCanvas {

    private Image logo;
    private Image logo2;
    private OkulMIDlet midlet;
    private int score;
    private int state;
    private int health;
    private String code;
    private Sound sound;

    /**
     * Tone data in the Nokia Sound FORMAT_TONE form, used only for the state 0 intro.
     */
    private byte[] soundData = {0x02, 0x4a, 0x3a, 0x61, (byte) 0xd5, (byte) 0xb9, (byte) 0xd1, (byte) 0xa5, (byte) 0xd1, (byte) 0xb1, (byte) 0x95,
                                (byte) 0x90, 0x04, 0x00, 0x45, 0x1c, 0x55, 0x05, (byte) 0xd0, 0x61, (byte) 0x85, (byte) 0xd8,
                                0x55, (byte) 0x84, (byte) 0xc8, 0x5d, (byte) 0x86, 0x18, 0x5d, (byte) 0x85, 0x58, 0x4d, 0x05,
                                0x50, 0x5d, (byte) 0x85, (byte) 0xd2, 0x54, (byte) 0x84, (byte) 0xd8, 0x54, (byte) 0x85, 0x50, 0x5d,
                                0x06, 0x18, 0x5d, (byte) 0x85, 0x58, 0x4c, (byte) 0xa6, 0x18, 0x5d, (byte) 0x85, 0x58,
                                0x4d, 0x05, 0x50, 0x5d, (byte) 0x85, (byte) 0xd2, 0x62, 0x05, (byte) 0xe0, 0x55, 0x00,
                                0x00};

    /**
     * Any loading error is only printed, so the canvas is still built and returned to the caller.
     */
    public StartCanvas(OkulMIDlet midlet, int state, int score, int health, String code) {
        try {
            this.midlet = midlet;
            this.state = state;
            this.score = score;
            this.health = health;
            this.code = code;
            loadResources();
        } catch (Exception msg) {
            msg.printStackTrace();
        }
    }

    private void loadResources() throws Exception {
        logo = Image.createImage("/images/logo.png");
        if (state == 0) {

            logo2 = Image.createImage("/images/logo2.png");
            // The Sound is built only here, so sound stays null in states 1 and 2. keyPressed
            // therefore stops it only in state 0.
            sound = new Sound(soundData, Sound.FORMAT_TONE);
            sound.init(soundData, Sound.FORMAT_TONE);
            playSound();
        }
    }


    /**
     * Every state clears the full 176x208 screen first, and a state other than 0, 1 or 2 leaves it
     * black.
     */
    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 208);
        g.setFont(StoryCanvas.boldFont);

        if (state == 0) {
            // x 88 is half of 176, so the logo is centred.
            g.drawImage(logo, 88, 15, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(logo2, 88, 140, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xb9b9b9);
            // The two grey boxes sit behind the soft key labels: the left one behind SECENEKLER,
            // the right one behind CIKIS.
            g.fillRoundRect(3, 186, 72, 17, 6, 6);
            g.fillRoundRect(140, 186, 32, 17, 6, 6);
            // 000000 is an octal int literal equal to zero, so the soft key labels are drawn in
            // black.
            g.setColor(000000);
            g.drawString("CIKIS", 170, 202, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("SECENEKLER", 6, 202, Graphics.BOTTOM | Graphics.LEFT);
        }
        else if (state == 1) {
            g.drawImage(logo, 88, 10, Graphics.TOP | Graphics.HCENTER);

            g.setColor(0xffffff);
            g.drawString("TEBRiKLER!", 88, 148, Graphics.TOP | Graphics.HCENTER);
            g.drawString("PUANIN: " + score, 88, 163, Graphics.TOP | Graphics.HCENTER);

            g.setColor(0xb9b9b9);
            g.fillRoundRect(3, 186, 72, 17, 6, 6);
            g.fillRoundRect(140, 186, 32, 17, 6, 6);
            g.setColor(000000);
            g.drawString("CIKIS", 170, 202, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("SECENEKLER", 6, 202, Graphics.BOTTOM | Graphics.LEFT);
        }
        else if (state == 2) {
            g.drawImage(logo, 88, 10, Graphics.TOP | Graphics.HCENTER);

            g.setColor(0xffffff);
            g.drawString("GAMEOVER!", 88, 148, Graphics.TOP | Graphics.HCENTER);
            g.drawString("PUANIN: " + score, 88, 163, Graphics.TOP | Graphics.HCENTER);

            g.setColor(0xb9b9b9);
            g.fillRoundRect(3, 186, 72, 17, 6, 6);
            g.fillRoundRect(140, 186, 32, 17, 6, 6);
            g.setColor(000000);
            g.drawString("CIKIS", 170, 202, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("SECENEKLER", 6, 202, Graphics.BOTTOM | Graphics.LEFT);

        }


    }

    /**
     * Images are released before leaving. State 2 is passed on as 1. A code of "0" means no
     * passcode to show, so options open. Any other code goes to story 5.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == KEY_SOFTKEY1) {
            logo = null;
            logo2 = null;

            if (state == 0)
                sound.stop();
            if (state == 2)
                state = 1;

            // code is "0" for a fresh start or a result screen. startApp passes the slot 5
            // passcode when a saved game exists.
            if (code.equals("0"))
                midlet.showMenu(state, score);
            else
                midlet.showStory(5, score, health, code);
        }
        else if (keyCode == KEY_SOFTKEY2) {
            OkulMIDlet.quitApp();
        }
    }

    /**
     * Errors from playing are printed and ignored, so a failed play still leaves the screen
     * working.
     */
    private void playSound() {
        try {
            sound.play(0);
        } catch (Exception ex) {
            System.out.println("Exception in sound playing:" + ex.toString());
        }
    }
}
