/*
 * Stand-in for the game's server, for the tests and the start: one small HTTP server on
 * 127.0.0.1, at the port that src/main/assets/localVersion.xml names. It serves the files of
 * a folder (update descriptors and zips) with their Content-Length, and takes orders at /order.
 */
package gameserver;

import com.ralratia.util.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class GameServer implements AutoCloseable {
    public static final String ORDER_PATH = "/order";
    private static final String[] SIGNED_FIELDS = {"price", "server_id", "role_id", "role_name", "cpprivateinfo"};
    private final HttpServer server;
    private final File root;
    private final String appKey;
    private final AtomicLong lastOrder = new AtomicLong();

    public GameServer(File root, String appKey) throws IOException {
        this.root = root;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", this::serveFile);
        server.createContext(ORDER_PATH, this::takeOrder);
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The port of the update descriptor's url in the app's localVersion.xml. */
    public static int port() throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/localVersion.xml")), StandardCharsets.UTF_8);
        return new URL(xml.substring(xml.indexOf("<url>") + 5, xml.indexOf("</url>")).trim()).getPort();
    }

    public static String url(String path) throws IOException {
        return "http://127.0.0.1:" + port() + path;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
        exchange.close();
    }

    private void takeOrder(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject order = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringBuilder signed = new StringBuilder(appKey);
            for (String field : SIGNED_FIELDS) {
                signed.append(order.getString(field));
            }
            if (MD5Util.getMD5String(signed.toString()).equals(order.getString("sign"))) {
                answer = "{\"error\":0,\"order_id\":\"" + lastOrder.incrementAndGet() + "\"}";
            } else {
                answer = "{\"error\":2,\"msg\":\"bad sign\"}";
            }
        } catch (Exception e) {
            answer = "{\"error\":1,\"msg\":\"missing field\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
