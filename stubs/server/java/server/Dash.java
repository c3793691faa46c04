/*
 * Registers the signed-in user's dashboard endpoints on the ApiServer, each reading or changing
 * the shared in-memory state in s.data: users come through Home.user, lists through s.list, and
 * the wallet, prime and learning objects are read directly. Most list endpoints work the same way:
 * they keep the rows whose key field equals a path argument and copy a fixed set of keys into new
 * objects. Two handlers answer null on purpose, which ApiServer.on turns into a hand-off to the
 * endpoint registered earlier under the same name.
 */
package server;

import static server.Videos.objects;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The signed-in user's dashboard: profile and cover image uploads, the custom image price, certificates, the
 * contests open for entries, the Prime Club (membership order, income, the member's prime videos) and the
 * learning corner (categories with their sections, classes, subjects and their videos).
 */
class Dash {

    /**
     * Set in register; the private helpers read this field, so they work only after register has
     * run.
     */
    ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("uploadimage", req -> upload(req, "image"));
        s.on("uploadbanner", req -> upload(req, "banner"));
        s.on("customimagesell", req -> {
            JsonObject u = Home.user(s, req.get("user_id"));
            if (u == null) return ApiServer.status("false", "Please login first");
            // The price must be digits with an optional decimal part: "12" and "12.50" pass, while
            // "-5", ".5" and "12." are refused. The string is then stored as it was sent.
            if (!req.get("price").matches("\\d+(\\.\\d+)?")) return ApiServer.status("false", "Enter a valid price");
            u.addProperty("cus_img_cost", req.get("price"));
            return ApiServer.status("true", "Custom image price updated");
        });
        // certificate/{user}: the certificates the user has earned
        s.on("certificate", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : objects(s.list("certificates"))) {
                if (!str(c, "user_id").equals(req.arg(0))) continue;
                JsonObject r = new JsonObject();
                for (String k : new String[]{"id", "title", "image", "certificate"}) r.addProperty(k, str(c, k));
                out.add(r);
            }
            return out;
        });
        // contest/{video|image}: the contests of that kind; contest_id is "0" while one takes entries, else its id
        s.on("contest", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : objects(s.list("contests"))) {
                if (!str(c, "type").equals(req.arg(0))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(c, "id"));
                r.addProperty("name", str(c, "name"));
                r.addProperty("thumb_image", str(c, "thumb_image"));
                r.addProperty("contest_id", str(c, "status").equals("open") ? "0" : str(c, "id"));
                // A contest whose round is empty is reported as round 1.
                r.addProperty("round", str(c, "round").isEmpty() ? "1" : str(c, "round"));
                out.add(r);
            }
            return out;
        });
        s.on("primemember", this::primeOrder);
        s.on("prime_income", req -> income(req.arg(0)));
        s.on("mycontent", req -> {
            // mycontent/prime/{owner}/{me}: the prime videos the owner has published
            if (!req.arg(0).equals("prime")) return null;
            JsonArray out = new JsonArray();
            for (JsonObject v : objects(s.list("prime_videos"))) {
                if (str(v, "user_id").equals(req.arg(1))) out.add(Videos.video(s, v, req.arg(2)));
            }
            return out;
        });
        s.on("primevideo/learningcorner", req -> {
            JsonArray out = new JsonArray();
            // Each category gets its sections nested under "data"; a category with no matching
            // section gets an empty array.
            for (JsonObject c : objects(learning("categories"))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", str(c, "id"));
                r.addProperty("name", str(c, "name"));
                JsonArray sections = new JsonArray();
                for (JsonObject sec : objects(learning("sections"))) {
                    if (!str(sec, "category_id").equals(str(c, "id"))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(sec, "id"));
                    row.addProperty("c_name", str(sec, "c_name"));
                    sections.add(row);
                }
                r.add("data", sections);
                out.add(r);
            }
            return out;
        });
        // learningclass/{category}, learningsubject/{class}
        s.on("primevideo/learningclass", req -> titled(learning("classes"), "category_id", req.arg(0)));
        s.on("primevideo/learningsubject", req -> titled(learning("subjects"), "class_id", req.arg(0)));
        // a lesson's comments: LearningVideo sends them to the channel's address with the lesson's id
        s.on("channel/videocomment", req -> Videos.find(s.list("channel_videos"), req.arg(0)) != null ? null : Videos.comments(s, req, "learning_videos", "learning"));
        // learningcornervideobycat/{subject}/{subject title}/{section name}, or /{section}/Courses for a course
        s.on("primevideo/learningcornervideobycat", req -> {
            // The third argument is compared with the video's language, ignoring case; for example
            // "5/Algebra/hindi" keeps the videos with subject_id 5 and language "Hindi".
            // "7/Courses" with no third argument keeps section 7's videos.
            boolean course = req.arg(1).equals("Courses") && req.arg(2).isEmpty();
            JsonArray out = new JsonArray();
            for (JsonObject v : objects(s.list("learning_videos"))) {
                boolean match = course ? str(v, "section_id").equals(req.arg(0))
                        : str(v, "subject_id").equals(req.arg(0)) && str(v, "language").equalsIgnoreCase(req.arg(2));
                if (!match) continue;
                JsonObject r = new JsonObject();
                for (String k : new String[]{"id", "title", "video", "video_thumb"}) r.addProperty(k, str(v, k));
                out.add(r);
            }
            return out;
        });
    }

    /** A profile picture ("image") or cover ("banner") upload: the user's picture becomes the uploaded file. */
    private JsonObject upload(Req req, String field) {
        JsonObject u = Home.user(s, req.get("user_id"));
        JsonObject out;
        // Every answer carries "data": "" when no user is found, otherwise the user's current
        // value of the field, which is the new file only on success.
        if (u == null) {
            out = ApiServer.status("false", "Please login first");
            out.addProperty("data", "");
        } else if (!req.files.containsKey("image")) {
            out = ApiServer.status("false", "Select an image");
            out.addProperty("data", str(u, field));
        } else {
            // Only the first file uploaded under "image" is used.
            u.addProperty(field, req.files.get("image").get(0));
            out = ApiServer.status("true", "Image uploaded successfully");
            out.addProperty("data", str(u, field));
        }
        return out;
    }

    /** A Prime Club order (membership, or two more videos for a member); the billing service is asked to confirm it (verifyorder). */
    private JsonObject primeOrder(Req req) {
        JsonObject out;
        if (Home.user(s, req.get("user_id")) == null) {
            out = ApiServer.status("false", "Please login first");
            out.addProperty("data", "");
        } else if (!req.get("total_amount").matches("\\d+(\\.\\d+)?")) {
            out = ApiServer.status("false", "Invalid amount");
            out.addProperty("data", "");
        } else {
            // The order is only recorded here as prime and "created"; nothing is credited until it
            // is confirmed later.
            JsonObject order = Images.newOrder(s, req);
            order.addProperty("order_type", "prime");
            order.addProperty("state", "created");
            out = ApiServer.status("true", "order Added successfully.");
            out.addProperty("data", str(order, "order_id"));
        }
        return out;
    }

    /** The member's income: the wallet ledger's total and balance, and its royalty, affiliate and channel credits. */
    private JsonObject income(String userId) {
        JsonArray ledger = new JsonArray();
        // If several accounts share the user id, the last one wins; with none, the ledger stays
        // empty and every figure is "0".
        for (JsonObject a : objects(s.data.getAsJsonObject("wallet").getAsJsonArray("accounts"))) {
            if (str(a, "user_id").equals(userId)) ledger = a.getAsJsonArray("ledger");
        }
        BigDecimal total = BigDecimal.ZERO, balance = BigDecimal.ZERO, royalty = BigDecimal.ZERO, pac = BigDecimal.ZERO, channel = BigDecimal.ZERO;
        for (JsonObject row : objects(ledger)) {
            // A non-numeric amount throws NumberFormatException, which serve answers with a 500.
            BigDecimal amount = new BigDecimal(str(row, "amount"));
            // Any status other than "Credit" only lowers the balance; the total counts credits
            // alone.
            if (!str(row, "status").equals("Credit")) {
                balance = balance.subtract(amount);
                continue;
            }
            total = total.add(amount);
            balance = balance.add(amount);
            if (str(row, "type").equals("Royalty")) royalty = royalty.add(amount);
            if (str(row, "type").equals("Referral bonus")) pac = pac.add(amount);
            // A credit of any other type adds only to the total and the balance.
            if (str(row, "type").equals("Channel earnings")) channel = channel.add(amount);
        }
        JsonObject o = new JsonObject();
        o.addProperty("royality_limit", str(s.data.getAsJsonObject("prime"), "royality_limit"));
        // The total is cut to whole units and the others lose trailing zeros. For example, credits
        // of Royalty 10.50 and Referral bonus 5 plus a debit of 3 give a total of "15", a balance
        // of "12.5", royality "10.5", pac "5" and monitization "0".
        o.addProperty("ledger_total", total.setScale(0, RoundingMode.DOWN).toPlainString());
        o.addProperty("ledger_balance", balance.stripTrailingZeros().toPlainString());
        o.addProperty("royality", royalty.stripTrailingZeros().toPlainString());
        o.addProperty("pac", pac.stripTrailingZeros().toPlainString());
        o.addProperty("monitization", channel.stripTrailingZeros().toPlainString());
        return o;
    }

    /** The rows of a learning list that belong to the given parent: {id, title, description}. */
    private JsonArray titled(JsonArray rows, String parentKey, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(rows)) {
            if (!str(c, parentKey).equals(parent)) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "title", "description"}) r.addProperty(k, str(c, k));
            out.add(r);
        }
        return out;
    }

    /**
     * Unlike ApiServer.list, nothing is created here: if the "learning" object is missing,
     * getAsJsonObject gives null, the call throws, and serve answers 500.
     */
    private JsonArray learning(String name) {
        return s.data.getAsJsonObject("learning").getAsJsonArray(name);
    }
}
