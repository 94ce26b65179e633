/*
 * Runs HTTP GET requests one at a time on a background thread and hands each reply to the midlet.
 * enqueue appends a query string to a shared Vector and wakes the worker. run takes entries oldest
 * first under the object's monitor, and fetchUrl sends baseUrl plus "?" plus the query. The
 * decoded body, or "false" on any error, goes to midlet.setResponse, once per queued query and in
 * queue order.
 */
package okul;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpRequestThread implements Runnable
{

    private String baseUrl = null;
    /**
     * Volatile because the worker thread reads it outside the synchronized block.
     */
    private volatile boolean fClosing = false;
    /**
     * Pending query strings, guarded by this object's monitor; index 0 is always the oldest.
     */
    private Vector queue = new Vector();

    OkulMIDlet midlet;

    public HttpRequestThread(String baseUrl, OkulMIDlet midlet)
    {
        this.baseUrl = baseUrl;
        this.midlet = midlet;
        // The worker starts at once, so the fields must already be set before this line.
        new Thread(this).start();
    }

    public synchronized void enqueue(String url) throws IOException
    {
        queue.addElement(url); // Elements to Vector
        // Wakes the worker if it is blocked in wait. notify needs the monitor, which the
        // synchronized method holds.
        notify();
    }

    public void run()
    {
        while (!fClosing)
        {
            String url;

            synchronized (this)
            {

                // The loop rechecks the queue after each wake-up, so a wake with no work just
                // waits again. Interrupts are ignored.
                while (queue.size() == 0)
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException ex)
                    {
                    }

                    if (fClosing)
                    {
                        return;
                    }
                }

                // The entry is removed under the lock and fetched outside it, so enqueue can add
                // work while a slow request runs.
                url = (String) queue.elementAt(0);
                queue.removeElementAt(0);
            }

            // We have url to process
            fetchUrl(url);
        }
    }


    private void fetchUrl(String url)
    {
        HttpConnection connection = null;
        InputStream input = null;
        ByteArrayOutputStream response = null;
        // For example, the menu's "command=top10&game=OKUL" becomes baseUrl followed by
        // "?command=top10&game=OKUL". The query is not encoded here.
        String fullUrl = baseUrl + "?" + url;

        String reply = null;



        try
        {
            connection = (HttpConnection) Connector.open(fullUrl);
            input = connection.openInputStream();

            // getLength returns -1 when the server sends no length, so the buffer is presized only
            // when the length is positive.
            long length = connection.getLength();
            if (length > 0)
            {
                response = new ByteArrayOutputStream((int) length);
            }
            else
            {
                response = new ByteArrayOutputStream();
            }

            int ch;
            while ((ch = input.read()) != -1)
            {
                response.write(ch);
            }

            // The body is decoded as UTF-8 whatever charset the server declares.
            reply = new String(response.toByteArray(), "UTF-8");
        }
        catch (Exception e)
        {
            System.out.println("hata=" + e.toString());
            // Network and read failures become the string "false", the same text a server could
            // send back.
            reply = "false";
        }
        finally
        {
            if (input != null)
                try
                {
                    input.close();
                }
                catch (Exception e)
                {
                    System.out.println("hata2=" + e.toString());
                    // A failing close also turns an otherwise good reply into "false".
                    reply = "false";
                }
            if (connection != null)
                try
                {
                    connection.close();
                }
                catch (Exception e)
                {
                    System.out.println("hata3=" + e.toString());
                    reply = "false";
                }
        }

        // Called on the worker thread, not the UI thread.
        midlet.setResponse(reply);
    }
}
