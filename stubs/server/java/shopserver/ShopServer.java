/*
 * Stand-in for the shop backend that the app talks to over Retrofit (that server can't be had).
 * A small working replacement on the JDK's HTTP server: it listens on loopback, takes the app's
 * form POSTs under wap_inter/..., works on the state kept in Store and answers the JSON that the
 * app's response classes read ({result, message, usermessge, data}).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ShopServer {

    /** One endpoint: reads the request, works on the store, gives the reply object. */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A posted form: its fields, the files of a multipart post, and the server's own address. */
    public static class Request {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String baseUrl;

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    public final Store store;

    public ShopServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        OtherApi.register(this);
        HomeApi.register(this);
        MemberApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        MeApi.register(this);
        ShopApi.register(this);
    }

    /** Paths are matched with their slashes collapsed and without regard to case. */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port, Store.seeded());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            Handler handler = routes.get(path);
            if (handler == null) {
                System.out.println("[shopserver] " + path + " -> 404 (not served)");
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request();
            request.baseUrl = baseUrl();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, request.fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
            }
            Object reply;
            synchronized (store) {
                reply = handler.handle(request);
            }
            if (reply instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) reply);
            } else {
                String json = GSON.toJson(reply);
                System.out.println("[shopserver] " + path + " " + request.fields + " -> " + abbreviate(json));
                send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String abbreviate(String json) {
        return json.length() > 300 ? json.substring(0, 300) + "..." : json;
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on the port given as the first argument (8080 when none). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port);
        System.out.println("[shopserver] listening on " + server.baseUrl());
    }
}
