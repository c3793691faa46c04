package server;

import static server.Videos.num;
import static server.Videos.objects;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Users' profiles and the social graph: follows ("follows": {id, user_id follows follow_id, date}) and
 * friendships ("friendships": {id, user_id asked friend_id, status pending|accepted, date}); a user's
 * content as their profile tabs list it.
 *
 * Friendship state between me and another user (searchtopcreator's and user's is_friend):
 * "0" none, "1" I asked and they have not answered, "2" they asked me, "3" friends.
 * friendunfriend(user_id=A, follow_id=B) moves it on: none → A asks B; A asked → cancelled;
 * B asked → accepted; friends → removed. friendaccept(id) accepts the request of that id.
 */
class People {

    private static final int PAGE = 20;

    void register(ApiServer s) {
        s.on("user", req -> {
            JsonArray out = new JsonArray();
            JsonObject u = Home.user(s, req.arg(0));
            if (u != null) out.add(profile(s, u, req.arg(1)));
            return out;
        });
        s.on("followers", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : objects(s.list("follows"))) {
                if (!str(f, "follow_id").equals(req.arg(0))) continue;
                String other = str(f, "user_id");
                out.add(row(s, f, other, other, req.arg(0), following(s, req.arg(0), other) ? "1" : "0"));
            }
            return out;
        });
        s.on("followings", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : objects(s.list("follows"))) {
                if (!str(f, "user_id").equals(req.arg(0))) continue;
                out.add(row(s, f, str(f, "follow_id"), req.arg(0), str(f, "follow_id"), "1"));
            }
            return out;
        });
        s.on("myfriends", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : objects(s.list("friendships"))) {
                if (!str(f, "status").equals("accepted")) continue;
                String other = str(f, "user_id").equals(req.arg(0)) ? str(f, "friend_id")
                        : str(f, "friend_id").equals(req.arg(0)) ? str(f, "user_id") : null;
                if (other != null) out.add(row(s, f, other, other, req.arg(0), "1"));
            }
            return out;
        });
        s.on("friendrequest", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : objects(s.list("friendships"))) {
                if (str(f, "status").equals("pending") && str(f, "friend_id").equals(req.arg(0))) {
                    out.add(row(s, f, str(f, "user_id"), str(f, "user_id"), req.arg(0), "0"));
                }
            }
            return out;
        });
        s.on("friendaccept", req -> {
            for (JsonObject f : objects(s.list("friendships"))) {
                if (str(f, "id").equals(req.get("id")) && str(f, "status").equals("pending")) {
                    f.addProperty("status", "accepted");
                    Home.notify(s, str(f, "user_id"), str(f, "friend_id"), "friend accepted", "accepted your friend request", "", "");
                    return ApiServer.status("true", "Friend request accepted");
                }
            }
            return ApiServer.status("false", "No such friend request");
        });
        s.on("friendunfriend", req -> {
            String me = req.get("user_id"), other = req.get("follow_id");
            if (me.isEmpty() || other.isEmpty() || me.equals(other) || Home.user(s, me) == null || Home.user(s, other) == null) {
                return ApiServer.status("false", "No such user");
            }
            JsonObject f = friendship(s, me, other);
            if (f == null) {
                JsonArray list = s.list("friendships");
                f = new JsonObject();
                f.addProperty("id", Videos.nextId(list));
                f.addProperty("user_id", me);
                f.addProperty("friend_id", other);
                f.addProperty("status", "pending");
                f.addProperty("date", LocalDate.now().toString());
                list.add(f);
                Home.notify(s, other, me, "friend", "sent you a friend request", "", "");
                return ApiServer.status("true", "Friend request sent");
            }
            if (str(f, "status").equals("pending") && str(f, "friend_id").equals(me)) {
                f.addProperty("status", "accepted");
                Home.notify(s, other, me, "friend accepted", "accepted your friend request", "", "");
                return ApiServer.status("true", "Friend request accepted");
            }
            s.list("friendships").remove(f);
            return ApiServer.status("true", str(f, "status").equals("pending") ? "Friend request cancelled" : "Unfriended");
        });
        s.on("followunfollow", req -> follow(s, req.get("user_id"), req.get("follow_id")));
        // A follower's row posts the follower as user_id and the signed-in user as follow_id.
        s.on("followunfollowback", req -> follow(s, req.get("follow_id"), req.get("user_id")));
        s.on("searchtopcreator", req -> {
            String me = req.arg(0);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : objects(s.list("users"))) {
                if (!str(u, "id").equals(me)) users.add(u);
            }
            users.sort((a, b) -> followers(s, str(b, "id")) - followers(s, str(a, "id")));
            int from = Math.max(0, num(req.arg(1)));
            JsonArray out = new JsonArray();
            for (int i = from; i < users.size() && i < from + PAGE; i++) {
                JsonObject u = users.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("uid", str(u, "id"));
                row.addProperty("d_name", str(u, "name"));
                row.addProperty("image", str(u, "image"));
                row.addProperty("is_friend", isFriend(s, me, str(u, "id")));
                out.add(row);
            }
            return out;
        });
        // mycontent/{video|image}/{owner}/{me}[/all]; its other kinds (the wallet's ledger…) are answered by their areas.
        s.on("mycontent", req -> {
            String kind = req.arg(0), owner = req.arg(1), me = req.arg(2);
            if (!kind.equals("video") && !kind.equals("image")) return null;
            boolean all = req.arg(3).equals("all") && owner.equals(me);
            JsonArray out = new JsonArray();
            if (kind.equals("video")) {
                for (JsonObject v : content(s, "videos", owner, me, all)) out.add(video(s, v, me));
            } else if (kind.equals("image")) {
                for (JsonObject i : content(s, "images", owner, me, all)) out.add(image(s, i, me));
            }
            return out;
        });
        s.on("uservideos", req -> approved(s, "videos", req.arg(0), "video_thumb"));
        s.on("userimages", req -> approved(s, "images", req.arg(0), "image_thumb"));
    }

    /** The profile DashMyprofile shows: the user's details, counts, and how `me` stands to them. */
    private static JsonObject profile(ApiServer s, JsonObject u, String me) {
        String id = str(u, "id");
        int following = 0, friends = 0;
        for (JsonObject f : objects(s.list("follows"))) if (str(f, "user_id").equals(id)) following++;
        for (JsonObject f : objects(s.list("friendships"))) {
            if (str(f, "status").equals("accepted") && (str(f, "user_id").equals(id) || str(f, "friend_id").equals(id))) friends++;
        }
        boolean own = id.equals(me);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("d_name", str(u, "name"));
        p.addProperty("image", str(u, "image"));
        p.addProperty("banner", str(u, "banner"));
        p.addProperty("city", str(u, "city"));
        p.addProperty("state", str(u, "state"));
        p.addProperty("about", str(u, "about"));
        p.addProperty("occupation", str(u, "occupation"));
        p.addProperty("customer_id", str(u, "customer_id"));
        p.addProperty("videos", String.valueOf(content(s, "videos", id, me, own).size()));
        p.addProperty("images", String.valueOf(content(s, "images", id, me, own).size()));
        p.addProperty("followers", String.valueOf(followers(s, id)));
        p.addProperty("followings", String.valueOf(following));
        p.addProperty("friends", String.valueOf(friends));
        p.addProperty("is_follow", following(s, me, id) ? "1" : "0");
        p.addProperty("is_friend", isFriend(s, me, id));
        return p;
    }

    /**
     * One row of a people list: the relation's id, user_id and follow_id as the list's buttons post them,
     * uid the other person (whose name and image it shows), follow whether the list's owner follows them.
     */
    private static JsonObject row(ApiServer s, JsonObject rel, String other, String userId, String followId, String follow) {
        JsonObject u = Home.user(s, other);
        JsonObject r = new JsonObject();
        r.addProperty("id", str(rel, "id"));
        r.addProperty("user_id", userId);
        r.addProperty("follow_id", followId);
        r.addProperty("uid", other);
        r.addProperty("d_name", u == null ? "" : str(u, "name"));
        r.addProperty("image", u == null ? "" : str(u, "image"));
        r.addProperty("follow", follow);
        r.addProperty("date", str(rel, "date"));
        return r;
    }

    private static JsonObject follow(ApiServer s, String me, String other) {
        if (me.isEmpty() || other.isEmpty() || me.equals(other) || Home.user(s, me) == null || Home.user(s, other) == null) {
            return ApiServer.status("false", "No such user");
        }
        JsonArray list = s.list("follows");
        for (JsonObject f : objects(list)) {
            if (str(f, "user_id").equals(me) && str(f, "follow_id").equals(other)) {
                list.remove(f);
                return ApiServer.status("true", "Unfollowed");
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", Videos.nextId(list));
        f.addProperty("user_id", me);
        f.addProperty("follow_id", other);
        f.addProperty("date", LocalDate.now().toString());
        list.add(f);
        Home.notify(s, other, me, "follow", "started following you", "", "");
        return ApiServer.status("true", "Followed");
    }

    static boolean following(ApiServer s, String me, String other) {
        for (JsonObject f : objects(s.list("follows"))) {
            if (str(f, "user_id").equals(me) && str(f, "follow_id").equals(other)) return true;
        }
        return false;
    }

    static int followers(ApiServer s, String id) {
        int n = 0;
        for (JsonObject f : objects(s.list("follows"))) if (str(f, "follow_id").equals(id)) n++;
        return n;
    }

    /** The friendship between two users, whoever asked. */
    static JsonObject friendship(ApiServer s, String a, String b) {
        for (JsonObject f : objects(s.list("friendships"))) {
            if ((str(f, "user_id").equals(a) && str(f, "friend_id").equals(b)) || (str(f, "user_id").equals(b) && str(f, "friend_id").equals(a))) return f;
        }
        return null;
    }

    static String isFriend(ApiServer s, String me, String other) {
        JsonObject f = friendship(s, me, other);
        if (f == null) return "0";
        if (str(f, "status").equals("accepted")) return "3";
        return str(f, "user_id").equals(me) ? "1" : "2";
    }

    static boolean friends(ApiServer s, String a, String b) {
        return isFriend(s, a, b).equals("3");
    }

    /**
     * A user's items of one collection as `me` may see them: all of them for the owner's own tab, else the
     * approved ones, those shared with friends only ("permission" "1") just for the owner's friends.
     */
    private static List<JsonObject> content(ApiServer s, String collection, String owner, String me, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : objects(s.list(collection))) {
            if (!str(v, "user_id").equals(owner)) continue;
            if (!all) {
                if (!approved(v)) continue;
                if (friendsOnly(v) && !owner.equals(me) && !friends(s, owner, me)) continue;
            }
            out.add(v);
        }
        return out;
    }

    /** Approved: status "Approved" (videos) or "1" (images); an item without a status counts as approved. */
    private static boolean approved(JsonObject item) {
        String status = str(item, "status", "Approved");
        return status.equalsIgnoreCase("Approved") || status.equals("1");
    }

    private static JsonArray approved(ApiServer s, String collection, String owner, String thumb) {
        JsonArray out = new JsonArray();
        for (JsonObject v : objects(s.list(collection))) {
            if (!str(v, "user_id").equals(owner) || !approved(v)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", str(v, "id"));
            r.addProperty("title", str(v, "title"));
            r.addProperty("contest_id", str(v, "contest_id", "0"));
            r.addProperty(thumb, str(v, thumb));
            out.add(r);
        }
        return out;
    }

    /** A video as the video grids read it (Videos.video), its permission as the privacy menu reads it: "1" friends only. */
    private static JsonObject video(ApiServer s, JsonObject v, String me) {
        JsonObject r = Videos.video(s, v, me);
        r.addProperty("permission", friendsOnly(v) ? "1" : "0");
        return r;
    }

    /** Shared with the owner's friends only: permission "1" (privacy menu) or "private". */
    private static boolean friendsOnly(JsonObject item) {
        String p = str(item, "permission");
        return p.equals("1") || p.equals("private");
    }

    /** An image in the shape the image tabs read. */
    private static JsonObject image(ApiServer s, JsonObject i, String me) {
        JsonObject u = Home.user(s, str(i, "user_id"));
        JsonObject r = new JsonObject();
        r.addProperty("user_id", str(i, "user_id"));
        r.addProperty("id", str(i, "id"));
        r.addProperty("title", str(i, "title"));
        r.addProperty("likes", count(i, "liked_by", "likes"));
        r.addProperty("votes", count(i, "voted_by", "votes"));
        r.addProperty("liked", Videos.flag(i, "liked_by", me));
        r.addProperty("voted", Videos.flag(i, "voted_by", me));
        r.addProperty("image_thumb", str(i, "image_thumb", str(i, "image")));
        r.addProperty("uimage", u == null ? "" : str(u, "image"));
        r.addProperty("user_name", u == null ? "" : str(u, "name"));
        r.addProperty("contest_id", str(i, "contest_id", "0"));
        r.addProperty("permission", friendsOnly(i) ? "1" : "0");
        r.addProperty("action", str(i, "user_id").equals(me) ? "1" : "0");
        r.addProperty("image", str(i, "image"));
        r.addProperty("price", str(i, "price", "0"));
        r.addProperty("comment", str(i, "comment", "0"));
        r.addProperty("description", str(i, "description"));
        r.addProperty("status", str(i, "status", "Approved"));
        return r;
    }

    /** A count: the size of the givers' list when the item keeps one, else the stored number. */
    private static String count(JsonObject o, String list, String key) {
        JsonElement e = o.get(list);
        if (e != null && e.isJsonArray()) return String.valueOf(e.getAsJsonArray().size());
        return str(o, key, "0");
    }

}
