package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend: one HTTP server on loopback that the app's settings point at.
 * POST /callback/ (channel reports) and POST /event/ (event logs) are kept in received and answered
 * with {"code":0}; GET /received lists what was kept as JSON. Other endpoints join with
 * http.createContext. Start: java backend.BackendServer PORT
 */
public class BackendServer {

    public final HttpServer http;
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/callback/", this::keep);
        http.createContext("/event/", this::keep);
        http.createContext("/received", exchange -> answer(exchange, 200, JSON.toJSONString(received)));
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void keep(HttpExchange exchange) throws IOException {
        Map<String, String> post = new LinkedHashMap<>();
        post.put("path", exchange.getRequestURI().toString());
        post.put("a_id", exchange.getRequestHeaders().getFirst("a_id"));
        post.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(post);
        answer(exchange, 200, "{\"code\":0}");
    }

    public static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + server.url("/"));
    }
}
