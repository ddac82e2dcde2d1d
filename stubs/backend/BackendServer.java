package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend: one HTTP server on loopback that the app's settings point at.
 * POST /callback/ (channel reports) and POST /event/ (event logs) are kept in received; a channel
 * report is answered with {"code":0,"data":<attribution>}, worked out from the reported referrer or
 * campaign (see attribution), an event log with {"code":0}. GET /received lists what was kept as
 * JSON. POST /remote-config/ answers the remote config values in config (a run sets them; main
 * reads DATA/config.json). POST /subscription/ is kept too and answered {"code":0,"data":<the
 * request>}, confirming the subscriptions asked for. /weather/LOCATION/KIND answers
 * DATA/LOCATION/KIND.json (KIND is current, hourly, daily or alerts), 404 when there is no such
 * file. Other endpoints join with http.createContext. Start: java backend.BackendServer PORT DATA
 */
public class BackendServer {

    public final HttpServer http;
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    public final Map<String, Object> config = new ConcurrentHashMap<>();
    public Path data;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/callback/", exchange ->
                answer(exchange, 200, "{\"code\":0,\"data\":" + attribution(record(exchange)) + "}"));
        http.createContext("/event/", this::keep);
        http.createContext("/received", exchange -> answer(exchange, 200, JSON.toJSONString(received)));
        http.createContext("/remote-config/", exchange -> answer(exchange, 200, JSON.toJSONString(config)));
        http.createContext("/subscription/", exchange ->
                answer(exchange, 200, "{\"code\":0,\"data\":" + record(exchange) + "}"));
        http.createContext("/weather/", exchange -> {
            Path file = data.resolve(exchange.getRequestURI().getPath().substring("/weather/".length()) + ".json");
            if (!Files.isRegularFile(file)) {
                answer(exchange, 404, "{\"code\":404}");
            } else {
                answer(exchange, 200, Files.readString(file));
            }
        });
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void keep(HttpExchange exchange) throws IOException {
        record(exchange);
        answer(exchange, 200, "{\"code\":0}");
    }

    /** Keeps the request in received and gives back its body. */
    public String record(HttpExchange exchange) throws IOException {
        Map<String, String> post = new LinkedHashMap<>();
        post.put("path", exchange.getRequestURI().toString());
        post.put("a_id", exchange.getRequestHeaders().getFirst("a_id"));
        post.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(post);
        return post.get("body");
    }

    /**
     * The install's attribution from a channel report {"a_id": app id, "data": referrer or campaign
     * URL}: the channel is the value of the app id's parameter, source and campaign those of
     * utm_source and utm_campaign ("" where missing); paid when a channel was found.
     */
    public static String attribution(String report) {
        JSONObject body = JSON.parseObject(report);
        String referrer = body.getString("data");
        Map<String, String> params = new HashMap<>();
        for (String pair : referrer.substring(referrer.indexOf('?') + 1).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) params.put(parts[0], parts[1]);
        }
        String channel = params.getOrDefault(body.getString("a_id"), "");
        JSONObject attribution = new JSONObject();
        attribution.put("channel", channel);
        attribution.put("paid", !channel.isEmpty());
        attribution.put("campaign", params.getOrDefault("utm_campaign", ""));
        attribution.put("source", params.getOrDefault("utm_source", ""));
        return attribution.toJSONString();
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
        server.data = Paths.get(args[1]);
        Path config = server.data.resolve("config.json");
        if (Files.isRegularFile(config)) {
            server.config.putAll(JSON.parseObject(Files.readString(config)));
        }
        System.out.println("Backend stand-in at " + server.url("/"));
    }
}
