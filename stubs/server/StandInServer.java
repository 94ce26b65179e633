/*
 * Stand-in for the two servers the game talks to, which are not rebuilt: the score server
 * (/cep/servlet/ScoreMaster2, players kept in memory) and the lock server (/lock, which always
 * refuses with "false"). The game reaches it through the JVM's http.proxyHost/http.proxyPort.
 * Usage: StandInServer PORT. It prints each request it answers.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** Nickname to score. */
    public final Map<String, Integer> players = new Hashtable<String, Integer>();

    public final HttpServer http;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/lock", exchange -> reply(exchange, "false"));
        http.createContext("/cep/servlet/ScoreMaster2",
                exchange -> reply(exchange, score(query(exchange.getRequestURI().getRawQuery()))));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    String score(Map<String, String> q) {
        String command = q.get("command"), nickname = q.get("nickname"), gsm = q.get("gsm");
        if ("login".equals(command)) {
            if (players.containsKey(nickname))
                return "ERROR";
            players.put(nickname, Integer.valueOf(q.get("score")));
            return "OK;" + gsm;
        }
        if ("update".equals(command)) {
            players.put(nickname, Integer.valueOf(q.get("score")));
            return "OK;" + gsm;
        }
        if ("top10".equals(command)) {
            List<Map.Entry<String, Integer>> best = new ArrayList<Map.Entry<String, Integer>>(players.entrySet());
            best.sort((a, b) -> b.getValue() - a.getValue());
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < best.size() && i < 10; i++)
                list.append(i == 0 ? "" : ";").append(best.get(i).getKey()).append(' ').append(best.get(i).getValue());
            return list.toString();
        }
        if ("bonus".equals(command)) {
            System.out.println("SMS to " + gsm + ": " + q.get("password"));
            return "OK;" + gsm;
        }
        return "false";
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null)
            // The request line is read one char per byte, and the game sends UTF-8.
            for (String pair : new String(raw.getBytes("ISO-8859-1"), "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return q;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        System.out.println(exchange.getRequestURI() + " -> " + body);
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on 127.0.0.1:" + args[0]);
    }
}
