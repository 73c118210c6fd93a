/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK's server-to-server tracking of the
 * offerwall page's clicks and views (S2sTracker, called by the page through WebAppBridge): the page's
 * tracking links point here. A click (POST v1/s2s/click/{creativeSet}) of a campaign in
 * data/privonor-bridge.json is kept (server.state "privonor.s2sClicks", "creativeSet time") and
 * answered with a new ClickUUID and the campaign's store link; a view (POST v1/s2s/view/{creativeSet})
 * is kept ("privonor.s2sViews"). An unknown campaign is answered 400 "invalid campaign click request".
 */
package server;

import com.google.gson.JsonObject;
import java.util.UUID;

public class PrivonorBridgeEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "v1/s2s/click/{creativeSet}", r -> track(server, r, "privonor.s2sClicks"));
        server.on("POST", "v1/s2s/view/{creativeSet}", r -> track(server, r, "privonor.s2sViews"));
    }

    private static StubServer.Response track(StubServer server, StubServer.Request request, String kept) {
        String creativeSet = request.pathParams.get("creativeSet");
        JsonObject campaigns = server.json("privonor-bridge.json").getAsJsonObject().getAsJsonObject("campaigns");
        if (!campaigns.has(creativeSet)) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid campaign click request");
            return StubServer.Response.json(400, error);
        }
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        PrivonorEndpoints.list(server, kept).add(creativeSet + " " + (body.has("Time") ? body.get("Time").getAsString() : ""));
        JsonObject answer = campaigns.getAsJsonObject(creativeSet).deepCopy();
        answer.addProperty("ClickUUID", UUID.randomUUID().toString());
        return StubServer.Response.json(answer);
    }
}
