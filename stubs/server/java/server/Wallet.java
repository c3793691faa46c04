package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * The wallet: an account per user with its ledger (credits and debits; balance and total are
 * worked out from it), bank details for payouts, withdrawals, the contest fees, and the EasyBucks
 * scratch card whose code can be sent to a friend by customer ID.
 */
class Wallet {

    ApiServer s;

    void register(ApiServer s) {
        this.s = s;
        // mycontent/ledger/{user}; the other kinds (a profile's videos, images) are other areas' (no answer here)
        s.on("mycontent", req -> {
            if (!req.arg(0).equals("ledger")) return null;
            JsonObject a = account(req.arg(1));
            JsonObject o = new JsonObject();
            o.addProperty("balance", plain(balance(a)));
            o.addProperty("total", plain(total(a)));
            o.add("ledger", a.getAsJsonArray("ledger"));
            return o;
        });
        s.on("kyc", req -> {
            JsonArray rows = new JsonArray();
            JsonObject a = account(req.arg(0));
            if (a.has("kyc") && a.get("kyc").isJsonObject()) rows.add(a.get("kyc"));
            return rows;
        });
        s.on("bankupdate", req -> {
            JsonObject res;
            if (!user(req.get("user_id"))) {
                res = ApiServer.status("false", "Please login first");
            } else if (req.get("name").isEmpty() || (req.get("gpay").isEmpty() && req.get("paytm").isEmpty()
                    && (req.get("account_no").isEmpty() || req.get("ifsc").isEmpty()))) {
                res = ApiServer.status("false", "Enter your name and a UPI number or bank account with IFSC");
            } else {
                JsonObject a = account(req.get("user_id"));
                JsonObject old = a.has("kyc") && a.get("kyc").isJsonObject() ? a.getAsJsonObject("kyc") : null;
                JsonObject k = new JsonObject();
                k.addProperty("id", req.get("user_id"));
                for (String f : new String[]{"name", "gpay", "paytm", "bank_name", "account_no", "ifsc"}) k.addProperty(f, req.get(f));
                // a new photo of the passbook/cheque replaces the old one; none sent keeps it
                String image = req.files.containsKey("bank_image") ? req.files.get("bank_image").get(0) : old == null ? "" : Videos.str(old, "bank_image");
                k.addProperty("bank_image", image);
                a.add("kyc", k);
                res = ApiServer.status("true", "Bank details updated successfully");
            }
            res.addProperty("data", "");
            return res;
        });
        s.on("transferfund", req -> {
            if (!user(req.get("user_id"))) return ApiServer.status("false", "Please login first");
            JsonObject a = account(req.get("user_id"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.get("amount"));
            } catch (NumberFormatException e) {
                return ApiServer.status("false", "Enter a valid amount");
            }
            if (amount.signum() <= 0) return ApiServer.status("false", "Enter a valid amount");
            if (amount.compareTo(balance(a)) > 0) return ApiServer.status("false", "Amount is more than your balance");
            if (!a.has("kyc") || !a.get("kyc").isJsonObject()) return ApiServer.status("false", "Please add your bank details first");
            a.getAsJsonArray("ledger").add(row("Debit", "Withdrawal", plain(amount)));
            JsonObject o = ApiServer.status("true", "Your request to withdraw INR " + plain(amount) + " has been sent");
            o.addProperty("amount", plain(balance(a)));
            return o;
        });
        s.on("processhandlingfees", req -> {
            JsonArray rows = new JsonArray();
            JsonObject fees = wallet().getAsJsonObject("fees");
            if (fees.has(req.arg(0))) rows.add(fees.get(req.arg(0)));
            return rows;
        });
        s.on("primevideo/scratchnumber", req -> {
            if (req.method.equals("POST")) {
                // the user has scratched the card: the code is revealed and can be sent
                JsonObject card = account(req.get("user_id")).getAsJsonObject("scratch");
                if (Videos.str(card, "code").isEmpty()) return ApiServer.status("false", "You have no Code");
                card.addProperty("scratched", "1");
                return ApiServer.status("true", "Code revealed");
            }
            JsonObject card = account(req.arg(0)).getAsJsonObject("scratch");
            boolean toScratch = !Videos.str(card, "code").isEmpty() && Videos.str(card, "scratched").equals("0");
            JsonObject o = ApiServer.status(toScratch ? "true" : "false", toScratch ? "Scratch your card" : "No card to scratch");
            o.addProperty("eb_values", Videos.str(card, "eb_values"));
            o.addProperty("data", Videos.str(card, "code"));
            return o;
        });
        s.on("primevideo/scratchcollect", req -> {
            JsonObject a = account(req.arg(0));
            JsonObject o = new JsonObject();
            o.addProperty("easybucks", Videos.str(a, "easybucks"));
            o.addProperty("earnings", plain(total(a)));
            o.addProperty("balance", plain(balance(a)));
            o.add("history", a.getAsJsonArray("history"));
            JsonArray rows = new JsonArray();
            rows.add(o);
            return rows;
        });
        s.on("primevideo/searchuser", req -> {
            JsonArray rows = new JsonArray();
            JsonObject u = byCustomerId(req.arg(0));
            if (u != null) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Videos.str(u, "name"));
                rows.add(o);
            }
            return rows;
        });
        s.on("primevideo/transfernumber", req -> {
            if (!user(req.get("user_id"))) return ApiServer.status("false", "Please login first");
            JsonObject from = account(req.get("user_id"));
            JsonObject card = from.getAsJsonObject("scratch");
            if (Videos.str(card, "code").isEmpty()) return ApiServer.status("false", "You have no Code");
            if (!Videos.str(card, "scratched").equals("1")) return ApiServer.status("false", "Scratch your card first");
            JsonObject friend = byCustomerId(req.get("send_to"));
            if (friend == null) return ApiServer.status("false", "No user found with this ID");
            JsonObject me = Home.user(s, req.get("user_id"));
            if (Videos.str(friend, "id").equals(req.get("user_id"))) return ApiServer.status("false", "You can not send the code to yourself");
            String eb = Videos.str(card, "eb_values");
            JsonObject to = account(Videos.str(friend, "id"));
            to.addProperty("easybucks", plain(new BigDecimal(Videos.str(to, "easybucks")).add(new BigDecimal(eb))));
            from.getAsJsonArray("history").add(history(eb, "", Videos.str(friend, "customer_id"), req.get("device_id")));
            to.getAsJsonArray("history").add(history(eb, Videos.str(me, "customer_id"), "", req.get("device_id")));
            // the code is used up
            card.addProperty("code", "");
            card.addProperty("eb_values", "0");
            card.addProperty("scratched", "0");
            return ApiServer.status("true", eb + " EB sent to " + Videos.str(friend, "name"));
        });
    }

    /** An order counts as paid only once the billing service has confirmed it (its "state" is "paid"); here nothing does. */
    static boolean paid(JsonObject order) {
        return Videos.str(order, "state").equals("paid");
    }

    private JsonObject wallet() {
        return s.data.getAsJsonObject("wallet");
    }

    /** The user's account, opened empty on first use. */
    private JsonObject account(String userId) {
        JsonArray accounts = wallet().getAsJsonArray("accounts");
        for (JsonElement e : accounts) if (Videos.str(e.getAsJsonObject(), "user_id").equals(userId)) return e.getAsJsonObject();
        JsonObject a = new JsonObject();
        a.addProperty("user_id", userId);
        a.addProperty("easybucks", "0");
        a.add("ledger", new JsonArray());
        a.add("history", new JsonArray());
        JsonObject card = new JsonObject();
        card.addProperty("code", "");
        card.addProperty("eb_values", "0");
        card.addProperty("scratched", "0");
        a.add("scratch", card);
        if (user(userId)) accounts.add(a);
        return a;
    }

    private BigDecimal total(JsonObject a) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement e : a.getAsJsonArray("ledger")) {
            if (Videos.str(e.getAsJsonObject(), "status").equals("Credit")) t = t.add(new BigDecimal(Videos.str(e.getAsJsonObject(), "amount")));
        }
        return t;
    }

    private BigDecimal balance(JsonObject a) {
        BigDecimal b = total(a);
        for (JsonElement e : a.getAsJsonArray("ledger")) {
            if (!Videos.str(e.getAsJsonObject(), "status").equals("Credit")) b = b.subtract(new BigDecimal(Videos.str(e.getAsJsonObject(), "amount")));
        }
        return b;
    }

    private static JsonObject row(String status, String type, String amount) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("type", type);
        r.addProperty("amount", amount);
        return r;
    }

    private static JsonObject history(String amount, String by, String to, String device) {
        JsonObject h = new JsonObject();
        h.addProperty("amount", amount);
        h.addProperty("send_by", by);
        h.addProperty("send_to", to);
        h.addProperty("device_id", device);
        return h;
    }

    private boolean user(String id) {
        return !id.isEmpty() && Home.user(s, id) != null;
    }

    private JsonObject byCustomerId(String code) {
        for (JsonElement e : s.list("users")) if (Videos.str(e.getAsJsonObject(), "customer_id").equalsIgnoreCase(code.trim()) && !code.trim().isEmpty()) return e.getAsJsonObject();
        return null;
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }
}
