/*
 * Stand-in server endpoints (see StubServer) for the Qbon coupon SDK (com.teltatro.qbonsdk.solomo.Solomo,
 * whose base address reads "pelvotec.server"): the version check, the third-party login and the profile
 * it fetches, banners, the offer list and offer detail, favourites and the wallet. Answers take the forms
 * the SDK's solomo/trans parsers read ({"status":"ok", ...}; lists under "items"). Data comes from
 * data/qbon.json; favourites added or removed are kept per account. Also: getting a coupon into the
 * wallet (one redemption of the offer's remaining ones), removing and redeeming wallet rows, the reward
 * of a level, the categories under a parent, the member's password change (the original password must
 * match) and the contact form (messages kept in state "qbon.contacts"); what they change stays in
 * state "qbon". A test may raise the oldest SDK version the server accepts through state "qbon.minSdkVersion".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class QbonEndpoints implements Endpoints {

    private static final String API = "api/1.0/";

    @Override
    public void register(StubServer server) {
        server.on("GET", API + "version", request -> {
            String min = (String) server.state.getOrDefault("qbon.minSdkVersion", data(server).get("minSdkVersion").getAsString());
            String sdk = request.field("sdkVersion");
            JsonObject answer = new JsonObject();
            if (sdk != null && compare(sdk, min) >= 0) {
                answer.addProperty("status", "ok");
                answer.addProperty("valid", "true");
                answer.addProperty("version", data(server).get("apiVersion").getAsLong());
            } else {
                answer.addProperty("status", "fail");
                answer.addProperty("code", "2001");
                answer.addProperty("message", "SDK " + sdk + " is older than " + min);
                answer.addProperty("valid", "false");
                answer.addProperty("url", server.address() + "qbon/update?sdkVersion=" + sdk);
            }
            return StubServer.Response.json(answer);
        });
        server.on("POST", API + "account/drarevexLogin", request -> {
            JsonObject account = null;
            for (JsonElement e : data(server).getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                String mail = request.field("mail"), subscriber = request.field("subscriberId");
                if (mail != null ? mail.equals(a.get("mail").getAsString())
                        : subscriber != null && subscriber.equals(a.get("subscriberId").getAsString())
                          && a.get("accountId").getAsString().equals(request.field("accountId"))) account = a;
            }
            if (account == null) return fail("1002", "account not found");
            JsonObject answer = ok();
            answer.addProperty("token", "qbon-token-" + account.getAsJsonObject("member").get("id").getAsLong());
            return StubServer.Response.json(answer);
        });
        server.on("GET", API + "account/profile/get", request -> {
            JsonObject member = member(server, request);
            if (member == null) return fail("3013", "invalid token");
            JsonObject answer = ok();
            answer.add("member", member.deepCopy());
            answer.getAsJsonObject("member").addProperty("token", request.header("AUTHORIZATION"));
            return StubServer.Response.json(answer);
        });
        server.on("POST", API + "account/pnsRegister", request -> StubServer.Response.json(ok()));
        server.on("GET", API + "banner/lists", request -> list(data(server).getAsJsonArray("banners")));
        server.on("POST", API + "offer/lists", request -> {
            String keyword = request.field("keyword");
            String type = request.field("type");
            JsonArray found = new JsonArray();
            for (JsonElement e : data(server).getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject();
                if (keyword != null && !offer.get("offerName").getAsString().contains(keyword)) continue;
                if (type != null && !type.equals("ALL") && !type.equals(offer.get("offerType").getAsString())) continue;
                found.add(offer);
            }
            int start = intField(request, "start", 0), limit = intField(request, "limit", found.size());
            JsonArray page = new JsonArray();
            for (int i = start; i < found.size() && i < start + limit; i++) page.add(found.get(i));
            return list(page);
        });
        server.on("POST", API + "offer/details/get", request -> {
            JsonObject offer = offer(server, request.field("offerLocationId"));
            if (offer == null) return fail("4004", "offer not found");
            JsonObject answer = offer.deepCopy();
            answer.addProperty("status", "ok");
            return StubServer.Response.json(answer);
        });
        server.on("POST", API + "consumer/favorites/get", request -> list(favorites(server, request.field("accountId"))));
        server.on("POST", API + "consumer/favorites/add", request -> {
            JsonObject offer = offer(server, request.field("id"));
            if (offer == null) return fail("4004", "offer not found");
            JsonArray favorites = favorites(server, request.field("accountId"));
            synchronized (favorites) {
                if (!favorites.contains(offer)) favorites.add(offer);
            }
            return StubServer.Response.json(ok());
        });
        server.on("POST", API + "consumer/favorites/remove", request -> {
            JsonObject offer = offer(server, request.field("id"));
            JsonArray favorites = favorites(server, request.field("accountId"));
            synchronized (favorites) {
                favorites.remove(offer);
            }
            return StubServer.Response.json(ok());
        });
        server.on("POST", API + "consumer/wallet/get", request -> {
            JsonObject wallets = data(server).getAsJsonObject("wallets");
            String account = request.field("accountId");
            boolean redeemed = "1".equals(request.field("redeemed"));
            JsonArray found = new JsonArray();
            if (account != null && wallets.has(account)) {
                for (JsonElement e : wallets.getAsJsonArray(account)) {
                    if ((e.getAsJsonObject().get("redemptionStatus").getAsInt() != 0) == redeemed) found.add(e);
                }
            }
            return list(found);
        });
        server.on("POST", API + "consumer/wallet/add", request -> {
            JsonObject offer = offer(server, request.field("offerLocationId"));
            if (offer == null) return fail("4004", "offer not found");
            JsonObject answer = ok();
            synchronized (offer) {
                long remaining = offer.get("redemptionsRemaining").getAsLong();
                answer.addProperty("valid", String.valueOf(remaining > 0));
                if (remaining <= 0) {
                    answer.addProperty("message", "Sorry, no redemptions remaining");
                    return StubServer.Response.json(answer);
                }
                offer.addProperty("redemptionsRemaining", remaining - 1);
            }
            JsonArray rows = wallet(server, request.field("accountId"));
            JsonObject row = offer.deepCopy();
            synchronized (rows) {
                long id = 7001;
                for (java.util.Map.Entry<String, JsonElement> account : data(server).getAsJsonObject("wallets").entrySet()) {
                    for (JsonElement each : account.getValue().getAsJsonArray()) id = Math.max(id, each.getAsJsonObject().get("transactionId").getAsLong() + 1);
                }
                row.addProperty("transactionId", id);
                row.addProperty("offerId", offer.get("offerLocationId").getAsLong());
                row.addProperty("redemptionCode", "QB" + id);
                row.addProperty("redemptionStatus", 0);
                row.addProperty("expiration", data(server).get("walletExpiration").getAsLong());
                rows.add(row);
            }
            return StubServer.Response.json(answer);
        });
        server.on("POST", API + "consumer/wallet/remove", request -> {
            JsonObject row = walletRow(server, request.field("accountId"), request.field("transactionId"));
            if (row == null) return fail("4004", "wallet item not found");
            JsonArray rows = wallet(server, request.field("accountId"));
            synchronized (rows) {
                rows.remove(row);
            }
            return StubServer.Response.json(ok());
        });
        server.on("POST", API + "retailer/voucher/updatestatus", request -> {
            JsonObject row = walletRow(server, request.field("accountId"), request.field("offerTransactionId"));
            if (row == null) return fail("4004", "wallet item not found");
            JsonObject answer = ok();
            synchronized (row) {
                answer.addProperty("valid", String.valueOf(row.get("redemptionStatus").getAsInt() == 0));
                if (row.get("redemptionStatus").getAsInt() == 0) {
                    row.addProperty("redemptionStatus", Integer.parseInt(request.field("status")));
                    row.addProperty("usedDate", System.currentTimeMillis());
                }
            }
            return StubServer.Response.json(answer);
        });
        server.on("GET", API + "reward/get", request -> {
            JsonElement level = data(server).getAsJsonObject("rewards").get(request.field("level"));
            JsonObject offer = level == null ? null : offer(server, level.getAsString());
            if (offer == null) return fail("4004", "no reward for this level");
            JsonObject answer = offer.deepCopy();
            answer.addProperty("status", "ok");
            return StubServer.Response.json(answer);
        });
        server.on("POST", API + "categories", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : data(server).getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("parentId").getAsString().equals(request.field("categoryId"))) found.add(e);
            }
            return list(found);
        });
        server.on("POST", API + "account/changePassword", request -> {
            JsonObject member = member(server, request);
            if (member == null) return fail("3013", "invalid token");
            JsonObject passwords = data(server).getAsJsonObject("passwords");
            String id = member.get("id").getAsString();
            synchronized (passwords) {
                if (!passwords.get(id).getAsString().equals(request.field("originalPassword"))) return fail("1003", "The original password is wrong");
                passwords.addProperty(id, request.field("newPassword"));
            }
            return StubServer.Response.json(ok());
        });
        server.on("POST", API + "customerservicecenter", request -> {
            JsonObject message = new JsonObject();
            for (String name : new String[] {"email", "mobile", "questionType", "content"}) message.addProperty(name, request.field(name));
            JsonArray contacts = (JsonArray) server.state.computeIfAbsent("qbon.contacts", key -> new JsonArray());
            synchronized (contacts) {
                contacts.add(message);
            }
            return StubServer.Response.json(ok());
        });
    }

    private static JsonArray wallet(StubServer server, String accountId) {
        JsonObject wallets = data(server).getAsJsonObject("wallets");
        synchronized (wallets) {
            if (!wallets.has(accountId)) wallets.add(accountId, new JsonArray());
            return wallets.getAsJsonArray(accountId);
        }
    }

    private static JsonObject walletRow(StubServer server, String accountId, String transactionId) {
        for (JsonElement e : wallet(server, accountId)) {
            if (e.getAsJsonObject().get("transactionId").getAsString().equals(transactionId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject data(StubServer server) {
        return (JsonObject) server.state.computeIfAbsent("qbon", key -> server.json("qbon.json"));
    }

    private static JsonArray favorites(StubServer server, String accountId) {
        return (JsonArray) server.state.computeIfAbsent("qbon.favorites." + accountId, key -> new JsonArray());
    }

    /** The signed-in member named by the AUTHORIZATION token, or null. */
    private static JsonObject member(StubServer server, StubServer.Request request) {
        String token = request.header("AUTHORIZATION");
        for (JsonElement e : data(server).getAsJsonArray("accounts")) {
            JsonObject member = e.getAsJsonObject().getAsJsonObject("member");
            if (("qbon-token-" + member.get("id").getAsLong()).equals(token)) return member;
        }
        return null;
    }

    private static JsonObject offer(StubServer server, String offerLocationId) {
        for (JsonElement e : data(server).getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("offerLocationId").getAsString().equals(offerLocationId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int intField(StubServer.Request request, String name, int otherwise) {
        String value = request.field(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("code", "0");
        return answer;
    }

    private static StubServer.Response fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response list(JsonArray items) {
        JsonObject answer = ok();
        answer.add("items", items);
        return StubServer.Response.json(answer);
    }
}
