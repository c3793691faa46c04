package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One request: the path segments after the endpoint's name, and the form fields of a url-encoded or
 * multipart body. A multipart text part that arrives JSON-quoted (Retrofit's Gson converter) is unquoted;
 * file parts are saved in the upload folder and listed by their field name as media URLs.
 */
public class Req {

    public final String method;
    public final String[] args;
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, List<String>> files = new HashMap<>();

    Req(ApiServer server, String method, String[] args, byte[] body, String contentType) throws IOException {
        this.method = method;
        this.args = args;
        if (contentType != null && contentType.startsWith("multipart/")) {
            multipart(server, body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(ApiServer.decode(pair.substring(0, eq)), ApiServer.decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Path segment i, or "" when it is missing (the app leaves empty segments where a value is unset). */
    public String arg(int i) {
        return i < args.length ? ApiServer.decode(args[i]) : "";
    }

    /** Form field, or "" when it is missing. */
    public String get(String key) {
        return form.getOrDefault(key, "");
    }

    private void multipart(ApiServer server, byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            String fileName = attr(head, "filename");
            if (fileName == null) {
                String v = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1).replace("\\\"", "\"");
                form.put(name, v);
            } else {
                String stored = UUID.randomUUID() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(server.uploads.resolve(stored), value.getBytes(StandardCharsets.ISO_8859_1));
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(server.media(stored));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
