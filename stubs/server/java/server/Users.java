package server;

import static server.Videos.nextId;
import static server.Videos.num;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Users, sign-in and the places a sign-up form asks for; also reports, notification deletion, channel analytics
 * and upgrade content.
 * Sign-in and registration answer {status, message, data:{id, name, email, phone, city, state, country,
 * customer_id, referfriend, image, primeValue, banner, cus_img_cost}}; a refusal is {status:"false", message}.
 */
class Users {

    private ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("login", this::login);
        s.on("registration", this::registration);
        s.on("userforgot", this::forgot);
        // GET .../country/, .../state/{country id}, .../city/{state id}: [{id, name}]
        s.on("country", req -> places("countries", null, ""));
        s.on("state", req -> places("states", "country_id", req.arg(0)));
        s.on("city", req -> places("cities", "state_id", req.arg(0)));
        s.on("report", req -> report(req, "authentication"));
        s.on("channel/report", req -> report(req, "channel"));
        s.on("deletenotification", this::deleteNotification);
        s.on("channel/myanalytics", this::analytics);
        s.on("upgradecontent", req -> {
            JsonObject answer = ApiServer.status("true", "Upgrade content");
            answer.add("data", s.list("upgradecontent"));
            return answer;
        });
    }

    /** form: email (or phone), password, device_id */
    private Object login(Req req) {
        String login = req.get("email").trim();
        if (login.isEmpty() || req.get("password").isEmpty()) return ApiServer.status("false", "Please enter your email and password");
        JsonObject user = null;
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(login) || u.get("phone").getAsString().equals(login)) user = u;
        }
        if (user == null) return ApiServer.status("false", "No account found with this email or phone");
        if (!user.get("password").getAsString().equals(req.get("password"))) return ApiServer.status("false", "Incorrect password");
        user.addProperty("device_id", req.get("device_id"));
        return signedIn(user, "Signed in successfully");
    }

    /** form: name, email, phone, password, country, state, city, device_id */
    private Object registration(Req req) {
        for (String key : new String[]{"name", "email", "phone", "password", "country", "state", "city"}) {
            if (req.get(key).trim().isEmpty()) return ApiServer.status("false", "Please fill in every field");
        }
        String email = req.get("email").trim(), phone = req.get("phone").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ApiServer.status("false", "Please enter a valid email");
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(email)) return ApiServer.status("false", "This email is already registered");
            if (u.get("phone").getAsString().equals(phone)) return ApiServer.status("false", "This phone number is already registered");
        }
        String id = nextId(s.list("users"));
        String customerId = "ZV" + (1000 + num(id));
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("name", req.get("name").trim());
        user.addProperty("email", email);
        user.addProperty("phone", phone);
        user.addProperty("password", req.get("password"));
        user.addProperty("city", req.get("city"));
        user.addProperty("state", req.get("state"));
        user.addProperty("country", req.get("country"));
        user.addProperty("customer_id", customerId);
        user.addProperty("referfriend", "Join me on ZalteVel with my code " + customerId);
        user.addProperty("image", s.media("avatar.png"));
        user.addProperty("banner", s.media("banner.png"));
        user.addProperty("about", "");
        user.addProperty("occupation", "");
        user.addProperty("primeValue", "0");
        user.addProperty("device_id", req.get("device_id"));
        s.list("users").add(user);
        return signedIn(user, "Registered successfully");
    }

    /** form: email. A reset token is stored on the user (the mail that would carry it can't be sent here). */
    private Object forgot(Req req) {
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(req.get("email").trim())) {
                u.addProperty("reset_token", UUID.randomUUID().toString());
                return ApiServer.status("true", "A link to reset your password has been sent to " + u.get("email").getAsString());
            }
        }
        return ApiServer.status("false", "No account found with this email");
    }

    private JsonObject signedIn(JsonObject user, String message) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "name", "email", "phone", "city", "state", "country", "customer_id", "referfriend", "image", "primeValue"}) {
            data.add(key, user.get(key));
        }
        // the cover and the custom image price, as My Stuff set them ("" before that)
        for (String key : new String[]{"banner", "cus_img_cost"}) data.addProperty(key, str(user, key));
        JsonObject answer = ApiServer.status("true", message);
        answer.add("data", data);
        return answer;
    }

    private JsonArray places(String list, String parentKey, String parentId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : s.list(list)) {
            JsonObject place = e.getAsJsonObject();
            if (parentKey != null && !place.get(parentKey).getAsString().equals(parentId)) continue;
            JsonObject item = new JsonObject();
            item.add("id", place.get("id"));
            item.add("name", place.get("name"));
            answer.add(item);
        }
        return answer;
    }

    /** form: user_id, video_id (the reported video, post or image), type (Video/Post/Image), reason, description */
    private Object report(Req req, String area) {
        if (req.get("user_id").isEmpty() || req.get("video_id").isEmpty()) return ApiServer.status("false", "Please sign in to report");
        JsonArray reports = s.list("reports");
        for (JsonElement e : reports) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").getAsString().equals(req.get("user_id")) && r.get("video_id").getAsString().equals(req.get("video_id"))
                    && r.get("type").getAsString().equals(req.get("type")) && r.get("area").getAsString().equals(area)) {
                return ApiServer.status("false", "You have already reported this " + req.get("type").toLowerCase());
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", nextId(reports));
        report.addProperty("area", area);
        for (String key : new String[]{"user_id", "video_id", "type", "reason", "description"}) report.addProperty(key, req.get(key));
        reports.add(report);
        return ApiServer.status("true", "Thanks, your report has been sent");
    }

    /** form: user_id, type, notification_id */
    private Object deleteNotification(Req req) {
        JsonArray notifications = s.list("notifications");
        for (int i = 0; i < notifications.size(); i++) {
            JsonObject n = notifications.get(i).getAsJsonObject();
            if (n.has("id") && n.get("id").getAsString().equals(req.get("notification_id"))
                    && (!n.has("user_id") || n.get("user_id").getAsString().equals(req.get("user_id")))) {
                notifications.remove(i);
                return ApiServer.status("true", "Notification deleted");
            }
        }
        return ApiServer.status("false", "No such notification");
    }

    /** GET .../myanalytics/{user id}: {status, message, data:{videos, views, likes, followers}} of the user's channel. */
    private Object analytics(Req req) {
        String id = req.arg(0);
        if (id.isEmpty()) return ApiServer.status("false", "Please sign in to see your analytics");
        long videos = 0, views = 0, likes = 0, followers = 0;
        for (JsonElement e : s.list("channel_videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "user_id").equals(id)) continue;
            videos++;
            views += num(str(v, "views"));
            likes += num(str(v, "likes"));
        }
        // the channel's supporters ("channel_follows": user_id supports follow_id)
        for (JsonElement e : s.list("channel_follows")) {
            if (str(e.getAsJsonObject(), "follow_id").equals(id)) followers++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("videos", String.valueOf(videos));
        data.addProperty("views", String.valueOf(views));
        data.addProperty("likes", String.valueOf(likes));
        data.addProperty("followers", String.valueOf(followers));
        JsonObject answer = ApiServer.status("true", "My analytics");
        answer.add("data", data);
        return answer;
    }
}
