package server;

import static server.Home.user;
import static server.Videos.find;
import static server.Videos.num;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Video station, channels and the prime channel, video search and contest leaderboards.
 * Videos of the station come from "videos", channel videos from "channel_videos", prime videos
 * (whose "video" is a numeric Vimeo id) from "prime_videos", all stored as {@link Videos} describes
 * (owner "user_id", "category", "status", "permission", counts, "date", liked_by / voted_by).
 * Channel follows are kept in "channel_follows" ({user_id, follow_id}). Category "1" stands for all
 * categories. Lists are newest first and paged by offset.
 */
class Station {

    static final int PAGE = 10;

    private ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("category", req -> s.list("categories"));
        // videobycategory/{category}/{viewer}/{offset}
        s.on("videobycategory", req -> page(videos("videos", req.arg(0), v -> true), req.arg(2), v -> station(v, req.arg(1))));
        s.onSearch("video", req -> search(videos("videos", "1", v -> matches(v, req.get("search"))), v -> station(v, req.get("userid"))));

        s.on("channel/category", req -> s.list("channel_categories"));
        // channel/videobycategory/{category}/{viewer}[/{offset}]
        s.on("channel/videobycategory", req -> page(videos("channel_videos", req.arg(0), v -> true), req.arg(2), v -> channel(v, req.arg(1))));
        // channel/uservideos/{owner}/{viewer}[/all]: one creator's channel videos; "all" (the owner's own tab) adds pending and private ones
        s.on("channel/uservideos", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : videos("channel_videos", "1", req.arg(2).equals("all"), v -> str(v, "user_id").equals(req.arg(0)))) out.add(channel(v, req.arg(1)));
            return out;
        });
        s.on("channel/getallvideossearch", req -> search(videos("channel_videos", "1", v -> matches(v, req.get("search"))), v -> channel(v, req.get("userid"))));
        s.on("channel/followunfollow", this::followUnfollow);
        // channel/addcount/{device}/{video}/{viewer}/{owner}/channel: one view per device
        s.on("channel/addcount", req -> count(req.arg(1), "viewed_by", "views", req.arg(0), "channel"));
        // channel/addcountads/{device}/{video}/{viewer}/{owner}/{channel|shortvideo}: a rewarded ad watched on that video
        s.on("channel/addcountads", req -> count(req.arg(1), null, "ads_views", req.arg(0), req.arg(4)));

        s.on("primevideo/category", req -> s.list("prime_categories"));
        s.on("primevideo/videobycategory", req -> page(videos("prime_videos", req.arg(0), v -> true), req.arg(2), v -> channel(v, req.arg(1))));

        // scoreboard/{video|image}/{contest}: the contests of that kind and the board of one ("0" = the first)
        s.on("scoreboard", req -> scoreboard(req.arg(0), req.arg(1)));
        s.on("scoreboardsearch", this::scoreboardSearch);
        // rank/{user}/{contest}
        s.on("rank", req -> rank(req.arg(0), req.arg(1)));
    }

    // ---- videos ----

    private List<JsonObject> videos(String collection, String category, Predicate<JsonObject> filter) {
        return videos(collection, category, false, filter);
    }

    /** The videos of a category ("1" = all) that pass the filter; pending and private ones only for their owner's list. */
    private List<JsonObject> videos(String collection, String category, boolean withPending, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(collection)) {
            JsonObject v = e.getAsJsonObject();
            if (!withPending && !(str(v, "status").equals("Approved") && str(v, "permission").equals("public"))) continue;
            if (!category.isEmpty() && !category.equals("1") && !str(v, "category").equals(category)) continue;
            if (filter.test(v)) out.add(v);
        }
        out.sort(Comparator.comparing((JsonObject v) -> str(v, "date")).thenComparingLong(v -> num(str(v, "id"))).reversed());
        return out;
    }

    private static boolean matches(JsonObject v, String search) {
        String q = search.trim().toLowerCase(Locale.ROOT);
        return !q.isEmpty() && (str(v, "title").toLowerCase(Locale.ROOT).contains(q) || str(v, "description").toLowerCase(Locale.ROOT).contains(q));
    }

    private JsonArray page(List<JsonObject> list, String offset, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, num(offset));
        for (int i = from; i < list.size() && i < from + PAGE; i++) out.add(view.apply(list.get(i)));
        return out;
    }

    private JsonObject search(List<JsonObject> found, java.util.function.Function<JsonObject, JsonObject> view) {
        if (found.isEmpty()) return ApiServer.status("false", "No record found");
        JsonObject answer = ApiServer.status("true", found.size() + " videos found");
        JsonArray data = new JsonArray();
        for (JsonObject v : found) data.add(view.apply(v));
        answer.add("data", data);
        return answer;
    }

    /** A station video as the grid and the players read it (the feeds' shape). */
    private JsonObject station(JsonObject v, String viewer) {
        return Videos.video(s, v, viewer);
    }

    /**
     * A channel or prime video: the feeds' shape, its comments counted on channel_videos, and the follow
     * state and count of the owner's channel.
     */
    private JsonObject channel(JsonObject v, String viewer) {
        JsonObject o = Videos.video(s, v, viewer);
        String owner = str(v, "user_id");
        o.addProperty("comment", String.valueOf(Videos.commentCount(s, "channel_videos", str(v, "id"))));
        o.addProperty("opencontest", "0");
        o.addProperty("cat_id", str(v, "category"));
        o.addProperty("follow", follows(viewer, owner) ? "1" : "0");
        o.addProperty("follow_count", String.valueOf(followers(owner)));
        return o;
    }

    /** A view (one per device when a seen-list is named) or an ad view, counted on a channel or prime video, or a short video. */
    private JsonObject count(String videoId, String seenList, String counter, String device, String kind) {
        JsonObject v = kind.equals("shortvideo") ? find(s.list("videos"), videoId) : find(s.list("channel_videos"), videoId);
        if (v == null && !kind.equals("shortvideo")) v = find(s.list("prime_videos"), videoId);
        if (v == null) return ApiServer.status("false", "No such video");
        if (seenList != null) {
            if (!has(v, seenList)) v.add(seenList, new JsonArray());
            if (contains(v, seenList, device)) return ApiServer.status("true", "Already counted");
            v.getAsJsonArray(seenList).add(device);
        }
        v.addProperty(counter, String.valueOf(num(str(v, counter)) + 1));
        return ApiServer.status("true", "Counted");
    }

    // ---- channel follows ----

    private Object followUnfollow(Req req) {
        String user = req.get("user_id"), owner = req.get("follow_id");
        if (user.isEmpty() || owner.isEmpty()) return ApiServer.status("false", "Please login first");
        if (user.equals(owner)) return ApiServer.status("false", "You can not follow your own channel");
        JsonArray follows = s.list("channel_follows");
        for (int i = 0; i < follows.size(); i++) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (str(f, "user_id").equals(user) && str(f, "follow_id").equals(owner)) {
                follows.remove(i);
                return ApiServer.status("true", "Unfollowed");
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", user);
        f.addProperty("follow_id", owner);
        follows.add(f);
        return ApiServer.status("true", "Followed");
    }

    private boolean follows(String user, String owner) {
        for (JsonElement e : s.list("channel_follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "user_id").equals(user) && str(f, "follow_id").equals(owner)) return true;
        }
        return false;
    }

    private int followers(String owner) {
        int n = 0;
        for (JsonElement e : s.list("channel_follows")) if (str(e.getAsJsonObject(), "follow_id").equals(owner)) n++;
        return n;
    }

    // ---- leaderboards ----

    /** Contests of a kind: those whose "type" is that kind (or that name none). */
    private List<JsonObject> contests(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("contests")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").isEmpty() || str(c, "type").equals(type)) out.add(c);
        }
        return out;
    }

    private String contestOf(String type, String contest) {
        for (JsonObject c : contests(type)) if (str(c, "id").equals(contest)) return contest;
        List<JsonObject> all = contests(type);
        return all.isEmpty() ? "0" : str(all.get(0), "id");
    }

    /**
     * The board of one contest: each contestant's votes (and judges' points) summed over their
     * entries in it, ranked by the total, highest first.
     */
    private List<JsonObject> board(String type, String contest) {
        String collection = type.equals("image") ? "images" : "videos";
        java.util.Map<String, long[]> sums = new java.util.LinkedHashMap<>();
        for (JsonElement e : s.list(collection)) {
            JsonObject entry = e.getAsJsonObject();
            if (contest.equals("0") || !str(entry, "contest_id").equals(contest)) continue;
            long votes = num(str(entry, "votes"));
            long[] sum = sums.computeIfAbsent(str(entry, "user_id"), k -> new long[2]);
            sum[0] += votes;
            sum[1] += num(str(entry, "points"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, long[]> e : sums.entrySet()) {
            JsonObject user = user(s, e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("user_id", e.getKey());
            o.addProperty("name", user == null ? "" : str(user, "name"));
            o.addProperty("customer_id", user == null ? "" : str(user, "customer_id"));
            o.addProperty("city", user == null ? "" : str(user, "city"));
            o.addProperty("state", user == null ? "" : str(user, "state"));
            o.addProperty("image", user == null ? "" : str(user, "image"));
            o.addProperty("votes", String.valueOf(e.getValue()[0]));
            o.addProperty("points", String.valueOf(e.getValue()[1]));
            o.addProperty("total", String.valueOf(e.getValue()[0] + e.getValue()[1]));
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> num(str(o, "total"))).reversed());
        // equal totals share a place: 1, 1, 3
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && str(rows.get(i), "total").equals(str(rows.get(i - 1), "total"));
            rows.get(i).addProperty("rank", tie ? str(rows.get(i - 1), "rank") : String.valueOf(i + 1));
        }
        return rows;
    }

    private JsonObject scoreboard(String type, String contest) {
        String shown = contestOf(type, contest);
        JsonObject answer = new JsonObject();
        answer.addProperty("contest_id", shown);
        JsonArray list = new JsonArray();
        for (JsonObject c : contests(type)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("title", str(c, "title").isEmpty() ? str(c, "name") : str(c, "title"));
            list.add(o);
        }
        answer.add("contests", list);
        JsonArray rows = new JsonArray();
        for (JsonObject row : board(type, shown)) rows.add(row);
        answer.add("scoreboard", rows);
        return answer;
    }

    private Object scoreboardSearch(Req req) {
        String type = req.get("type").isEmpty() ? "video" : req.get("type");
        String q = req.get("search").trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonObject row : board(type, contestOf(type, req.get("contest_id")))) {
            if (!q.isEmpty() && (str(row, "name").toLowerCase(Locale.ROOT).contains(q) || str(row, "customer_id").toLowerCase(Locale.ROOT).contains(q))) data.add(row);
        }
        if (data.size() == 0) return ApiServer.status("false", "No contestant found");
        JsonObject answer = ApiServer.status("true", data.size() + " found");
        answer.add("data", data);
        return answer;
    }

    private JsonObject rank(String user, String contest) {
        for (String type : new String[]{"video", "image"}) {
            for (JsonObject c : contests(type)) {
                if (!str(c, "id").equals(contest)) continue;
                for (JsonObject row : board(type, contest)) {
                    if (str(row, "user_id").equals(user)) {
                        JsonObject answer = ApiServer.status("true", "Rank found");
                        answer.addProperty("rank", str(row, "rank"));
                        answer.addProperty("total", str(row, "total"));
                        return answer;
                    }
                }
            }
        }
        return ApiServer.status("false", "You have no entry in this contest");
    }

    // ---- helpers ----

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray();
    }

    private static boolean contains(JsonObject o, String key, String value) {
        if (!has(o, key) || value.isEmpty()) return false;
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsString().equals(value)) return true;
        return false;
    }
}
