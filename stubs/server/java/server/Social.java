package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Videos.count;
import static server.Videos.find;
import static server.Videos.num;
import static server.Videos.str;

/**
 * Posts (the social feed) and one-to-one chats.
 *
 * Stored post: id, user_id, content, type ("image" | "video" | "text"), postimage, video, video_thumb, date
 * ("yyyy-MM-dd HH:mm"), likes (integer string) and liked_by (likes and comments are kept by {@link Videos},
 * type porch). The feed lists them newest first.
 * Stored chat message: id, sender_id, receiver_id, message, date.
 */
class Social {

    static final int PAGE = 10;
    /** How long after a user's last chat request the contacts strip shows them online. */
    static final long ONLINE_MS = 2 * 60 * 1000;
    /** When each user last opened their chats or a conversation. */
    private final Map<String, Long> seen = new HashMap<>();

    void register(ApiServer s) {
        s.on("socialporch", req -> postData(s, posts(s, null), viewer(req), offset(req)));
        s.on("socialporchmedia", req -> postData(s, posts(s, req.args.length >= 2 ? req.arg(0) : ""), viewer(req), offset(req)));
        s.on("socialporchpostbyid", req -> {
            JsonObject post = find(s.list("posts"), req.arg(0));
            List<JsonObject> one = new ArrayList<>();
            if (post != null) one.add(post);
            return postData(s, one, req.arg(1), 0);
        });
        s.on("timelinepost", req -> newPost(s, req));
        s.on("topcreator", req -> topCreators(s, req));
        s.on("smartbuzz", req -> chatList(s, req.arg(0), req.arg(1)));
        s.on("onebyonchat", req -> conversation(s, req.arg(0), req.arg(1), 0));
        s.on("onebyonchatnew", req -> conversation(s, req.arg(0), req.arg(1), Math.max(0, num(req.arg(2)))));
        s.on("chatpost", req -> sendMessage(s, req));
        s.on("chatnotification", req -> {
            JsonObject from = find(s.list("users"), req.get("sender_id"));
            if (from == null || find(s.list("users"), req.get("user_id")) == null) return ApiServer.status("false", "User not found");
            Home.notify(s, req.get("user_id"), req.get("sender_id"), "chat", str(from, "name") + ": " + req.get("message"), "", "");
            return ApiServer.status("true", "Notified");
        });
    }

    /**
     * The app asks socialporch[media]/{uid}/{uid}[/{offset}]; the server folds the empty segments a signed-out
     * user leaves, so two or three segments carry the user and one or three the offset.
     */
    static String viewer(Req req) {
        return req.args.length >= 2 ? req.arg(1) : "";
    }

    static int offset(Req req) {
        return req.args.length % 2 == 1 ? Math.max(0, num(req.arg(req.args.length - 1))) : 0;
    }

    /** Posts newest first, all of them or (owner given) the owner's image and video posts. */
    static List<JsonObject> posts(ApiServer s, String owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (owner != null && (!str(p, "user_id").equals(owner) || str(p, "type").equals("text"))) continue;
            list.add(p);
        }
        list.sort((a, b) -> Integer.compare(count(b, "id"), count(a, "id")));
        return list;
    }

    /** {"postdata": [...]}: a page of posts as the feed rows read them, seen by viewer. */
    static JsonObject postData(ApiServer s, List<JsonObject> posts, String viewer, int offset) {
        JsonArray rows = new JsonArray();
        for (int i = offset; i < posts.size() && rows.size() < PAGE; i++) {
            JsonObject p = posts.get(i);
            JsonObject user = find(s.list("users"), str(p, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("user_id", str(p, "user_id"));
            o.addProperty("d_name", user == null ? "" : str(user, "name"));
            o.addProperty("l_name", "");
            o.addProperty("userimage", user == null ? "" : str(user, "image"));
            o.addProperty("content", str(p, "content"));
            o.addProperty("type", str(p, "type"));
            o.addProperty("postimage", str(p, "postimage"));
            // the feed rows show a post's media from "video": the video, or the photo of an image post
            o.addProperty("video", str(p, "type").equals("image") ? str(p, "postimage") : str(p, "video"));
            o.addProperty("video_thumb", str(p, "video_thumb"));
            o.addProperty("rdate", str(p, "date"));
            o.addProperty("likes", String.valueOf(count(p, "likes")));
            o.addProperty("liked", Videos.flag(p, "liked_by", viewer));
            o.addProperty("comment", String.valueOf(Videos.commentCount(s, "porch", str(p, "id"))));
            rows.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("postdata", rows);
        return answer;
    }

    /**
     * timelinepost: user_id shares title with a picked photo ("image" part) or video ("video" part, or a video
     * file under "image"), or the text alone (a form post). The post leads the feed at once.
     */
    static JsonObject newPost(ApiServer s, Req req) {
        String user = req.get("user_id");
        String text = req.get("title").trim();
        if (user.isEmpty() || find(s.list("users"), user) == null) return ApiServer.status("false", "Please login first");
        String file = null;
        boolean video = false;
        for (Map.Entry<String, List<String>> part : req.files.entrySet()) {
            file = part.getValue().get(0);
            video = part.getKey().equals("video") || file.toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov)$");
        }
        if (file == null && text.isEmpty()) return ApiServer.status("false", "Write something or pick a photo first");
        JsonObject p = new JsonObject();
        String id = Videos.nextId(s.list("posts"));
        p.addProperty("id", id);
        p.addProperty("user_id", user);
        p.addProperty("content", text);
        p.addProperty("type", file == null ? "text" : video ? "video" : "image");
        p.addProperty("postimage", file != null && !video ? file : "");
        p.addProperty("video", video ? file : "");
        p.addProperty("video_thumb", "");
        p.addProperty("date", LocalDateTime.now().format(Videos.DATE));
        p.addProperty("likes", "0");
        p.add("liked_by", new JsonArray());
        s.list("posts").add(p);
        JsonObject answer = ApiServer.status("true", "Your post is shared");
        answer.addProperty("data", id);
        return answer;
    }

    /** topcreator/{offset}/{uid}: people uid does not follow yet, most followed first. */
    static JsonArray topCreators(ApiServer s, Req req) {
        String me = req.arg(1);
        Map<String, Integer> followers = new HashMap<>();
        Set<String> followed = new LinkedHashSet<>();
        for (JsonElement e : s.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            followers.merge(str(f, "follow_id"), 1, Integer::sum);
            if (str(f, "user_id").equals(me)) followed.add(str(f, "follow_id"));
        }
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "id").equals(me) && !followed.contains(str(u, "id"))) users.add(u);
        }
        users.sort((a, b) -> followers.getOrDefault(str(b, "id"), 0) - followers.getOrDefault(str(a, "id"), 0));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, num(req.arg(0))); i < users.size() && out.size() < PAGE; i++) {
            JsonObject u = users.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("d_name", str(u, "name"));
            o.addProperty("image", str(u, "image"));
            o.addProperty("followers", String.valueOf(followers.getOrDefault(str(u, "id"), 0)));
            out.add(o);
        }
        return out;
    }

    /**
     * smartbuzz/{uid}/{with}: {online: [{id, d_name, image, status}], chats: [{id, d_name, image, message, rdate}]}.
     * The contacts strip starts with the user the chat list was opened for, then everyone uid has chatted with;
     * status is "f-online" for those seen lately, else "f-off". chats: one row per conversation with its last
     * message, the latest conversation first.
     */
    JsonObject chatList(ApiServer s, String me, String with) {
        seen.put(me, System.currentTimeMillis());
        List<JsonObject> last = new ArrayList<>();
        Set<String> partners = new LinkedHashSet<>();
        JsonArray chats = s.list("chats");
        for (int i = chats.size() - 1; i >= 0; i--) {
            JsonObject m = chats.get(i).getAsJsonObject();
            String other = str(m, "sender_id").equals(me) ? str(m, "receiver_id") : str(m, "receiver_id").equals(me) ? str(m, "sender_id") : null;
            if (other != null && partners.add(other)) last.add(m);
        }
        Set<String> contacts = new LinkedHashSet<>();
        if (!with.isEmpty() && !with.equals(me) && find(s.list("users"), with) != null) contacts.add(with);
        contacts.addAll(partners);
        JsonArray online = new JsonArray();
        for (String id : contacts) {
            JsonObject o = person(s, id);
            if (o == null) continue;
            o.addProperty("status", System.currentTimeMillis() - seen.getOrDefault(id, 0L) < ONLINE_MS ? "f-online" : "f-off");
            online.add(o);
        }
        JsonArray rows = new JsonArray();
        int i = 0;
        for (String id : partners) {
            JsonObject o = person(s, id);
            JsonObject m = last.get(i++);
            if (o == null) continue;
            o.addProperty("message", str(m, "message"));
            o.addProperty("rdate", str(m, "date"));
            rows.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("online", online);
        answer.add("chats", rows);
        return answer;
    }

    /** onebyonchat/{uid}/{other}[/{afterId}]: their messages after afterId, oldest first. */
    JsonArray conversation(ApiServer s, String me, String other, int after) {
        seen.put(me, System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("chats")) {
            JsonObject m = e.getAsJsonObject();
            boolean between = str(m, "sender_id").equals(me) && str(m, "receiver_id").equals(other)
                    || str(m, "sender_id").equals(other) && str(m, "receiver_id").equals(me);
            if (between && count(m, "id") > after) out.add(message(m));
        }
        return out;
    }

    /** chatpost: sender_id sends message to receiver_id; answers {status, message, data: the stored message}. */
    JsonObject sendMessage(ApiServer s, Req req) {
        String text = req.get("message").trim();
        if (find(s.list("users"), req.get("sender_id")) == null) return ApiServer.status("false", "Please login first");
        if (find(s.list("users"), req.get("receiver_id")) == null || req.get("receiver_id").equals(req.get("sender_id"))) {
            return ApiServer.status("false", "User not found");
        }
        if (text.isEmpty()) return ApiServer.status("false", "Write a message first");
        seen.put(req.get("sender_id"), System.currentTimeMillis());
        JsonObject m = new JsonObject();
        m.addProperty("id", Videos.nextId(s.list("chats")));
        m.addProperty("sender_id", req.get("sender_id"));
        m.addProperty("receiver_id", req.get("receiver_id"));
        m.addProperty("message", text);
        m.addProperty("date", LocalDateTime.now().format(Videos.DATE));
        s.list("chats").add(m);
        JsonObject answer = ApiServer.status("true", "Message sent");
        answer.add("data", message(m));
        return answer;
    }

    static JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "sender_id", "receiver_id", "message"}) o.addProperty(key, str(m, key));
        o.addProperty("rdate", str(m, "date"));
        return o;
    }

    static JsonObject person(ApiServer s, String id) {
        JsonObject u = find(s.list("users"), id);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("d_name", str(u, "name"));
        o.addProperty("image", str(u, "image"));
        return o;
    }

}
