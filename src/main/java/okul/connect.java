package okul;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the lock server about the lock code on a thread of its own and hands the reply to
 * lock_gprs.proccessMsg: "true" unlocks, "false" asks for the code, anything else is an error.
 */
public class connect implements Runnable
{

    private lock_gprs midlet;
    private String lockCode;

    public connect(lock_gprs midlet, String lockCode)
    {
        this.midlet = midlet;
        this.lockCode = lockCode;
        new Thread(this).start();
    }

    public void run()
    {
        StringBuffer reply = new StringBuffer();

        try
        {
            HttpConnection connection = (HttpConnection) Connector.open(
                    "http://www.mavikule.example/lock?code=" + lockCode);
            InputStream input = connection.openInputStream();

            int ch;
            while ((ch = input.read()) != -1)
            {
                reply.append((char) ch);
            }
            input.close();
            connection.close();
        }
        catch (Exception e)
        {
            System.out.println("hata=" + e.toString());
            reply = new StringBuffer("hata");
        }

        midlet.proccessMsg(reply.toString());
    }
}
