package lottoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the lottery's draw-result server, which can't be reached here. On this machine's
 * loopback it answers GET common.do?drwNo=N&method=getLottoNumber with draw N in the API's JSON
 * shape: the first draw was on 2002-12-07 and one follows each week; a draw's six numbers and bonus
 * are distinct picks from 1 to 45 made by a generator seeded with N. Anything else is a "fail".
 */
public final class LottoServer implements Closeable {

    private final HttpServer server;

    public LottoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/common.do", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String body = "{\"returnValue\":\"fail\"}";
        String drwNo = query.get("drwNo");
        if ("getLottoNumber".equals(query.get("method")) && drwNo != null && drwNo.matches("[1-9][0-9]{0,4}")) {
            body = draw(Integer.parseInt(drwNo));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String draw(int number) {
        Random random = new Random(number);
        List<Integer> picks = new ArrayList<>();
        while (picks.size() < 7) {
            int pick = 1 + random.nextInt(45);
            if (!picks.contains(pick)) picks.add(pick);
        }
        int bonus = picks.remove(6);
        picks.sort(null);
        StringBuilder json = new StringBuilder("{\"returnValue\":\"success\",\"drwNo\":").append(number)
                .append(",\"drwNoDate\":\"").append(LocalDate.of(2002, 12, 7).plusWeeks(number - 1)).append('"');
        for (int i = 0; i < 6; i++) json.append(",\"drwtNo").append(i + 1).append("\":").append(picks.get(i));
        return json.append(",\"bnusNo\":").append(bonus).append('}').toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
