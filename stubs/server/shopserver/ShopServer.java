/*
 * Stand-in for the shop's backend (mall-app-gateway, weMall and the mall mini-program APIs), which
 * cannot be had here. A small in-memory HTTP server that answers the paths ApiService calls, in the
 * app's envelope shapes, from state seeded by the plain data files in data/. Tests start it in-process
 * (start(port) / stop()); main() runs it on its own.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {

    public static final int DEFAULT_PORT = 8089;

    /** Answers one call; the returned object is written as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public final Store store = new Store();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    public ShopServer() {
        AccountApi.register(this);
        PageApi.register(this);
        HomeApi.register(this);
        CardApi.register(this);
        PersonalApi.register(this);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers a handler for a path without the leading "/" (any method). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Handler handler = routes.get(path);
        byte[] out;
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Call call = new Call(this, exchange, path, readAll(exchange.getRequestBody()));
                Object result = handler.handle(call);
                out = (result instanceof byte[]) ? (byte[]) result
                        : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json;charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }

    /** The envelope of a success: resultCode "1" with areas. */
    public static Map<String, Object> ok(Object areas) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "1");
        r.put("areas", areas);
        return r;
    }

    /** The envelope of a refusal: resultCode "0" with errorDesc. */
    public static Map<String, Object> fail(String desc) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "0");
        r.put("errorDesc", desc);
        return r;
    }

    /** The envelope of a revoked or unknown token. */
    public static Map<String, Object> expired() {
        Map<String, Object> r = fail("登录已失效，请重新登录");
        r.put("resultCode", "2");
        r.put("errorCode", "APP-010002");
        return r;
    }

    /** A data file from data/, next to this class. */
    public static JsonElement data(String name) {
        InputStream in = ShopServer.class.getResourceAsStream("data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("shop server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** One request: path, query, JSON body (or raw bytes) and the user its token names. */
    public static class Call {
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] raw;
        public final String contentType;
        public final String token;
        public final Store.User user;
        /** The request headers (HttpHeaderInterceptor's clientVersion and the like). */
        public final com.sun.net.httpserver.Headers headers;
        private final ShopServer server;

        Call(ShopServer server, HttpExchange exchange, String path, byte[] raw) {
            this.server = server;
            this.path = path;
            this.raw = raw;
            this.headers = exchange.getRequestHeaders();
            this.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            String t = exchange.getRequestHeaders().getFirst("token");
            this.token = t == null ? "" : t;
            this.user = server.store.userByToken(token);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (empty when there is none or it is not JSON). */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A string field of the JSON body, or a query parameter, or "". */
        public String param(String name) {
            JsonObject body = json();
            if (body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return query.getOrDefault(name, "");
        }
    }
}
