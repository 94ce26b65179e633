/*
 * Runs a timed full-screen animation on its own thread, then passes control to the MIDlet's story
 * screen. startThread() starts run(). On each tick, run() increments frame, repaints synchronously
 * and waits out the rest of delay milliseconds. paint() reads frame to pick image positions and
 * the strength of a translucent black veil, and sets finished on frame 155. run() checks finished
 * right after serviceRepaints() returns, stops its loop and calls showStory, passing score and
 * health through unchanged.
 */
package okul;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays a fixed 155-frame cut-scene for one level, then hands over to the next story. run()
 * counts the frames, and paint() decides from frame what to draw and sets finished on the last
 * one.
 */
public class LevelCanvas extends FullCanvas implements Runnable {

	private Image backgroundImage;
	/**
	 * These images are loaded per level, and a level that does not use one leaves it null. Each
	 * paint() branch draws only the images its own level loads: level 0 uses animImage and
	 * animImageNext, level 1 all three, and level 2 only animImage.
	 */
	private Image animImage;
	private Image animImageNext;
    private Image animImageFinal;
	private OkulMIDlet midlet;
    /**
     * paint() sets this flag on frame 155, and run() reads it right after serviceRepaints(). The
     * flag is therefore seen on the same tick that painted the last frame.
     */
    boolean finished = false;

    /**
     * run() compares its own thread against this field on every pass. Writes from startThread()
     * and stopThread() on other threads must be visible to it, which volatile guarantees.
     */
    private volatile Thread thread = null;   // Thread to enable repainting

	// Interval between successive frames
    int delay = 10;

    // Current frame number
    int frame = 0;

    /**
     * Picks the images and the timeline. Levels 0, 1 and 2 are handled, and any other value loads
     * no image and draws only the black fill. level+1 is passed to showStory when the scene ends.
     */
    int level;
    int score;
    int health;

    /**
     * These are the corners of the whole 176x208 screen. fillPolygon uses them to lay a black veil
     * over everything, and the alpha byte of the ARGB colour sets its darkness, from 0xaa at the
     * darkest step down to 0x2b.
     */
    int xPoints[] = {0,176,176,0};
    int yPoints[] = {0,0,208,208};

    public static final Font basicFont =
        Font.getFont(Font.FACE_PROPORTIONAL,
                     Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * Loads the level's images from the application resources. A load failure is printed and
     * swallowed, so the canvas is still built. The image that failed, and every later image in the
     * same branch, stays null.
     */
    public LevelCanvas(OkulMIDlet midlet, int level, int score , int health) {
        
        try {
			this.midlet = midlet;
            this.level = level;
            this.score = score;
            this.health = health;


			if(level==0){
				backgroundImage = Image.createImage("/images/bg1.png");
				animImage = Image.createImage("/images/anim11.png");
				animImageNext = Image.createImage("/images/anim12.png");
			}
			else if(level==1){
				backgroundImage = Image.createImage("/images/bg2.png");
				animImage = Image.createImage("/images/anim21.png");
				animImageNext = Image.createImage("/images/anim22.png");
                animImageFinal = Image.createImage("/images/anim23.png");
			}
			else if(level==2){
				backgroundImage = Image.createImage("/images/bg3.png");
				animImage = Image.createImage("/images/anim31.png");
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

    }


	// Paints canvas for each frame
    protected void paint(Graphics g) {

       // clear the screen
       g.setColor(0x0);
       // Each frame starts from black, so nothing from the previous frame remains where this frame
       // draws nothing.
       g.fillRect(0, 0, 176, 208);

       // fillPolygon with an alpha channel needs DirectGraphics; plain Graphics only draws opaque
       // colours.
       DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        if(level==0){

            //level1

            g.drawImage(backgroundImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(animImage, 155, 148, Graphics.BOTTOM | Graphics.RIGHT);

            // This is the fade-in. The veil's alpha drops one step every five frames; for example,
            // frame 7 falls in the frame<10 band and gets 0x6b. Because run() increments frame
            // before repainting, the first frame it paints is 1.
            if(frame<25){
                // The 32x35 clip window at 83,87 shows one 32-pixel-wide cell of animImageNext.
                // Later branches keep the same window but draw the image 32 pixels further left
                // each time (51, then 19), which brings the second and then third cell into view.
                g.setClip(83, 87, 32,35);
                g.drawImage(animImageNext, 83, 87, Graphics.TOP | Graphics.LEFT);
                // The clip must be reset to the full screen before the veil is drawn; otherwise
                // the veil would darken only the small window.
                g.setClip(0, 0, 176,208);
                if(frame<5)
                   dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
               else if(frame<10)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                else if(frame<15)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                else if(frame<20)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                else
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
            }
            else if(frame<70){
                g.setClip(83, 87, 32,35);
                g.drawImage(animImageNext, 83, 87, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176,208);
            }
            else if(frame<=85){
                g.setClip(83, 87, 32,35);
                g.drawImage(animImageNext, 51, 87, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176,208);
            }
            else if(frame<=155){
                g.setClip(83, 87, 32,35);
                g.drawImage(animImageNext, 19, 87, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176,208);
                // From frame 131 the veil fades in reverse, getting darker every five frames until
                // frames 150 to 155 use 0xaa.
                if(frame>130){
                    if(frame<135)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
                    else if(frame<140)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                    else if(frame<145)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                    else if(frame<150)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                    else
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
                }
                if(frame==155)
                    finished = true;
            }


        }
        else if(level==1){
            //level2
            g.drawImage(backgroundImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
            
            // Level 1 swaps whole images instead of clipping. animImage is shown up to frame 69,
            // animImageNext for frames 70 to 84, and animImageFinal from frame 85. Each is
            // anchored top-right at x 155, with y moving from 102 to 99 to 95.
            if(frame<25){
                g.drawImage(animImage, 155, 102, Graphics.TOP | Graphics.RIGHT);
                if(frame<5)
                   dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
               else if(frame<10)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                else if(frame<15)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                else if(frame<20)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                else
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
            }
            else if(frame<70){
                g.drawImage(animImage, 155, 102, Graphics.TOP | Graphics.RIGHT);
            }
            else if(frame<85){
                g.drawImage(animImageNext, 155, 99, Graphics.TOP | Graphics.RIGHT);
            }
            else if(frame<=155){
                g.drawImage(animImageFinal, 155, 95, Graphics.TOP | Graphics.RIGHT);
                if(frame>130){
                    if(frame<135)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
                    else if(frame<140)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                    else if(frame<145)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                    else if(frame<150)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                    else
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
                }
                if(frame==155)
                    finished = true;
            }

        }
        else if(level==2){
            //level3
            g.drawImage(backgroundImage, 88, 104, Graphics.HCENTER | Graphics.VCENTER);

            // Frames 25 to 70 match neither branch here, so only the background shows between the
            // fade-in and the animation.
            if(frame<25){
                if(frame<5)
                   dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
               else if(frame<10)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                else if(frame<15)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                else if(frame<20)
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                else
                    dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
            }
            else if(frame<=155 && frame>70){
                // The 59-pixel-wide clip shows half of animImage. Drawing at 32 shows the left
                // half; drawing at -27 (32 minus 59) shows the right half. frame%10<5 switches
                // halves every five frames: frames 71 to 74 show the left half and 75 to 79 the
                // right.
                g.setClip(32, 94, 59,45);
                if(frame%10<5)
                    g.drawImage(animImage, 32, 94, Graphics.TOP | Graphics.LEFT);
                else
                    g.drawImage(animImage, -27, 94, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176,208);

                if(frame>130){
                    if(frame<135)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x2b000000);
                    else if(frame<140)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x3b000000);
                    else if(frame<145)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x4b000000);
                    else if(frame<150)
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x6b000000);
                    else
                        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0xaa000000);
                }
                if(frame==155)
                    finished = true;
            }

        }

    }

    /**
     * Every call creates a new thread. A loop that is already running sees that thread has changed
     * and exits at its next check.
     */
    synchronized void startThread()  {
		thread = new Thread(this);
		thread.start();    

    }

    /**
     * Clearing thread ends the run loop at its next check. The thread is not interrupted.
     */
    synchronized void stopThread()  {
		System.gc();
		thread = null;
    }

    public void run() {
        long startTime;

        // Captured once, so each pass can test whether this loop is still the current one.
        Thread currentThread = Thread.currentThread();

        try {

            // Ends when thread is cleared or replaced by another startThread().
            while (currentThread  == thread) {
	           startTime = System.currentTimeMillis();
	           // Incremented before painting, so paint() sees 1 on the first pass and 155 on the
	           // 155th.
	           frame++;

                repaint(0,0, 176,208);
                // serviceRepaints() blocks until paint() has run. As a result, finished is up to
                // date when it is checked below, and the elapsed time includes the drawing.
                serviceRepaints();
                // Once stopThread() clears thread, the while test fails after this pass. The
                // images are dropped before showStory so their memory can be reclaimed.
                if(finished){
                    stopThread();
                    backgroundImage = null;
                    animImage = null;
                    animImageNext = null;
                    System.gc();
                    midlet.showStory(level+1, score, health, "0");
                }

	           // The remainder of delay is waited out while holding this object's lock, which
	           // wait() requires. For example, 3 ms of work with delay 10 waits 7 ms; a pass of 10
	           // ms or more goes straight to the next frame.
	           long elapsed = System.currentTimeMillis() - startTime;
	           if (elapsed < delay) {
	               synchronized(this) {
		                this.wait(delay-elapsed);
	               }
	           }
            }  
        } catch (InterruptedException e) {
            // An interrupt during the wait ends run() here without reaching showStory.
            System.out.println(e.toString());
        }
    }

    /**
     * Key presses are ignored, so the scene always plays to frame 155.
     */
    public void keyPressed(int keyCode) {
    	
    }

}
