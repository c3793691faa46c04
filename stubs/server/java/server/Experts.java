package server;

import static server.Videos.find;
import static server.Videos.num;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Meet an Expert: the experts list (paged and searched), one expert's profile with weekly hours,
 * photos and suggestions, the free time slots of a day, the "become a consultant" application, the
 * settings' enquiry forms (contact, advertisement) and a video's privacy switch.
 */
class Experts {

    static final int PAGE = 10;
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("chitchat", req -> {
            int offset = num(req.arg(0));
            JsonArray page = new JsonArray();
            int i = 0;
            for (JsonElement e : s.list("experts")) {
                JsonObject x = e.getAsJsonObject();
                if (!approved(x)) continue;
                if (i >= offset && page.size() < PAGE) page.add(tile(x));
                i++;
            }
            return page;
        });
        s.onSearch("chitchat", req -> {
            String q = req.get("search").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("experts")) {
                JsonObject x = e.getAsJsonObject();
                if (approved(x) && !q.isEmpty() && (str(x, "d_name") + " " + str(x, "city") + " " + str(x, "occupation")).toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(tile(x));
                }
            }
            JsonObject o = ApiServer.status(found.size() > 0 ? "true" : "false", found.size() > 0 ? found.size() + " experts found" : "No expert found for \"" + req.get("search") + "\"");
            o.add("data", found);
            return o;
        });
        s.on("chitchatuser", req -> {
            JsonObject x = expert(req.arg(1));
            if (x == null) x = byUid(req.arg(0));
            JsonObject o = new JsonObject();
            JsonArray userdata = new JsonArray();
            JsonArray images = new JsonArray();
            JsonArray suggestion = new JsonArray();
            if (x != null) {
                JsonObject u = new JsonObject();
                for (String k : new String[]{"id", "d_name", "city", "about", "charges", "occupation", "image"}) u.addProperty(k, str(x, k));
                u.add("vanue1", x.has("vanue1") ? x.get("vanue1") : new JsonArray());
                JsonObject slots = x.has("slots") ? x.getAsJsonObject("slots") : new JsonObject();
                for (String d : DAYS) u.add(d, slots.has(d) ? slots.get(d) : new JsonArray());
                userdata.add(u);
                if (x.has("images")) for (JsonElement im : x.getAsJsonArray("images")) {
                    JsonObject one = new JsonObject();
                    one.addProperty("images", im.getAsString());
                    images.add(one);
                }
                // others of the same profession first, then the rest
                for (int pass = 0; pass < 2; pass++) {
                    for (JsonElement e : s.list("experts")) {
                        JsonObject y = e.getAsJsonObject();
                        boolean same = str(y, "occupation").equalsIgnoreCase(str(x, "occupation"));
                        if (y != x && approved(y) && same == (pass == 0) && suggestion.size() < 6) suggestion.add(tile(y));
                    }
                }
            }
            o.add("userdata", userdata);
            o.add("usermultimages", images);
            o.add("suggestion", suggestion);
            return o;
        });
        s.on("timeslot", req -> {
            JsonArray free = new JsonArray();
            JsonObject x = expert(req.arg(0));
            LocalDate day;
            try {
                day = LocalDate.parse(req.arg(1), DateTimeFormatter.ofPattern("d-M-yyyy"));
            } catch (Exception e) {
                return free;
            }
            if (x == null || day.isBefore(LocalDate.now())) return free;
            String name = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            JsonObject slots = x.has("slots") ? x.getAsJsonObject("slots") : new JsonObject();
            if (!slots.has(name)) return free;
            for (JsonElement r : slots.getAsJsonArray(name)) {
                LocalTime t = LocalTime.parse(str(r.getAsJsonObject(), "start"), HOUR);
                LocalTime end = LocalTime.parse(str(r.getAsJsonObject(), "end"), HOUR);
                for (; t.isBefore(end); t = t.plusHours(1)) {
                    String slot = t.format(HOUR);
                    if (!booked(str(x, "id"), req.arg(1), slot)) free.add(slot);
                }
            }
            return free;
        });
        s.on("consultant", req -> {
            String user = req.get("user_id");
            if (user.isEmpty()) return ApiServer.status("false", "Please login first");
            if (byUid(user) != null) return ApiServer.status("false", "You have already applied as a consultant");
            if (req.get("d_name").isEmpty() || req.get("occupation").isEmpty() || req.get("city").isEmpty() || !req.get("charges").matches("\\d+"))
                return ApiServer.status("false", "Please fill name, profession, city and fee");
            JsonObject x = new JsonObject();
            x.addProperty("id", Videos.nextId(s.list("experts")));
            x.addProperty("uid", user);
            for (String k : new String[]{"d_name", "city", "occupation", "about", "charges", "email", "phone"}) x.addProperty(k, req.get(k));
            x.addProperty("image", userImage(user));
            // listed once the team approves it
            x.addProperty("status", "pending");
            x.add("vanue1", new JsonArray());
            x.add("images", new JsonArray());
            x.add("slots", new JsonObject());
            s.list("experts").add(x);
            return ApiServer.status("true", "Thank you! We will review your application and get back to you.");
        });
        s.on("contact", req -> enquiry(req, "contact"));
        s.on("advertisement", req -> enquiry(req, "advertisement"));
        // contestbyid/{id}: that contest; contestbyid/ alone: every contest, as the settings' contest list shows them
        s.on("contestbyid", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("contests")) {
                JsonObject c = e.getAsJsonObject();
                if (req.arg(0).isEmpty() || str(c, "id").equals(req.arg(0))) out.add(contest(c));
            }
            return out;
        });
        // the privacy switch: "1" friends only, "0" public; stored as each list keeps it
        s.on("permission", req -> {
            boolean channel = req.get("type").equals("channel_video");
            boolean friends = req.get("permission").equals("1");
            for (JsonElement e : s.list(channel ? "channel_videos" : "videos")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "id").equals(req.get("video_id"))) {
                    v.addProperty("permission", channel ? (friends ? "1" : "0") : (friends ? "private" : "public"));
                    return ApiServer.status("true", friends ? "Video is shared with friends only" : "Video is shared with public");
                }
            }
            return ApiServer.status("false", "Video not found");
        });
    }

    /** A message from the contact or advertise form, kept for the team to answer. */
    private Object enquiry(Req req, String type) {
        if (req.get("name").isEmpty() || req.get("message").isEmpty() || (req.get("email").isEmpty() && req.get("phone").isEmpty()))
            return ApiServer.status("false", "Please fill your name, a way to reach you and your message");
        JsonObject o = new JsonObject();
        o.addProperty("id", Videos.nextId(s.list("enquiries")));
        o.addProperty("type", type);
        for (String k : new String[]{"user_id", "name", "company", "email", "phone", "message"}) o.addProperty(k, req.get(k));
        s.list("enquiries").add(o);
        return ApiServer.status("true", "Thank you! Our team will get back to you soon.");
    }

    /** A contest card: its title, poster, state (from its dates when it names none), dates and rules. */
    private JsonObject contest(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("type", str(c, "type"));
        o.addProperty("title", first(c, "title", "name"));
        o.addProperty("image", first(c, "image", "thumb_image", "banner"));
        String start = str(c, "start_date"), end = str(c, "end_date"), status = str(c, "status");
        if (status.isEmpty() && !start.isEmpty() && !end.isEmpty()) {
            LocalDate today = LocalDate.now();
            status = today.isBefore(LocalDate.parse(start)) ? "Upcoming" : today.isAfter(LocalDate.parse(end)) ? "Closed" : "Live";
        }
        o.addProperty("status", status);
        o.addProperty("date", start.isEmpty() ? "" : start + " to " + end);
        o.addProperty("description", first(c, "description", "rules"));
        return o;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!str(o, k).isEmpty()) return str(o, k);
        return "";
    }

    /** A paid chitchat order holds the expert's slot on that date. */
    private boolean booked(String expertId, String date, String slot) {
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_type").equals("chitchat") && str(o, "client_id").equals(expertId) && str(o, "date").equals(date)
                    && str(o, "time").equals(slot) && Wallet.paid(o)) return true;
        }
        return false;
    }

    private JsonObject tile(JsonObject x) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"id", "d_name", "image", "city", "uid"}) t.addProperty(k, str(x, k));
        return t;
    }

    private JsonObject expert(String id) {
        return find(s.list("experts"), id);
    }

    private JsonObject byUid(String uid) {
        if (uid.isEmpty()) return null;
        for (JsonElement e : s.list("experts")) if (str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    private String userImage(String id) {
        JsonObject u = Home.user(s, id);
        return u == null ? s.media("avatar.png") : str(u, "image");
    }

    private static boolean approved(JsonObject x) {
        return str(x, "status").equals("approved");
    }


}
