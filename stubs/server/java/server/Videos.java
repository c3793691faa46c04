package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Short videos, contests and comments; likes, votes, views and comments on any item of the app.
 *
 * Stored video: id, vid (public code used in share links and reports), title, description, video, video_thumb,
 * user_id (owner), category, contest_id ("0" = not entered in a contest), status ("Approved" | "Pending"),
 * permission ("public" | "private"), views, likes, votes (integer strings), date, liked_by / voted_by (user ids).
 * {@link #video} serves it in the shape every video list reads, seen by one user.
 *
 * likeunlike, voteunvote, updateviews, videocomment and comment_delete work on the collection named by "type":
 * video → videos, porch → posts, image → images; the "channel/..." routes on channel_videos. Each toggle keeps
 * the user in the item's liked_by / voted_by and moves its likes / votes count, so the next read shows it
 * ({@link #flag} gives the "liked" / "voted" value for a user; a count moves by one per toggle, so seed it equal
 * to the size of its list). Comments live in "comments" as {id, type ("video" | "image" | "porch" | "channel"),
 * video_id (the item's id), user_id, comment, date}; {@link #commentCount} counts them for an item.
 * A video's "opencontest" is its contest_id while that contest is open, else "0".
 */
public class Videos {

    static final int PAGE = 10;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    void register(ApiServer s) {
        s.on("videobycategorybyid", req -> feed(s, req));
        s.on("likeunlike", req -> like(s, req, collection(req.get("type"))));
        s.on("channel/likeunlike", req -> like(s, req, "channel_videos"));
        s.on("voteunvote", req -> vote(s, req));
        s.on("updateviews", req -> views(s, req));
        s.on("videocomment", req -> comments(s, req, collection(req.arg(1)), req.arg(1)));
        s.on("channel/videocomment", req -> comments(s, req, "channel_videos", "channel"));
        s.on("comment_delete", req -> deleteComment(s, req));
        // delete_video: the owner's delete on their own grid (type video | channel)
        s.on("delete_video", req -> {
            JsonArray list = s.list(req.get("type").equals("channel") ? "channel_videos" : "videos");
            JsonObject v = find(list, req.get("vid"));
            if (v == null) return ApiServer.status("false", "Video not found");
            list.remove(v);
            // the notifications that point at a removed video go with it
            if (list == s.list("videos")) {
                Iterator<JsonElement> i = s.list("notifications").iterator();
                while (i.hasNext()) {
                    JsonObject n = i.next().getAsJsonObject();
                    if (str(n, "type").equals("video") && str(n, "video_id").equals(req.get("vid"))) i.remove();
                }
            }
            return ApiServer.status("true", "Video deleted");
        });
    }

    /** The collection that a "type" value names. */
    static String collection(String type) {
        switch (type) {
            case "porch": return "posts";
            case "image": return "images";
            default: return "videos";
        }
    }

    /**
     * A page of the video feed, leaving out the ids in "loadmore" (JSON array text of the ids already shown).
     * type "contest": entries of the contest whose id is "videoid" (or of every open contest when no contest has
     * that id); any other type: every approved public video, of the category "category" when it names one ("1" = all).
     */
    static JsonArray feed(ApiServer s, Req req) {
        Set<String> shown = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.get("loadmore")).getAsJsonArray()) shown.add(e.getAsString());
        } catch (RuntimeException notAList) {
            // "0" or "": nothing shown yet
        }
        boolean contest = req.get("type").equals("contest");
        String contestId = find(s.list("contests"), req.get("videoid")) != null ? req.get("videoid") : "";
        String category = req.get("category");
        JsonArray page = new JsonArray();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : s.list("videos")) videos.add(e.getAsJsonObject());
        videos.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        for (JsonObject v : videos) {
            if (page.size() == PAGE) break;
            if (shown.contains(str(v, "id")) || !visible(v)) continue;
            if (contest && (contestId.isEmpty() ? !open(s, str(v, "contest_id")) : !str(v, "contest_id").equals(contestId))) continue;
            if (!contest && !category.isEmpty() && !category.equals("1") && !category.equals("null") && !str(v, "category").equals(category)) continue;
            page.add(video(s, v, req.get("user_id")));
        }
        return page;
    }

    /** Whether contest id is open. */
    static boolean open(ApiServer s, String id) {
        JsonObject contest = find(s.list("contests"), id);
        return contest != null && str(contest, "status").equals("open");
    }

    static boolean visible(JsonObject v) {
        return str(v, "status").equals("Approved") && str(v, "permission").equals("public");
    }

    /** A stored video as the feeds read it, seen by user viewer ("" = nobody signed in). */
    public static JsonObject video(ApiServer s, JsonObject v, String viewer) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "vid", "title", "description", "video", "video_thumb", "user_id", "category",
                "contest_id", "status", "permission", "views", "likes", "votes", "date"}) {
            o.addProperty(key, str(v, key));
        }
        JsonObject owner = find(s.list("users"), str(v, "user_id"));
        o.addProperty("user_name", owner == null ? "" : str(owner, "name"));
        o.addProperty("image", owner == null ? "" : str(owner, "image"));
        o.addProperty("userid", owner == null ? "" : str(owner, "customer_id"));
        o.addProperty("liked", flag(v, "liked_by", viewer));
        o.addProperty("voted", flag(v, "voted_by", viewer));
        o.addProperty("comment", String.valueOf(commentCount(s, "video", str(v, "id"))));
        o.addProperty("opencontest", open(s, str(v, "contest_id")) ? str(v, "contest_id") : "0");
        int followers = 0;
        boolean follows = false;
        for (JsonElement e : s.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (!str(f, "follow_id").equals(str(v, "user_id"))) continue;
            followers++;
            follows |= str(f, "user_id").equals(viewer);
        }
        o.addProperty("follow", follows ? "1" : "0");
        o.addProperty("follow_count", String.valueOf(followers));
        return o;
    }

    /** "1" when user is listed in the item's list (liked_by | voted_by), else "0". */
    public static String flag(JsonObject item, String list, String user) {
        if (user.isEmpty() || !item.has(list)) return "0";
        for (JsonElement e : item.getAsJsonArray(list)) if (e.getAsString().equals(user)) return "1";
        return "0";
    }

    /** The number of comments on item itemId of the given type ("video" | "image" | "porch" | "channel"). */
    public static int commentCount(ApiServer s, String type, String itemId) {
        int n = 0;
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(type) && str(c, "video_id").equals(itemId)) n++;
        }
        return n;
    }

    /** Likes or unlikes item like_id of the collection for user_id. */
    static JsonObject like(ApiServer s, Req req, String collection) {
        JsonObject item = find(s.list(collection), req.get("like_id"));
        JsonObject refused = refuse(s, req.get("user_id"), item);
        if (refused != null) return refused;
        boolean on = toggle(item, "liked_by", "likes", req.get("user_id"));
        if (on) tell(s, collection, item, req.get("user_id"), "liked your");
        JsonObject answer = ApiServer.status("true", on ? "Liked" : "Unliked");
        answer.addProperty("likes", str(item, "likes"));
        answer.addProperty("liked", on ? "1" : "0");
        return answer;
    }

    /** Votes or takes back the vote of user_id for contest entry video_id. */
    static JsonObject vote(ApiServer s, Req req) {
        JsonObject item = find(s.list(collection(req.get("type"))), req.get("video_id"));
        JsonObject refused = refuse(s, req.get("user_id"), item);
        if (refused != null) return refused;
        String contestId = str(item, "contest_id");
        JsonObject contest = find(s.list("contests"), contestId);
        if (contestId.isEmpty() || contestId.equals("0") || contest == null) return ApiServer.status("false", "This entry is not in a contest");
        if (!str(contest, "status").equals("open")) return ApiServer.status("false", "Voting for this contest is closed");
        boolean on = toggle(item, "voted_by", "votes", req.get("user_id"));
        JsonObject answer = ApiServer.status("true", on ? "Voted" : "Vote removed");
        answer.addProperty("votes", str(item, "votes"));
        answer.addProperty("voted", on ? "1" : "0");
        return answer;
    }

    static JsonObject views(ApiServer s, Req req) {
        JsonObject item = find(s.list(collection(req.get("type"))), req.get("video_id"));
        if (item == null) return ApiServer.status("false", "Video not found");
        item.addProperty("views", String.valueOf(count(item, "views") + 1));
        JsonObject answer = ApiServer.status("true", "View added");
        answer.addProperty("views", str(item, "views"));
        return answer;
    }

    /**
     * videocomment/{itemId}/{type}: with a "comment" field, user_id adds it; either way the answer lists the item's
     * comments, newest first: {status, message, count, data: [{id, video_id, user_id, user_name, image, comment,
     * date, type}]}.
     */
    static JsonObject comments(ApiServer s, Req req, String collection, String type) {
        String itemId = req.arg(0);
        if (find(s.list(collection), itemId) == null) return ApiServer.status("false", "Item not found");
        String message = "Comments";
        if (req.method.equals("POST")) {
            String text = req.get("comment").trim();
            if (find(s.list("users"), req.get("user_id")) == null) return ApiServer.status("false", "Please login first");
            if (text.isEmpty()) return ApiServer.status("false", "Write a comment first");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(s.list("comments")));
            c.addProperty("type", type);
            c.addProperty("video_id", itemId);
            c.addProperty("user_id", req.get("user_id"));
            c.addProperty("comment", text);
            c.addProperty("date", LocalDateTime.now().format(DATE));
            s.list("comments").add(c);
            tell(s, collection, find(s.list(collection), itemId), req.get("user_id"), "commented on your");
            message = "Comment added";
        }
        JsonArray data = new JsonArray();
        JsonArray all = s.list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (!str(c, "type").equals(type) || !str(c, "video_id").equals(itemId)) continue;
            JsonObject o = new JsonObject();
            JsonObject user = find(s.list("users"), str(c, "user_id"));
            o.addProperty("id", str(c, "id"));
            o.addProperty("video_id", itemId);
            o.addProperty("user_id", str(c, "user_id"));
            o.addProperty("user_name", user == null ? "" : str(user, "name"));
            o.addProperty("image", user == null ? "" : str(user, "image"));
            o.addProperty("comment", str(c, "comment"));
            o.addProperty("date", str(c, "date"));
            o.addProperty("type", type);
            data.add(o);
        }
        JsonObject answer = ApiServer.status("true", data.size() == 0 ? "No comments yet" : message);
        answer.addProperty("count", String.valueOf(data.size()));
        answer.add("data", data);
        return answer;
    }

    /** Deletes comment comment_id; only its author (user_id) may. Answers the item's remaining count. */
    static JsonObject deleteComment(ApiServer s, Req req) {
        JsonArray all = s.list("comments");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (!str(c, "id").equals(req.get("comment_id"))) continue;
            if (!str(c, "user_id").equals(req.get("user_id"))) return ApiServer.status("false", "You can delete only your own comment");
            all.remove(i);
            JsonObject answer = ApiServer.status("true", "Comment deleted");
            answer.addProperty("count", String.valueOf(commentCount(s, str(c, "type"), str(c, "video_id"))));
            return answer;
        }
        return ApiServer.status("false", "Comment not found");
    }

    /**
     * Notifies the owner of a video, image or post that user liked it or commented on it. A channel video is left
     * out: a video notification opens the feed's player, which finds only the feed's videos.
     */
    static void tell(ApiServer s, String collection, JsonObject item, String user, String what) {
        String owner = str(item, "user_id");
        JsonObject from = find(s.list("users"), user);
        if (owner.isEmpty() || owner.equals(user) || from == null || collection.equals("channel_videos")) return;
        String kind = collection.equals("images") ? "image" : collection.equals("posts") ? "post" : "video";
        Home.notify(s, owner, user, kind, str(from, "name") + " " + what + " " + kind, kind.equals("post") ? "" : str(item, "id"),
                kind.equals("post") ? str(item, "id") : "");
    }

    /** Why user may not like or vote for item, or null when they may. */
    static JsonObject refuse(ApiServer s, String user, JsonObject item) {
        if (user.isEmpty() || find(s.list("users"), user) == null) return ApiServer.status("false", "Please login first");
        if (item == null) return ApiServer.status("false", "Item not found");
        return null;
    }

    /** Adds user to the item's list and raises its count, or takes both back; true when now on. */
    static boolean toggle(JsonObject item, String list, String countKey, String user) {
        if (!item.has(list)) item.add(list, new JsonArray());
        JsonArray users = item.getAsJsonArray(list);
        boolean on = flag(item, list, user).equals("0");
        if (on) {
            users.add(user);
        } else {
            for (int i = 0; i < users.size(); i++) if (users.get(i).getAsString().equals(user)) users.remove(i--);
        }
        item.addProperty(countKey, String.valueOf(Math.max(0, count(item, countKey) + (on ? 1 : -1))));
        return on;
    }

    static int count(JsonObject item, String key) {
        return num(str(item, key));
    }

    /** The number a text holds (rounded), or 0 where it holds none. */
    static int num(String v) {
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static String nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, count(e.getAsJsonObject(), "id"));
        return String.valueOf(max + 1);
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    /** A field's text, or dflt where it is missing, null, a list or an object. */
    static String str(JsonObject o, String key, String dflt) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? dflt : e.getAsString();
    }
}
