/*
 * Stand-in server endpoints (see StubServer) for the member area: the e-store orders of a number
 * (MemberService.getEStoreOrders, member/v1/eStoreOrders), from data/member.json; signing the member
 * up under another member's referral code (SuperAppApi.requestPromoAgent, dsp/super-app/promoAgent),
 * kept where RetrofitEndpoints' member/recommendInfo reads it; sending the signed-in member a mail to verify an
 * e-mail address (MemberService.sendVerifyEmail, member/v1/verifyEmail), kept as the addresses mailed to.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MemberEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "member/v1/eStoreOrders", request -> eStoreOrders(server, request.json().getAsJsonObject()));
        server.on("POST", "dsp/super-app/promoAgent", request -> promoAgent(server, request));
        server.on("POST", "member/v1/verifyEmail", request -> verifyEmail(server, request));
    }

    /** Mails the signed-in member a link to verify the request's e-mail (kept in state "member.verifyMails", by user id); 400 without one. */
    @SuppressWarnings("unchecked")
    private static StubServer.Response verifyEmail(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) return StubServer.Response.status(401, "invalid_token");
        String email = text(request.json().getAsJsonObject(), "email");
        JsonObject body = new JsonObject();
        if (email.isEmpty()) {
            body.addProperty("code", "400");
            body.addProperty("message", "no e-mail");
            return StubServer.Response.json(400, body);
        }
        ((java.util.Map<String, String>) server.state.computeIfAbsent("member.verifyMails", k -> new java.util.concurrent.ConcurrentHashMap<String, String>()))
            .put(account.get("userId").getAsString(), email);
        body.addProperty("code", "0000");
        body.addProperty("message", "");
        return StubServer.Response.json(body);
    }

    /**
     * Signs the signed-in member up under the member whose referral code (mgmCode) the request
     * names, once: 401 without a known token, 404 for an unknown code, 400 for the member's own
     * code, 409 when already signed up; else the offer the referral brings.
     */
    private static StubServer.Response promoAgent(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) return StubServer.Response.status(401, "invalid_token");
        String id = account.get("userId").getAsString();
        String code = text(request.json().getAsJsonObject(), "mgmCode");
        for (java.util.Map.Entry<String, JsonElement> e : server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").entrySet()) {
            if (!e.getValue().getAsJsonObject().get("mgmCode").getAsString().equalsIgnoreCase(code)) continue;
            if (e.getKey().equals(id)) return StubServer.Response.status(400, "own referral code");
            if (RetrofitEndpoints.state(server, "retrofit.referredBy").putIfAbsent(id, e.getKey()) != null) return StubServer.Response.status(409, "already referred");
            RetrofitEndpoints.state(server, "retrofit.referrals").merge(e.getKey(), "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            JsonObject offer = server.json("member.json").getAsJsonObject().getAsJsonObject("referralOffer");
            JsonObject body = new JsonObject();
            body.addProperty("httpCode", "200");
            body.addProperty("errorCode", "");
            body.addProperty("errorMessage", "");
            body.add("result", offer.deepCopy());
            return StubServer.Response.json(body);
        }
        return StubServer.Response.status(404, "no such referral code");
    }

    /** The orders placed with the request's msisdn (only the one numbered cono when it is given); none is E00002. */
    private static StubServer.Response eStoreOrders(StubServer server, JsonObject parameter) {
        String msisdn = text(parameter, "msisdn");
        String cono = text(parameter, "cono");
        JsonArray found = new JsonArray();
        for (JsonElement order : server.json("member.json").getAsJsonObject().getAsJsonArray("eStoreOrders")) {
            JsonObject record = order.getAsJsonObject();
            if (record.get("msisdn").getAsString().equals(msisdn) && (cono.isEmpty() || record.get("cono").getAsString().equals(cono))) {
                JsonObject copy = record.deepCopy();
                copy.remove("msisdn");
                found.add(copy);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("returnCode", found.size() == 0 ? "E00002" : "S00000");
        body.add("orderRecords", found);
        body.addProperty("errorMsg", found.size() == 0 ? "no orders" : "");
        return StubServer.Response.json(body);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
