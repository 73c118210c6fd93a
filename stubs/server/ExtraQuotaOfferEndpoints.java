/*
 * Stand-in server endpoint (see StubServer) for the youth plan's extra-quota add-on
 * (SuperAppRewardApi.enableAutoRenew, called by api.ExtraQuotaOfferTask for YoungUsageFragment's switch).
 * The signed-in account (the request's bearer token) gets the add-on turned on or off as the body's
 * isEnable asks; the choice is kept in state "young.extraQuotaOffer" (user id to on/off) and the
 * answer's result is the title and text the app shows. Without a known token: status 401.
 */
package server;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtraQuotaOfferEndpoints implements Endpoints {

    @Override
    @SuppressWarnings("unchecked")
    public void register(StubServer server) {
        server.on("POST", "dsp/super-app/extraQuotaOffer", request -> {
            JsonObject owner = StartEndpoints.accountOf(server, request.header("Authorization"));
            JsonObject body = new JsonObject();
            if (owner == null) {
                body.addProperty("status", 401);
                body.addProperty("message", "invalid token");
                return StubServer.Response.json(401, body);
            }
            JsonObject in = request.json().getAsJsonObject();
            boolean enable = in.has("isEnable") && in.get("isEnable").getAsBoolean();
            ((Map<String, Boolean>) server.state.computeIfAbsent("young.extraQuotaOffer", k -> new ConcurrentHashMap<String, Boolean>()))
                    .put(owner.get("userId").getAsString(), enable);
            JsonObject result = new JsonObject();
            result.addProperty("title", enable ? "已開啟加購" : "已關閉加購");
            result.addProperty("content", enable ? "流量用完時將自動加購" : "流量用完時不再自動加購");
            body.addProperty("status", 200);
            body.addProperty("message", "OK");
            body.add("result", result);
            return StubServer.Response.json(body);
        });
    }
}
