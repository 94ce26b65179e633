/*
 * Shows one paged story message inside a decorated frame, then sends the player to the next screen
 * chosen by storyIndex. Step 0 is a shared new-message envelope that plays a tone melody once.
 * Each right soft key press advances step, and paint() draws that step's text for the current
 * story. The last page sets actionReady, and the next press leaves for a level, start screen,
 * menu, progress update, passcode form or exit, passing score and health along.
 */
package okul;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryCanvas extends FullCanvas {

	private Image frameImage;
	private OkulMIDlet midlet;
    /**
     * paint() sets this when a story's last page is drawn, and it is never cleared in this class.
     * From then on keyPressed() stops advancing step and acts on storyIndex instead.
     */
    boolean actionReady = false;
    /**
     * Page 0 is the envelope. Stories 0 to 2 have pages 1 and 2; stories 3 to 8 have only page 1.
     */
    int step=0;
    /**
     * Selects both the pages paint() draws and the call keyPressed() makes at the end. Only values
     * 0 to 8 have pages.
     */
    int storyIndex=0;
    private int score;
	private int health;
     /**
      * Stays null if the constructor throws before it is assigned.
      */
     private Sound melody;

	/**
	 * Passed as FORMAT_TONE data to both the Sound constructor and init().
	 */
	private byte melodyData[] = {0x2,0x4a,0x3a,0x51,(byte)0xb1,(byte)0x85,(byte)0xe9,(byte)0xe4,0x4,0x0,0x1b,0x20,0x4d,(byte)0xa5,(byte)0x98,0x4e,0x6,0x18,0x5a,0x4,(byte)0xda,0x59,(byte)0x84,(byte)0xe0,0x61,(byte)0x85,(byte)0xa0,0x4d,(byte)0x84,0x18,0x0};
    
    public static final Font boldFont =
        Font.getFont(Font.FACE_SYSTEM,
                     Font.STYLE_BOLD, Font.SIZE_SMALL);
    
    public static final Font plainFont =
        Font.getFont(Font.FACE_SYSTEM,
                     Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    
    /**
     * The envelope page can be painted many times, for example whenever the screen is redrawn.
     * This flag ensures playMelody() is called only on the first of those paints.
     */
    boolean melodyStarted = false;
    /**
     * Carried unchanged to showPasscodeForm() from story 5's question page.
     */
    String passcode;

    /**
     * frameImage is loaded before the Sound, in the same try block. If the image fails to load,
     * the Sound lines are skipped as well and melody stays null.
     */
    public StoryCanvas(OkulMIDlet midlet,int storyIndex, int score, int health, String passcode) {
        try {
			this.midlet = midlet;
            this.storyIndex = storyIndex;
            this.score = score;
            this.passcode = passcode;
            this.health = health;
			
			frameImage = Image.createImage("/images/cerceve.png");

            // If this throws, melody stays null and playMelody() only prints the resulting
            // exception.
            melody = new Sound(melodyData,Sound.FORMAT_TONE);
            melody.init(melodyData, Sound.FORMAT_TONE);

		}
		catch(Exception ex){
			ex.printStackTrace();
		}

    } 

    protected void paint(Graphics g) {
       // Every page shares the same backdrop: a black screen, a green band from y 64 to 143 with
       // grey 9-pixel strips at both edges, and the frame picture in each corner.
       g.setColor(0x0);
       g.fillRect(0, 0, 176, 208);
       g.setColor(0x226622);
       g.fillRect(0, 64, 176, 80);
       g.setColor(0x9f9fa6);
       g.fillRect(0, 64, 9, 80);
       g.fillRect(167, 64, 9, 80);
       // This colour is used for all the text, the envelope outline and the labels drawn below.
       g.setColor(0x66ff00);
       g.setFont(boldFont);
       // One corner picture is drawn unchanged at the top right. The horizontal flip, vertical
       // flip and 180-degree rotation below mirror it into the other three corners so each faces
       // outward.
       g.drawImage(frameImage, 176, 0,Graphics.TOP | Graphics.RIGHT);
       DirectGraphics dg = DirectUtils.getDirectGraphics(g);
       dg.drawImage(frameImage, 0, 0, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
       dg.drawImage(frameImage, 176, 208, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_VERTICAL);
       dg.drawImage(frameImage, 0,  208, Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.ROTATE_180);
        
       if(step==0){
    	   // The envelope is a 25x15 outline with a filled flap running from its two top corners
    	   // down to 88,83. The flap uses an opaque ARGB colour equal to the text colour.
    	   g.drawRect(76, 70, 25, 15);
    	   dg.fillTriangle(76, 70, 100, 70, 88, 83, 0xff66ff00);
           g.drawString("YENi MESAJ ALINDI", 88,100, Graphics.TOP | Graphics.HCENTER);
           // This label sits above the right soft key, KEY_SOFTKEY2 in keyPressed().
           g.drawString("OKU", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
           // The melody starts from inside paint(), so playMelody() catches its own failures to
           // avoid breaking the drawing.
           if(!melodyStarted){
               melodyStarted = true;
               playMelody();
           }
       }
       else if(storyIndex==0){
           // Text lines are 14 pixels apart, from y 55 to 125. The label at 160,168 names what the
           // right soft key does next.
           if(step==1){
               g.drawString("Ben Gökalp. Seninle", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("bir oyun oynayalim mi?", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("Bir oyun HAYAL ET!", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("Benimle alay edenlere", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("gününü göstereyim.", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("Intikamimi alayim.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
           }
           else if(step==2){
               g.drawString("Ellerim ol benim ve", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("aynayi bul. Onunla", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("Sebnem'i canavara", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("cevireyim. Ruhum huzur", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("bulsun. Mektuplarim sana", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("güc verecek unutma.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("BASLA", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               // Drawing the final page sets actionReady. The next right soft key press acts on
               // storyIndex instead of advancing.
               actionReady = true;
           }
       }
       else if(storyIndex==1){
           if(step==1){
               g.drawString("Henüz oyun bitmedi.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Intikam çanlari bu kez", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("Burak icin caliyor. ", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("O serseriye cezasini", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("cektirecegim. Hadi", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("yardim et bana.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
           }
           else if(step==2){
               g.drawString("Telefonu bul bana. Onu", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("zehirli bir örümcege", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("cevireyim. Telefon", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("yemek salonunda.", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("Engeller seni", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("durdurmasin!", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("BASLA", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==2){
           if(step==1){
               g.drawString("Oyun devam ediyor.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Bu sefer daha", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("dikkatli olmalisin.", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("INTIKAM...", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("Ersin budalasina", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("dünyayi dar edecegim.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
           }
           else if(step==2){
               g.drawString("ÖSS belgesini bul bana.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Bul ki onu cehennem", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("atesinde cayir cayir", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("yakayim. Belge okuma", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("salonunda. Hadi", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("acele et!", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("BASLA", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==3){
           // Stories 3 and up have one page, so actionReady is set as soon as page 1 is drawn.
           if(step==1){
               g.drawString("Aferin sana.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Kendi gücünü asla", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("küçümseme. Artik", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("senin ruhuna da", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("seytan girdi. Kurtulmak", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("icin HAYAL ET!", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==4){
           if(step==1){
               g.drawString("Demek sürprizleri", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("seviyorsun. Sana gizli", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("sifreyi gonderecegim.", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("Bu sifre sana yardimci", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("olacak. Onu kaybetme", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("ve sabirli ol!", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("CIKIS", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==5){
           // This page sets actionReady like the others, which enables both soft keys: left opens
           // the passcode form and right goes to the menu.
           if(step==1){
               g.drawString("Sans hayatta insanin", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("yüzüne herzaman", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("gülmez.Sifren elindeyse", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("bu firsati iyi", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("degerlendir.", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("Sansini deneyecek misin?", 16, 125, Graphics.TOP | Graphics.LEFT);
               // Only this page has a left label. keyPressed() maps the left soft key to
               // showPasscodeForm() for index 5.
               g.drawString("EVET", 16,168, Graphics.BOTTOM | Graphics.LEFT);
               g.drawString("HAYIR", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==6){
           if(step==1){
               g.drawString("Cesursun ve akillisin.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Bu hosuma gitti.", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("Sana bütün gücünü", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("geri veriyorum.", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("Ancak isimiz henüz", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("bitmedi.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==7){
           if(step==1){
               g.drawString("Seni beceriksiz!", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Sana güvenmistim.", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("Intikamimi alincaya", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("kadar ruhum bu dünyada", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("hapis kalacak. Yardim et", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("bana. Tekrar dene!", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }
       else if(storyIndex==8){
           if(step==1){
               g.drawString("Sans yüzüne gülmüstü.", 16, 55, Graphics.TOP | Graphics.LEFT);
               g.drawString("Ama sen sifreni yanlis", 16, 69, Graphics.TOP | Graphics.LEFT);
               g.drawString("girdin. Sana yeni", 16, 83, Graphics.TOP | Graphics.LEFT);
               g.drawString("sanslar verecegim.", 16, 97, Graphics.TOP | Graphics.LEFT);
               g.drawString("Simdi maalesef bastan", 16, 111, Graphics.TOP | Graphics.LEFT);
               g.drawString("baslayacagiz.", 16, 125, Graphics.TOP | Graphics.LEFT);
               g.drawString("DEVAM", 160,168, Graphics.BOTTOM | Graphics.RIGHT);
               actionReady = true;
           }
       }

    }

    /**
     * MIDP serializes key events and painting, so paint() runs only after this method returns. The
     * press that reveals the final page therefore only advances step; actionReady is set when that
     * page is drawn, and the following press acts.
     */
    public void keyPressed(int keyCode) {
    	if(keyCode==KEY_SOFTKEY2){
    	    if(!actionReady){
    	        step++;
                repaint();
    	    }
            if(actionReady){
                // The frame image is released before switching screens so its memory can be
                // reclaimed.
                frameImage = null;
                System.gc();
                // Stories 0 to 2 start the game with their own index. Story 3 and story 7 open the
                // start screen with 1 and 2. Story 4 exits through the static quitApp(). Story 5's
                // right key calls showMenu(0, 20) with a fixed 20 instead of score. Story 6 passes
                // a fixed 20 as the third argument of updateProgress, where story 8 passes health.
                if(storyIndex<3)
                    midlet.startGame(storyIndex,score,health);
                else if(storyIndex==3)
                    midlet.showStartScreen(1,score,health,"0");
                else if(storyIndex==4)
                    OkulMIDlet.quitApp();
                else if(storyIndex==5)
                   midlet.showMenu(0, 20);
                else if(storyIndex==6)
                   midlet.updateProgress(1, score, 20);
                else if(storyIndex==7)
                   midlet.showStartScreen(2,score,health,"0");
                else if(storyIndex==8)
                   midlet.updateProgress(2, score, health);
            }
    	}
        // The left soft key matters only on the index-5 question page.
        if(keyCode==KEY_SOFTKEY1){
            // The actionReady check keeps the left key inactive while the envelope page is
            // showing.
            if(storyIndex==5 && actionReady)
                midlet.showPasscodeForm(score,health,passcode);
    }
    }

    /**
     * Plays the tone once (loop count 1). Any exception, including one from a null melody, is
     * caught and printed.
     */
    private void playMelody(){
        try {
            melody.play(1);
        }
        catch (Exception exception) {
            System.out.println("Exception in sound playing:" + exception.toString());
        }
    }


}
