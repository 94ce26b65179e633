/*
 * Runs lock_gprs against StandInServer, whose /lock always answers "false". The tests run in name
 * order and share the phone and server, so test b starts on the code form that test a leaves.
 */
package okul;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.StandInServer;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockTest {

    @Test
    public void a_refusedLockAsksForTheCodeAndTurnsDownWrongAndEmptyOnes() throws Exception {
        startWithServer("okul.lock_gprs");
        form("Hosgeldiniz");
        press("DEVAM");
        form("Sifreniz");

        type("12345");
        press("Devam");
        form("Hatali Sifre!");
        // An empty code is refused just like a wrong one.
        type("");
        press("Tekrar dene");
        form("Hatali Sifre!");

        press("Yeni sifre al");
        form("Sifreniz");
        // Only the lock's screens were shown, so OkulMIDlet still has no startCanvas.
        assertNull(OkulMIDlet.instance.startCanvas);
    }

    @Test
    public void b_noServerGivesTheConnectionErrorAndTryingAgainAsksAgain() throws Exception {
        int port = server.http.getAddress().getPort();
        // With the server stopped, the request throws; connect turns that into "hata", which this
        // form shows as Baglanti Hatasi.
        server.stop();
        press("Yeni sifre al");
        form("Baglanti Hatasi!");

        // The same port must be reused, because http.proxyPort still points at it.
        server = new StandInServer(port);
        press("Tekrar dene");
        form("Sifreniz");
    }
}
