package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The home screen: a user's notifications and their count, and the people search (type=social).
 */
class Home {

    void register(ApiServer s) {
        s.on("usernotification", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.get("user_id").getAsString().equals(req.arg(0))) continue;
                JsonObject from = user(s, n.get("from_id").getAsString());
                JsonObject row = n.deepCopy();
                row.addProperty("user_id", n.get("from_id").getAsString());
                row.addProperty("name", from == null ? "" : from.get("name").getAsString());
                row.addProperty("image", from == null ? "" : from.get("image").getAsString());
                row.remove("from_id");
                // a video notification carries the video, as the player it opens reads it
                JsonObject video = n.get("type").getAsString().equals("video") ? Videos.find(s.list("videos"), n.get("video_id").getAsString()) : null;
                if (video != null) row.add("video", Videos.video(s, video, req.arg(0)));
                out.add(row);
                n.addProperty("new", "0");
            }
            return out;
        });
        s.on("usernotificationcount", req -> {
            int count = 0;
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("user_id").getAsString().equals(req.arg(0)) && !n.get("new").getAsString().equals("0")) count++;
            }
            JsonObject o = ApiServer.status("true", "");
            o.addProperty("count", String.valueOf(count));
            return o;
        });
        s.onSearch("social", req -> {
            String q = req.get("search").toLowerCase();
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (q.isEmpty() || !u.get("name").getAsString().toLowerCase().contains(q)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", u.get("id").getAsString());
                row.addProperty("uid", u.get("id").getAsString());
                row.addProperty("d_name", u.get("name").getAsString());
                row.addProperty("image", u.get("image").getAsString());
                row.addProperty("city", u.get("city").getAsString());
                data.add(row);
            }
            JsonObject o = ApiServer.status(data.size() > 0 ? "true" : "false", data.size() > 0 ? "Success" : "No record found");
            o.add("data", data);
            return o;
        });
    }

    /** Adds a notification for user `to` about user `from` (type: friend, follow, image, video, post, social, friend accepted…). */
    static void notify(ApiServer s, String to, String from, String type, String title, String videoId, String postId) {
        JsonArray list = s.list("notifications");
        JsonObject n = new JsonObject();
        n.addProperty("id", Videos.nextId(list));
        n.addProperty("user_id", to);
        n.addProperty("from_id", from);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("date", LocalDate.now().toString());
        n.addProperty("video_id", videoId);
        n.addProperty("post_id", postId);
        n.addProperty("new", "1");
        list.add(n);
    }

    static JsonObject user(ApiServer s, String id) {
        return Videos.find(s.list("users"), id);
    }
}
