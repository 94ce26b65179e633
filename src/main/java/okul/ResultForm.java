/*
 * Shows a single message chosen from a numeric status, with one back command whose destination
 * also depends on that status. The constructor and setResult() both store username, score and
 * status and then call refreshMessage(). refreshMessage() replaces the form's only item, so the
 * same form can show later results. commandAction() reads status to choose between the MIDlet's
 * menu and its registration form.
 */
package okul;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ResultForm extends Form implements CommandListener {

       OkulMIDlet midlet;
       int score;
       String username;
       /**
        * refreshMessage() gives -2 an incomplete-input message, and -3 or anything at or below -8
        * a network error. Values it does not match, such as 2 or -5, show the long help text.
        */
       int status;

       Command backCommand;
       
       public ResultForm(OkulMIDlet midlet,String username, int score , int status){
    	   super("Bilgi Ekrani");
    	   try{
    		   this.midlet = midlet;
	           this.username = username;
	           this.score = score;
	           this.status = status;
	           refreshMessage();
	           
	           backCommand = new Command("GERI", Command.BACK, 2);
	           this.addCommand(backCommand);
	           this.setCommandListener(this);

    	   }
    	   catch(Exception e){
    		   e.printStackTrace(); 
    	   }
       }
      
       public void commandAction(Command c, Displayable s) {
           if (c == backCommand) {
               // Status maps to the showMenu argument as follows. 1 gives 1 and 2 gives 0.
               // Above 2, subtract 2 (3 to 1, 4 to 2). At -8 or below, add 10 (-8 to 2, -9 to 1,
               // -10 to 0).
               if(this.status==1)
                   midlet.showMenu(1, score);
               else if(this.status==2)
                   midlet.showMenu(0, score);
               else if(this.status>2)
               {
                   // status is overwritten with the mapped value before showMenu is called; the
                   // branch at -8 or below does the same.
                   status = this.status-2;
                   midlet.showMenu(status, score);
               }
               else if(this.status==-2 || this.status==0){
                   // Both 0 (name already taken) and -2 (incomplete input) go back to the
                   // registration form rather than the menu. Any status matched by none of these
                   // branches leaves this form showing.
                   midlet.showRegisterForm();
               }
               else if(this.status==-3)
                   midlet.showMenu(0, score);
               else if(this.status<=-8)
               {
                   status = this.status+10;
                   midlet.showMenu(status, score);
               }
           }
        }

       public void setResult(String username, int score , int status){
           this.username = username;
           this.score = score;
           this.status = status;

           refreshMessage();
       }

       public void refreshMessage(){
           // Deleting item 0 before appending keeps the form at exactly one message. On the first
           // call, from the constructor, the form is empty and nothing is deleted.
           if(this.size()>0)
        	   this.delete(0);
           if(status==1)
             this.append(username + " kullanici adi ile skorunuz kaydedilmistir.");
           else if(status==0)
        	 this.append(username + " kullanici adi mevcuttur.Baska bir ad seciniz.");
           else if(status==-2)
             this.append("Bilgilerizi tam giriniz.");
           else if(status==-3)
               this.append("Network hatasi. Daha sonra tekrar deneyiniz.");
           else if(status<=-8)
               this.append("Network hatasi. Daha sonra tekrar deneyiniz.");
           else
             this.append("Copyright 2004 Acme Games. Tum haklari saklidir.\nGökalp ruhu kendisi ile alay eden arkadaslarindan öc almak istemektedir. Bunun icin de senin yardimina ihtiyaci var. Ona istedigi objeleri en kisa surede getirmelisin ki amacina ulassin. Objeleri okulun karanlik ve engellerle dolu koridorlarinda arayacaksin. Her koridorun sonunda seni 3 kapi bekleyecek. Tercih sana kalmis. Sansli isen actigin kapi seni sürpriz odasina götürür. Oyunu gücün oldugu sürece oynayabilirsin. Engellere her carpisinda gücün azalir. Bazi engellerden ziplayarak kurtulabilirsin. Gökalp'in yazmis oldugu mektuplar ise sana güc kazandirir. Objeleri ne kadar kisa sürede bulursan o kadar cok puan alirsin. Saga ve sola hareket etmek icin navigator tusunu saga ve sola hareket ettirmelisin. Navigator tusunu yukari iterek harekete gecebilir, asagi iterek durabilirsin. Ziplamak icin yine bu tusa basman gerekir.");
       }

}
