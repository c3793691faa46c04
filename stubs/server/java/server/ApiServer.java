package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's backend (StaticsBase.baseUrl), which can't be had. It binds 127.0.0.1 on a free
 * port and keeps its state in memory, seeded from stubs/server/data.json. A path such as
 * "api/authentication/login/.." is routed by its endpoint name: "channel/likeunlike" for a name that another
 * area ("api/channel/") has too, else the plain name ("login"); the segments after it are the arguments.
 * getallvideossearch is routed on by its "type" field. Each area registers its endpoints in its own handler class.
 */
public class ApiServer {

    /** One endpoint: answers a request with an object that is sent as JSON (a String is sent as it is). */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    public static final Path HOME = Paths.get(System.getProperty("user.dir"), "stubs", "server");

    /** The state; "{media}" in data.json stands for this server's media URL. */
    public JsonObject data;
    private final String seed;
    public final Path uploads;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> searches = new HashMap<>();
    private HttpServer http;
    private String baseUrl;

    public ApiServer() throws IOException {
        seed = new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8);
        uploads = Files.createTempDirectory("uploads");
        on("getallvideossearch", req -> {
            Endpoint search = searches.get(req.get("type"));
            return search == null ? status("false", "No record found") : search.handle(req);
        });
        new Users().register(this);
        new Videos().register(this);
        new Home().register(this);
        new Experts().register(this);
        new Wallet().register(this);
        new Create().register(this);
        new Station().register(this);
        new Images().register(this);
        new Social().register(this);
        new People().register(this);
        new Dash().register(this);
    }

    /**
     * Registers an endpoint under its name, or under "area/name" where areas share a name. A name registered
     * again (e.g. "mycontent", whose first segment picks the area) is answered by the later endpoint, or by
     * the earlier one where the later gives no answer (null).
     */
    public void on(String name, Endpoint endpoint) {
        Endpoint before = endpoints.get(name);
        endpoints.put(name, before == null ? endpoint : req -> {
            Object answer = endpoint.handle(req);
            return answer != null ? answer : before.handle(req);
        });
    }

    /** Registers the getallvideossearch answer for one "type" (social, chitchat, image, video). */
    public void onSearch(String type, Endpoint endpoint) {
        searches.put(type, endpoint);
    }

    /** The seeded list of the given name (an empty one is made if data.json has none). */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL, ending in "/". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = JsonParser.parseString(seed.replace("{media}", baseUrl + "media")).getAsJsonObject();
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** A media URL for a file name: seeded files live in stubs/server/media, uploaded ones in the upload folder. */
    public String media(String name) {
        return baseUrl + "media/" + name;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the raw request path: a path that starts with "//" would otherwise be read as "//authority/path"
            String[] parts = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceAll("^/|/$", "").split("/", -1);
            if (parts.length >= 2 && parts[0].equals("media")) {
                Path file = uploads.resolve(parts[1]);
                if (!Files.exists(file)) file = HOME.resolve("media").resolve(parts[1]);
                if (!Files.exists(file)) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, contentType(parts[1]), Files.readAllBytes(file));
                return;
            }
            int at = parts.length > 0 && parts[0].equals("api") ? 2 : 0;
            String name = parts.length > at ? parts[at] : "";
            Endpoint endpoint = at == 2 && endpoints.containsKey(parts[1] + "/" + name) ? endpoints.get(parts[1] + "/" + name) : endpoints.get(name);
            if (endpoint == null) {
                send(ex, 404, "application/json", json(status("false", "No such endpoint: " + name)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] args = new String[Math.max(0, parts.length - at - 1)];
            System.arraycopy(parts, at + 1, args, 0, args.length);
            Req req = new Req(this, ex.getRequestMethod(), args, readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
            Object answer;
            synchronized (this) {
                answer = endpoint.handle(req);
            }
            String body = answer instanceof String ? (String) answer : json(answer);
            send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(status("false", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String json(Object o) {
        return o instanceof JsonElement ? o.toString() : new Gson().toJson(o);
    }

    public static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
