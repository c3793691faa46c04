package server;

import static server.Home.user;
import static server.Videos.find;
import static server.Videos.nextId;
import static server.Videos.num;
import static server.Videos.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The image market: the gallery and its buy list, prices set by owners, image search, custom-image requests,
 * purchased images, and the orders and payments that every paid feature uses (generic over order_type:
 * imagebuy, chitchat, ...). State: "images" and "orders". The billing service can't confirm a payment here:
 * verifyorder and the MTHN hash check answer unpaid; an order is paid only when its "state" is "paid".
 */
class Images {

    /** Items per gallery page; the app puts its load-more row after the first 15. */
    static final int PAGE = 20;
    /** INR per MTHN token, and the wallet that MTHN payments go to. */
    static final int INR_PER_MTHN = 10;
    static final String MTHN_WALLET = "0x5a1e7e1c0ffee0000000000000000000000a11ce";

    private ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        s.on("imagesplash", req -> strip(req.arg(0)));
        s.on("imagesplashbyid", req -> page(req, false));
        s.on("imagessell", req -> page(req, true));
        s.on("imagesell", this::sell);
        s.on("purchasedimages", this::purchased);
        s.on("imageideas", req -> ideas());
        s.on("imagebuy", this::customRequest);
        s.onSearch("image", this::search);
        s.on("addorder", this::addOrder);
        s.on("verifyorder", this::verifyOrder);
        s.on("billinginfo", this::billingInfo);
        s.on("paymentmthn", this::paymentMthn);
    }

    // ---- gallery ----

    /** The home screen's image strip: the newest page of images, with the caller's flags. */
    private JsonArray strip(String user) {
        JsonArray out = new JsonArray();
        for (JsonObject img : newestFirst()) {
            if (out.size() < PAGE) out.add(row(img, user));
        }
        return out;
    }

    /**
     * The next page of the gallery (or of the buy list: images with a price, and the caller's own), newest
     * first, leaving out the ids in "loadmore" (those already shown). An image opened by id ("videoid") leads
     * the first page, that is while nothing but it has been shown.
     */
    private JsonArray page(Req req, boolean forSale) {
        String user = req.get("user_id");
        String opened = req.get("videoid");
        Set<String> shown = ids(req.get("loadmore"));
        Set<String> others = new HashSet<>(shown);
        others.remove(opened);
        others.remove("0");
        List<JsonObject> items = new ArrayList<>();
        if (!opened.isEmpty() && !opened.equals("0") && others.isEmpty()) {
            JsonObject first = image(opened);
            if (first != null && (!forSale || onSale(first, user))) items.add(first);
        }
        for (JsonObject img : newestFirst()) {
            if (items.size() >= PAGE) break;
            String id = str(img, "id");
            if (shown.contains(id) || items.contains(img)) continue;
            if (forSale && !onSale(img, user)) continue;
            items.add(img);
        }
        JsonArray out = new JsonArray();
        for (JsonObject img : items) out.add(row(img, user));
        return out;
    }

    private static boolean onSale(JsonObject img, String user) {
        return !str(img, "price").equals("0") && !str(img, "price").isEmpty() || str(img, "user_id").equals(user);
    }

    /** The owner sets the price and the expected price of a custom image. */
    private JsonObject sell(Req req) {
        JsonObject img = image(req.get("image_id"));
        if (img == null) return answer("false", "Image not found", "");
        if (req.get("user_id").isEmpty() || !req.get("user_id").equals(str(img, "user_id"))) {
            return answer("false", "Only the owner can set the price of this image", "");
        }
        if (!amount(req.get("price"))) return answer("false", "Enter a valid price", "");
        img.addProperty("price", req.get("price"));
        if (amount(req.get("cus_img_cost"))) img.addProperty("cus_img_cost", req.get("cus_img_cost"));
        return answer("true", "Price updated successfully", str(img, "id"));
    }

    /** The images of the user's paid "This image" orders; {} for one whose image is gone. */
    private JsonArray purchased(Req req) {
        String user = req.arg(0);
        JsonArray out = new JsonArray();
        if (user.isEmpty()) return out;
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "user_id").equals(user) || !str(o, "order_type").equals("imagebuy")
                    || !str(o, "value").equals("This image") || !str(o, "state").equals("paid")) continue;
            JsonObject img = image(str(o, "video_id"));
            out.add(img == null ? new JsonObject() : row(img, user));
        }
        return out;
    }

    /** Samples for a custom-image request: the most liked images. */
    private JsonArray ideas() {
        List<JsonObject> all = newestFirst();
        all.sort(Comparator.comparingInt((JsonObject o) -> num(str(o, "likes"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject img : all.subList(0, Math.min(6, all.size()))) {
            JsonObject idea = new JsonObject();
            idea.addProperty("image", str(img, "image"));
            out.add(idea);
        }
        return out;
    }

    /** A custom image made to the buyer's description and sample photos: stored as a requested order. */
    private JsonObject customRequest(Req req) {
        List<String> files = req.files.getOrDefault("file[]", new ArrayList<>());
        if (req.get("user_id").isEmpty()) return answer("false", "Please login first", "");
        if (files.isEmpty()) return answer("false", "Sample images are required", "");
        if (req.get("value").isEmpty()) return answer("false", "Describe the image you want", "");
        JsonObject order = newOrder(req);
        order.addProperty("value", "Custom Image");
        order.addProperty("description", req.get("value"));
        JsonArray samples = new JsonArray();
        files.forEach(samples::add);
        order.add("files", samples);
        order.addProperty("state", "requested");
        return answer("true", "Your custom image request has been sent", str(order, "order_id"));
    }

    private JsonObject search(Req req) {
        String q = req.get("search").trim().toLowerCase(Locale.ROOT);
        String user = req.get("userid");
        JsonArray data = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject img : newestFirst()) {
                if (str(img, "title").toLowerCase(Locale.ROOT).contains(q)) data.add(row(img, user));
            }
        }
        if (data.size() == 0) return ApiServer.status("false", "No record found");
        JsonObject out = ApiServer.status("true", data.size() + " images found");
        out.add("data", data);
        return out;
    }

    // ---- orders and payments (every paid feature) ----

    private JsonObject addOrder(Req req) {
        if (req.get("user_id").isEmpty()) return answer("false", "Please login first", "");
        // a contest entry (order_type video or image) in a round whose fee is 0 has nothing to pay: its items are entered at once
        JsonObject fee = s.data.getAsJsonObject("wallet").getAsJsonObject("fees").getAsJsonObject(req.get("order_type"));
        boolean free = req.get("total_amount").equals("0") && !req.get("contest_id").isEmpty() && fee != null && str(fee, "total").equals("0");
        if (!free && !amount(req.get("total_amount"))) return answer("false", "Invalid amount", "");
        if (req.get("order_type").equals("imagebuy")) {
            JsonObject img = image(req.get("video_id"));
            if (img == null) return answer("false", "Image not found", "");
            if (str(img, "user_id").equals(req.get("user_id"))) return answer("false", "This is your own image", "");
        }
        JsonObject order = newOrder(req);
        order.addProperty("state", "created");
        if (free) {
            for (String id : ids(req.get(req.get("order_type") + "_id"))) {
                JsonObject item = find(s.list(Videos.collection(req.get("order_type"))), id);
                if (item != null && str(item, "user_id").equals(req.get("user_id"))) item.addProperty("contest_id", req.get("contest_id"));
            }
        }
        return answer("true", "order Added successfully.", str(order, "order_id"));
    }

    /** Asks the billing service whether the order was paid: it confirms only an order whose state is "paid". */
    private JsonObject verifyOrder(Req req) {
        JsonObject order = order(req.get("order_id"));
        JsonObject out;
        if (order == null) {
            out = answer("false", "Order not found", "");
        } else {
            if (!req.get("payment_id").isEmpty()) order.addProperty("payment_id", req.get("payment_id"));
            out = str(order, "state").equals("paid")
                    ? answer("true", "Payment verified", str(order, "id"))
                    : answer("false", "Payment could not be verified", "");
        }
        out.add("returnid", out.get("data"));
        return out;
    }

    /** The bill of a paid order, by its id (verifyorder's returnid). */
    private JsonObject billingInfo(Req req) {
        String id = req.get("returnid").isEmpty() ? req.arg(0) : req.get("returnid");
        JsonObject order = find(s.list("orders"), id);
        if (order == null || !str(order, "state").equals("paid")) return ApiServer.status("false", "No bill for this order");
        JsonObject user = user(s, str(order, "user_id"));
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", id);
        bill.addProperty("order_id", str(order, "order_id"));
        bill.addProperty("payment_id", str(order, "payment_id"));
        bill.addProperty("order_type", str(order, "order_type"));
        bill.addProperty("amount", str(order, "total_amount"));
        bill.addProperty("date", str(order, "date"));
        bill.addProperty("name", user == null ? "" : str(user, "name"));
        bill.addProperty("email", user == null ? "" : str(user, "email"));
        JsonObject img = str(order, "order_type").equals("imagebuy") ? image(str(order, "video_id")) : null;
        bill.addProperty("title", img == null ? str(order, "order_type") : str(img, "title"));
        bill.addProperty("image", img == null ? "" : str(img, "image"));
        JsonObject out = ApiServer.status("true", "Billing info");
        out.add("data", bill);
        return out;
    }

    /**
     * GET …/{amount in INR}: the MTHN price, the wallet's QR code and address. POST: the buyer's transaction
     * hash, kept with an unpaid order; the hash check can't confirm a transfer here.
     */
    private JsonObject paymentMthn(Req req) {
        if (!req.method.equals("POST")) {
            if (!amount(req.arg(0))) return ApiServer.status("false", "Invalid amount");
            JsonObject out = new JsonObject();
            out.addProperty("amount", String.valueOf((num(req.arg(0)) + INR_PER_MTHN - 1) / INR_PER_MTHN));
            out.addProperty("barcode", s.media("mthn_qr.png"));
            out.addProperty("address", MTHN_WALLET);
            return out;
        }
        if (req.get("user_id").isEmpty()) return ApiServer.status("false", "Please login first");
        if (req.get("hash_id").trim().isEmpty()) return ApiServer.status("false", "Enter the transaction hash");
        JsonObject order = newOrder(req);
        order.addProperty("order_type", req.get("type"));
        order.addProperty("video_id", req.get("id"));
        order.addProperty("currency", "MTHN");
        order.addProperty("state", "unpaid");
        return ApiServer.status("false", "Transaction " + req.get("hash_id").trim() + " is not confirmed; the payment is pending");
    }

    // ---- helpers ----

    private JsonObject newOrder(Req req) {
        return newOrder(s, req);
    }

    /** A new order from the request's fields, added to "orders". */
    static JsonObject newOrder(ApiServer s, Req req) {
        JsonArray orders = s.list("orders");
        int next = num(nextId(orders));
        JsonObject order = new JsonObject();
        req.form.forEach(order::addProperty);
        order.addProperty("id", String.valueOf(next));
        order.addProperty("order_id", "order_" + (1000 + next));
        order.addProperty("date", or(req.get("date"), LocalDate.now().toString()));
        orders.add(order);
        return order;
    }

    private JsonObject order(String orderId) {
        for (JsonElement e : s.list("orders")) {
            if (str(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject image(String id) {
        return find(s.list("images"), id);
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("images")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingInt((JsonObject o) -> num(str(o, "id"))).reversed());
        return all;
    }

    /** One image as the app's lists read it, with the owner's name and picture and the caller's flags. */
    private JsonObject row(JsonObject img, String user) {
        JsonObject owner = user(s, str(img, "user_id"));
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "image", "image_thumb", "user_id", "contest_id",
                "status", "permission", "likes", "votes"}) {
            r.addProperty(key, str(img, key));
        }
        r.addProperty("price", or(str(img, "price"), "0"));
        r.addProperty("cus_img_cost", or(str(img, "cus_img_cost"), "0"));
        r.addProperty("contest_id", or(str(img, "contest_id"), "0"));
        r.addProperty("opencontest", Videos.open(s, str(img, "contest_id")) ? str(img, "contest_id") : "0");
        r.addProperty("likes", or(str(img, "likes"), "0"));
        r.addProperty("votes", or(str(img, "votes"), "0"));
        r.addProperty("comment", String.valueOf(Videos.commentCount(s, "image", str(img, "id"))));
        r.addProperty("image_thumb", or(str(img, "image_thumb"), str(img, "image")));
        r.addProperty("action", str(img, "user_id").equals(user) ? "1" : "0");
        r.addProperty("liked", Videos.flag(img, "liked_by", user));
        r.addProperty("voted", Videos.flag(img, "voted_by", user));
        r.addProperty("user_name", owner == null ? "" : str(owner, "name"));
        r.addProperty("uimage", owner == null ? "" : str(owner, "image"));
        r.addProperty("customer_id", owner == null ? "" : str(owner, "customer_id"));
        return r;
    }


    private static Set<String> ids(String json) {
        Set<String> out = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                if (!e.isJsonNull()) out.add(e.getAsString());
            }
        } catch (RuntimeException ignored) {
            // no ids shown yet
        }
        return out;
    }

    static JsonObject answer(String status, String message, String data) {
        JsonObject o = ApiServer.status(status, message);
        o.addProperty("data", data);
        return o;
    }

    private static boolean amount(String v) {
        return num(v) > 0;
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }
}
