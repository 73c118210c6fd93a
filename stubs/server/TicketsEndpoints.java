/*
 * Stand-in server endpoints (see StubServer) for the tickets screens: the member's e-coupons (usable
 * and used or expired, by coupon type: "birthday" gifts or the other coupons) and the coffee
 * vouchers' overview, answered from data/tickets.json (the vouchers' barcodes from
 * data/coffee.json, as CoffeeEndpoints serves them) for the account the bearer token was handed to
 * (StartEndpoints), else the body's userId, else the data file's first account. A voucher's cup is
 * exchanged for a product's barcode (member/voucher/use). What requests change (coupons marked used,
 * cups exchanged and the barcodes made for them, coupons passed on to a friend's number
 * (nonmemberPassonCoupon) and gone from the giver's lists, coffee cups given to a member or a number
 * (member/v1/passOn, passOn/nonMember, after member/v1/isMember tells members apart) and gone from the
 * giver's vouchers) is kept in server.state. A store's code (bin/cbu/life-circle/ivrcheck) is valid
 * when it is the ivr_code of a served coupon.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TicketsEndpoints implements Endpoints {

    private static final String ECOUPON = "dsp/api/mobileapp/v2.1/ecoupon/";

    @Override
    public void register(StubServer server) {
        server.on("POST", ECOUPON + "usable", r -> coupons(server, r, true));
        server.on("POST", ECOUPON + "unusable", r -> coupons(server, r, false));
        // The coupons a member can pass on to a friend: the usable ones that are not birthday gifts.
        server.on("POST", ECOUPON + "getUserCouponForPasson", r -> coupons(server, r, true));
        server.on("GET", "member/v1/vouchers/overview", r -> overview(server, r));
        server.on("GET", "member/v1/vouchers/offer", r -> offer(server, r));
        // A coupon marked used: by the member (no code), or at the store with the store's code (ivr_code);
        // the wallet's path without a code takes the mark back.
        server.on("PUT", "member/ecoupon/status/{prefix}/{sn}", r -> markUsed(server, r, false));
        server.on("PUT", "dsp/api/mobileapp/v2/ecoupon/status/by_user/partner/{prefix}/ecoupon/{sn}", r -> markUsed(server, r, true));
        server.on("POST", "member/voucher/use", r -> useVoucher(server, r));
        // Coupons given to a friend's number: they leave the giver's lists (kept in server.state).
        server.on("POST", "dsp/api/mobileapp/v2/ecoupon/nonmemberPassonCoupon", r -> passOn(server, r));
        // A store's code typed or scanned at a ticket: valid when it is the code of a store whose coupons are served.
        server.on("GET", "bin/cbu/life-circle/ivrcheck", r -> ivrCheck(server, r));
        // Whether a phone number (AES-encrypted as the app sends it) is a member's: the member's uid, else "".
        server.on("POST", "member/v1/isMember", r -> isMember(server, r));
        // Coffee cups given away: to a member (by uid) or to a number that is no member's; the cups leave the giver's vouchers.
        server.on("POST", "member/v1/passOn", r -> giveCups(server, r, false));
        server.on("POST", "member/v1/passOn/nonMember", r -> giveCups(server, r, true));
    }

    private static StubServer.Response ivrCheck(StubServer server, StubServer.Request request) {
        String code = request.field("ivrCode");
        boolean valid = false;
        for (java.util.Map.Entry<String, JsonElement> account : server.json("tickets.json").getAsJsonObject().entrySet()) {
            JsonArray all = account.getValue().getAsJsonObject().getAsJsonArray("ecoupons");
            for (JsonElement coupon : all == null ? new JsonArray() : all) {
                if (code != null && coupon.getAsJsonObject().has("ivr_code") && coupon.getAsJsonObject().get("ivr_code").getAsString().equals(code)) valid = true;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("isValid", valid);
        JsonObject body = new JsonObject();
        body.addProperty("message", "OK");
        body.addProperty("stauts", 200);
        body.add("result", result);
        return StubServer.Response.json(body);
    }

    private static StubServer.Response isMember(StubServer server, StubServer.Request request) throws Exception {
        JsonObject in = request.json().getAsJsonObject();
        String msisdn = in.has("msisdn") && !in.get("msisdn").isJsonNull() ? TelecomEndpoints.decrypt(in.get("msisdn").getAsString()) : "";
        JsonObject body = new JsonObject();
        if (!msisdn.matches("09\\d{8}")) {
            body.addProperty("status", 400);
            body.addProperty("message", "bad msisdn");
            return StubServer.Response.json(400, body);
        }
        String uid = "";
        for (JsonObject account : StartEndpoints.accounts(server).values()) {
            if (account.get("msisdn").getAsString().equals(msisdn)) uid = account.get("userId").getAsString();
        }
        JsonObject result = new JsonObject();
        result.addProperty("uid", uid);
        body.addProperty("status", 200);
        body.addProperty("message", "OK");
        body.add("result", result);
        return StubServer.Response.json(body);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> givenCups(StubServer server) {
        return (Map<String, Integer>) server.state.computeIfAbsent("tickets.givenCups", k -> new ConcurrentHashMap<String, Integer>());
    }

    /** Each gift of cups made: from (the giver's userId), to (a member's uid or a number), voucherId, count. */
    @SuppressWarnings("unchecked")
    static java.util.List<JsonObject> cupGifts(StubServer server) {
        return (java.util.List<JsonObject>) server.state.computeIfAbsent("tickets.cupGifts", k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>());
    }

    /** Gives the body's vouchers' cups to targetUid (a member other than the giver) or targetMsisdn; 400 when one has not the cups. */
    private static StubServer.Response giveCups(StubServer server, StubServer.Request request, boolean nonMember) {
        String userId = userId(server, request);
        JsonObject in = request.json().getAsJsonObject();
        String key = nonMember ? "targetMsisdn" : "targetUid";
        String to = in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
        boolean member = false;
        for (JsonObject account : StartEndpoints.accounts(server).values()) member |= account.get("userId").getAsString().equals(to);
        boolean ok = nonMember ? to.matches("09\\d{8}") : member && !to.equals(userId);
        JsonArray vouchers = in.has("vouchers") && in.get("vouchers").isJsonArray() ? in.getAsJsonArray("vouchers") : new JsonArray();
        synchronized (TicketsEndpoints.class) {
            String expires = "";
            ok &= vouchers.size() > 0;
            for (JsonElement element : vouchers) {
                JsonObject gift = element.getAsJsonObject();
                JsonObject voucher = gift.has("voucherId") ? voucher(server, userId, gift.get("voucherId").getAsString()) : null;
                int count = gift.has("count") && !gift.get("count").isJsonNull() ? gift.get("count").getAsInt() : 0;
                ok &= voucher != null && count > 0 && count <= voucher.get("available_quantity").getAsInt();
                if (voucher != null && (expires.isEmpty() || voucher.get("voucher_expire_date").getAsString().compareTo(expires) < 0)) expires = voucher.get("voucher_expire_date").getAsString();
            }
            JsonObject body = new JsonObject();
            if (!ok) {
                body.addProperty("status", 400);
                body.addProperty("message", "cups cannot be passed on");
                return StubServer.Response.json(400, body);
            }
            for (JsonElement element : vouchers) {
                JsonObject gift = element.getAsJsonObject();
                givenCups(server).merge(userId + ":" + gift.get("voucherId").getAsString(), gift.get("count").getAsInt(), Integer::sum);
                JsonObject made = new JsonObject();
                made.addProperty("from", userId);
                made.addProperty("to", to);
                made.addProperty("voucherId", gift.get("voucherId").getAsString());
                made.addProperty("count", gift.get("count").getAsInt());
                cupGifts(server).add(made);
            }
            body.addProperty("status", 200);
            body.addProperty("message", "OK");
            if (nonMember) {
                JsonObject result = new JsonObject();
                result.addProperty("expiredDate", expires);
                body.add("result", result);
            }
            return StubServer.Response.json(body);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> passedOn(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("tickets.passedOn", k -> new ConcurrentHashMap<String, String>());
    }

    /** Passes the body's couponIdList to toMsisdn; 400 when one is not the giver's usable coupon. */
    private static StubServer.Response passOn(StubServer server, StubServer.Request request) {
        String userId = userId(server, request);
        JsonObject in = request.json().getAsJsonObject();
        String to = in.has("toMsisdn") && !in.get("toMsisdn").isJsonNull() ? in.get("toMsisdn").getAsString() : "";
        Map<String, JsonObject> mine = new java.util.HashMap<>();
        JsonArray all = account(server, userId).getAsJsonArray("ecoupons");
        for (JsonElement element : all == null ? new JsonArray() : all) {
            JsonObject coupon = current(server, userId, element.getAsJsonObject());
            if (usable(coupon) && !passedOn(server).containsKey(userId + ":" + coupon.get("id").getAsString())) mine.put(coupon.get("id").getAsString(), coupon);
        }
        JsonArray ids = in.has("couponIdList") && in.get("couponIdList").isJsonArray() ? in.getAsJsonArray("couponIdList") : new JsonArray();
        JsonObject body = new JsonObject();
        boolean ok = ids.size() > 0 && !to.isEmpty();
        for (JsonElement id : ids) ok &= mine.containsKey(id.getAsString());
        if (!ok) {
            body.addProperty("status", 400);
            body.addProperty("message", "coupon cannot be passed on");
            return StubServer.Response.json(body);
        }
        String expires = "";
        for (JsonElement id : ids) {
            passedOn(server).put(userId + ":" + id.getAsString(), to);
            String end = mine.get(id.getAsString()).get("end_date").getAsString();
            if (expires.isEmpty() || end.compareTo(expires) < 0) expires = end;
        }
        JsonObject result = new JsonObject();
        result.addProperty("expiredDate", expires);
        body.addProperty("status", 200);
        body.addProperty("message", "OK");
        body.add("result", result);
        return StubServer.Response.json(body);
    }

    static String userId(StubServer server, StubServer.Request request) {
        JsonObject owner = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (owner != null) return owner.get("userId").getAsString();
        JsonElement body = request.body.startsWith("{") ? request.json() : null;
        if (body != null && body.getAsJsonObject().has("userId")) {
            String id = body.getAsJsonObject().get("userId").getAsString();
            if (server.json("tickets.json").getAsJsonObject().has(id)) return id;
        }
        return server.json("tickets.json").getAsJsonObject().keySet().iterator().next();
    }

    static JsonObject account(StubServer server, String userId) {
        JsonObject data = server.json("tickets.json").getAsJsonObject();
        return data.has(userId) ? data.getAsJsonObject(userId) : new JsonObject();
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> used(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("tickets.used", k -> new ConcurrentHashMap<String, String>());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A member's coupon as it stands: marked used when a request marked it. */
    static JsonObject current(StubServer server, String userId, JsonObject coupon) {
        JsonObject copy = coupon.deepCopy();
        copy.remove("ivr_code");
        String usedAt = used(server).get(userId + ":" + coupon.get("ecoupon_sn_string").getAsString());
        if (usedAt != null) {
            copy.addProperty("status_marked_used_by_user", true);
            copy.addProperty("status_marked_used_by_user_time", usedAt);
            copy.addProperty("can_be_marked_used_by_user", false);
        }
        return copy;
    }

    static boolean usable(JsonObject coupon) {
        boolean usedUp = coupon.has("status_marked_used_by_user") && coupon.get("status_marked_used_by_user").getAsBoolean();
        return !usedUp && coupon.get("end_date").getAsString().compareTo(now()) >= 0;
    }

    /** The usable (or the used and expired) coupons of the body's couponType: "birthday", else the other coupons. */
    private static StubServer.Response coupons(StubServer server, StubServer.Request request, boolean usable) {
        String userId = userId(server, request);
        String type = request.json().getAsJsonObject().get("couponType").getAsString();
        JsonArray list = new JsonArray();
        JsonArray all = account(server, userId).getAsJsonArray("ecoupons");
        for (JsonElement element : all == null ? new JsonArray() : all) {
            JsonObject coupon = current(server, userId, element.getAsJsonObject());
            if (passedOn(server).containsKey(userId + ":" + coupon.get("id").getAsString())) continue;
            boolean birthday = coupon.get("ecoupon_type").getAsString().equals("birthday");
            if (birthday == type.equals("birthday") && usable(coupon) == usable) list.add(coupon);
        }
        JsonObject body = new JsonObject();
        if (usable) {
            body.addProperty("result_code", 0);
            body.addProperty("status", "200");
            body.add("ecoupons", list);
        } else {
            body.addProperty("status", 200);
            body.addProperty("message", "OK");
            body.add("result", list);
        }
        return StubServer.Response.json(body);
    }

    /** The coffee vouchers with the cups left and the barcodes already made from them. */
    private static StubServer.Response overview(StubServer server, StubServer.Request request) {
        String userId = userId(server, request);
        JsonArray vouchers = account(server, userId).getAsJsonArray("vouchers");
        JsonObject coffee = server.json("coffee.json").getAsJsonObject();
        JsonArray barcodes = coffee.has(userId) ? coffee.getAsJsonObject(userId).getAsJsonArray("barcodes") : new JsonArray();
        JsonObject data = new JsonObject();
        JsonArray current = new JsonArray();
        for (JsonElement voucher : vouchers == null ? new JsonArray() : vouchers) current.add(voucherNow(server, userId, voucher.getAsJsonObject()));
        JsonArray made = barcodes.deepCopy();
        made.addAll(madeBarcodes(server, userId));
        data.add("userAvailableVoucher", current);
        data.add("userAvailableBarcode", made);
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 200);
        body.addProperty("message", "OK");
        body.add("data", data);
        return StubServer.Response.json(body);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> exchanged(StubServer server) {
        return (Map<String, Integer>) server.state.computeIfAbsent("tickets.exchanged", k -> new ConcurrentHashMap<String, Integer>());
    }

    /** The barcodes made by exchanges, grouped by product as the overview gives them. */
    @SuppressWarnings("unchecked")
    static JsonArray madeBarcodes(StubServer server, String userId) {
        return (JsonArray) server.state.computeIfAbsent("tickets.barcodes." + userId, k -> new JsonArray());
    }

    /** A voucher with the cups left after the exchanges made from it. */
    static JsonObject voucherNow(StubServer server, String userId, JsonObject voucher) {
        JsonObject copy = voucher.deepCopy();
        String key = userId + ":" + voucher.get("voucher_id").getAsString();
        int used = exchanged(server).getOrDefault(key, 0) + givenCups(server).getOrDefault(key, 0);
        copy.addProperty("available_quantity", voucher.get("available_quantity").getAsInt() - used);
        return copy;
    }

    static JsonObject voucher(StubServer server, String userId, String voucherId) {
        JsonArray vouchers = account(server, userId).getAsJsonArray("vouchers");
        for (JsonElement voucher : vouchers == null ? new JsonArray() : vouchers) {
            if (voucher.getAsJsonObject().get("voucher_id").getAsString().equals(voucherId)) return voucherNow(server, userId, voucher.getAsJsonObject());
        }
        return null;
    }

    private static JsonObject statusBody(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", code);
        body.addProperty("message", message);
        return body;
    }

    /** The products a voucher's cup can be exchanged for, with the cups left. */
    private static StubServer.Response offer(StubServer server, StubServer.Request request) {
        JsonObject voucher = voucher(server, userId(server, request), String.valueOf(request.field("voucherId")));
        if (voucher == null) return StubServer.Response.json(404, statusBody(40404, "no such voucher"));
        JsonObject offer = new JsonObject();
        offer.add("voucher_id", voucher.get("voucher_id"));
        offer.add("voucher_display_name", voucher.get("voucher_display_name"));
        offer.add("available_quantity", voucher.get("available_quantity"));
        offer.add("convertable_products", voucher.get("userAvailableOffer"));
        JsonObject data = new JsonObject();
        data.add("userAvailableOffer", offer);
        JsonObject body = statusBody(200, "OK");
        body.add("data", data);
        return StubServer.Response.json(body);
    }

    /** Exchanges one cup of the voucher for the product: a new barcode, or 40407 when no cup is left. */
    private static StubServer.Response useVoucher(StubServer server, StubServer.Request request) {
        String userId = userId(server, request);
        JsonObject params = request.json().getAsJsonObject();
        String voucherId = params.get("voucher_id").getAsString();
        String prodId = params.get("prod_id").getAsString();
        synchronized (TicketsEndpoints.class) {
            JsonObject voucher = voucher(server, userId, voucherId);
            if (voucher == null) return StubServer.Response.json(404, statusBody(40404, "no such voucher"));
            if (voucher.get("available_quantity").getAsInt() <= 0) return StubServer.Response.json(400, statusBody(40407, "no cup left"));
            JsonObject product = null;
            for (JsonElement offer : voucher.getAsJsonArray("userAvailableOffer")) {
                if (offer.getAsJsonObject().get("prod_id").getAsString().equals(prodId)) product = offer.getAsJsonObject();
            }
            if (product == null) return StubServer.Response.json(400, statusBody(40400, "no such product"));
            exchanged(server).merge(userId + ":" + voucherId, 1, Integer::sum);
            JsonArray made = madeBarcodes(server, userId);
            String serial = String.format("%04d", made.size() + 1);
            JsonObject barcode = new JsonObject();
            barcode.addProperty("voucher_id", voucherId);
            barcode.addProperty("pincode", String.valueOf(5000 + made.size() + 1));
            barcode.addProperty("barcode_code1", "CF01P" + prodId + serial);
            barcode.addProperty("barcode_code2", "CF02P" + prodId + serial);
            barcode.addProperty("barcode_available_date", voucher.get("voucher_expire_date").getAsString().substring(0, 10));
            JsonObject group = product.deepCopy();
            JsonArray codes = new JsonArray();
            codes.add(barcode);
            group.add("barcodes", codes);
            made.add(group);
            JsonObject data = new JsonObject();
            data.add("prod_id", product.get("prod_id"));
            data.add("prod_display_name", product.get("prod_display_name"));
            data.add("prod_image", product.get("prod_image"));
            data.add("store_display_name", product.get("store_display_name"));
            data.add("store_id", product.get("store_id"));
            for (String key : barcode.keySet()) if (!key.equals("voucher_id")) data.add(key, barcode.get(key));
            JsonObject body = statusBody(200, "OK");
            body.add("data", data);
            return StubServer.Response.json(body);
        }
    }

    /** Marks the member's coupon used (with a store code, only the coupon's own code), or takes the mark back when [reset] and no code comes. */
    private static StubServer.Response markUsed(StubServer server, StubServer.Request request, boolean reset) {
        String userId = userId(server, request);
        String prefix = request.pathParams.get("prefix");
        String sn = request.pathParams.get("sn");
        String code = request.field("ivr_code");
        JsonArray all = account(server, userId).getAsJsonArray("ecoupons");
        for (JsonElement element : all == null ? new JsonArray() : all) {
            JsonObject coupon = element.getAsJsonObject();
            if (!coupon.get("partner_prefix").getAsString().equals(prefix) || !coupon.get("ecoupon_sn_string").getAsString().equals(sn)) continue;
            String key = userId + ":" + sn;
            if (reset && code == null) {
                used(server).remove(key);
            } else {
                if (!usable(current(server, userId, coupon))) return couponAnswer(409, null);
                if (code != null && !(coupon.has("ivr_code") && coupon.get("ivr_code").getAsString().equals(code))) return couponAnswer(401, null);
                used(server).put(key, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
            }
            return couponAnswer(0, current(server, userId, coupon));
        }
        return couponAnswer(404, null);
    }

    private static StubServer.Response couponAnswer(int resultCode, JsonObject coupon) {
        JsonObject body = new JsonObject();
        body.addProperty("result_code", resultCode);
        body.addProperty("status", resultCode == 0 ? "200" : String.valueOf(resultCode));
        JsonArray list = new JsonArray();
        if (coupon != null) list.add(coupon);
        body.add("ecoupons", list);
        return StubServer.Response.json(body);
    }
}
