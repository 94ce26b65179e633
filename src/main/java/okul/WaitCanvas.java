/*
 * Shows a waiting screen, and when OkulMIDlet's timer calls runAction it starts the request chosen
 * by mode. paint draws one corner image four times, mirrored or rotated into each corner.
 */
package okul;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaitCanvas extends FullCanvas{

  OkulMIDlet midlet;
  String message=null;
  int mode,value;
  Image frame;

  public WaitCanvas(OkulMIDlet midlet,int mode,String message,int value) {
      try{
          this.midlet=midlet;
          this.mode=mode;
          this.message =message;
          this.value=value;
          // A failed image load is ignored and leaves frame null.
          frame=Image.createImage("/images/cerceve.png");
      }
      catch(Exception e){

      }
  }

  protected void paint(Graphics g) {
      g.setColor(0x00);
      g.fillRect(0,0,176,208);

      g.setColor(0x226622);
      g.fillRect(0,64,176,80);
      g.setColor(0x9F9FA6);
      g.fillRect(0,64,9,80);
      g.fillRect(167,64,9,80);


      g.setColor(0x66ff00);
      g.setFont(StoryCanvas.boldFont);
      g.drawImage(frame,176,0,Graphics.TOP|Graphics.RIGHT);
      DirectGraphics dg=DirectUtils.getDirectGraphics(g);
      dg.drawImage(frame,0,0,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
      dg.drawImage(frame,176,208,Graphics.BOTTOM|Graphics.RIGHT,DirectGraphics.FLIP_VERTICAL);
      dg.drawImage(frame,0,208,Graphics.BOTTOM|Graphics.LEFT,DirectGraphics.ROTATE_180);

      g.drawString("Beklemek erdemdir.",16,81,Graphics.TOP|Graphics.LEFT);
      g.drawString("Sabirli ol ve bekle.",16,94,Graphics.TOP|Graphics.LEFT);

  }

  /**
   * Called on the timer thread. Mode 100 is login, 200 is a score update, and 300 is a bonus,
   * where message holds health as decimal text. Any other mode is a list request, and its number
   * is passed on as menuState.
   */
  public void runAction(){
     if(mode==100)
         midlet.sendLogin(message,value);//LOGIN
     else if(mode==200)
         midlet.sendUpdate(message,value);
     else if(mode==300)
       midlet.requestBonus(value,Integer.parseInt(message));
     else
         midlet.fetchList(message,mode,value);

  }

}
