/*
 * Sends a finished game's score to StandInServer and reads its top list, in four ordered tests
 * that share the server, the phone and the static score. A blank nickname is refused by the form
 * and a taken one by the server, while a new one is stored with the score. After that, choosing
 * Skor Gonder again sends an update without asking for a nickname. The list shows the best score
 * first, and with the server stopped it gives the network error.
 */
package okul;

import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static javax.microedition.lcdui.Phone.*;
import static okul.Play.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {

    static int score;

    @Test
    public void a_afterAGameTheScoreIsSentUnderANewNicknameOnly() throws Exception {
        startWithServer("okul.OkulMIDlet");
        server.players.put("ali", 300);
        openMenu();
        loseLastHealth(newGame());
        score = (Integer) field(waitFor(StartCanvas.class, 5000), "score");
        key(-6);

        choose("Skor Gonder");
        waitFor(RegisterForm.class, 5000);
        // A single space counts as a field left empty.
        type(" ");
        press("KAYIT");
        form("Bilgilerizi tam giriniz.");
        press("GERI");
        waitFor(RegisterForm.class, 5000);

        type("ali");
        press("KAYIT");
        form("ali kullanici adi mevcuttur");
        press("GERI");
        waitFor(RegisterForm.class, 5000);

        // The ö checks that a non-ASCII nickname reaches the server intact.
        type("Gökalp");
        press("KAYIT");
        form("Gökalp kullanici adi ile skorunuz kaydedilmistir");
        assertEquals(Integer.valueOf(score), server.players.get("Gökalp"));
        press("GERI");
    }

    @Test
    public void b_aRegisteredPlayerSendsAnUpdate() throws Exception {
        // A low score is planted first, so the assertion proves the update overwrote it.
        server.players.put("Gökalp", 1);
        choose("Skor Gonder");
        form("Gökalp kullanici adi ile skorunuz kaydedilmistir");
        assertEquals(Integer.valueOf(score), server.players.get("Gökalp"));
        press("GERI");
    }

    @Test
    public void c_theTopListShowsTheBestFirstAndGoesBack() throws Exception {
        choose("En Iyiler Listesi");
        List list = waitFor(ListCanvas.class, 20000);
        // The test expects the game's score to be above ali's 300, so Gökalp comes first.
        assertEquals(Arrays.asList("Gökalp " + score, "ali 300"), Arrays.asList(list.getString(0), list.getString(1)));
        press("GERI");
        waitFor(MainMenu.class, 5000);
    }

    @Test
    public void d_theTopListWithoutServerGivesTheNetworkError() throws Exception {
        server.stop();
        choose("En Iyiler Listesi");
        form("Network hatasi");
        press("GERI");
        // Item 1 reads Skor Gonder once a game has been played, where a fresh menu has En Iyiler
        // Listesi there.
        assertEquals("Skor Gonder", waitFor(MainMenu.class, 5000).getString(1));
    }
}
