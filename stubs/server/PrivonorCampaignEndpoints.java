/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK's campaign requests, from
 * data/privonor-campaigns.json (each entry: the campaign's token, whether the device has it installed,
 * and the campaign as the backend sends it):
 * - POST v1/user/{userId}/sdk/{sdkHash}/language/{lang}/campaigns (BackendRequestClient.fetchCampaigns):
 *   the campaigns of a known user (an init made it, see PrivonorEndpoints), only the installed ones
 *   when the query says installed=true; an unknown user is answered 404.
 * - POST v1/studio-sdk/sdk/{sdkHash}/language/{lang}/campaign-details (FetchCampaignDetails): the
 *   campaigns whose tokens the body's "Tokens" names, in the data's order.
 * Both answer {"Campaigns": [...], "VpnUsageDetected": false}. A test may set server.state
 * "privonor.campaigns.status" to an HTTP status that both then answer instead (and remove it after).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Set;

public class PrivonorCampaignEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "v1/user/{user}/sdk/{hash}/language/{lang}/campaigns", r -> campaigns(server, r));
        server.on("POST", "v1/studio-sdk/sdk/{hash}/language/{lang}/campaign-details", r -> details(server, r));
    }

    private static StubServer.Response campaigns(StubServer server, StubServer.Request request) {
        Object status = server.state.get("privonor.campaigns.status");
        if (status != null) return StubServer.Response.status((Integer) status, "campaigns unavailable");
        if (!PrivonorEndpoints.users(server).containsValue(request.pathParams.get("user"))) {
            return StubServer.Response.status(404, "unknown user");
        }
        boolean installedOnly = "true".equals(request.query.get("installed"));
        JsonArray answer = new JsonArray();
        for (JsonElement entry : server.json("privonor-campaigns.json").getAsJsonObject().getAsJsonArray("campaigns")) {
            JsonObject item = entry.getAsJsonObject();
            if (!installedOnly || item.get("installed").getAsBoolean()) answer.add(item.get("campaign"));
        }
        return answer(answer);
    }

    private static StubServer.Response details(StubServer server, StubServer.Request request) {
        Object status = server.state.get("privonor.campaigns.status");
        if (status != null) return StubServer.Response.status((Integer) status, "campaigns unavailable");
        JsonElement body = request.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("Tokens")) return StubServer.Response.status(400, "Tokens missing");
        Set<String> tokens = new HashSet<>();
        for (JsonElement token : body.getAsJsonObject().getAsJsonArray("Tokens")) tokens.add(token.getAsString());
        JsonArray answer = new JsonArray();
        for (JsonElement entry : server.json("privonor-campaigns.json").getAsJsonObject().getAsJsonArray("campaigns")) {
            JsonObject item = entry.getAsJsonObject();
            if (tokens.contains(item.get("token").getAsString())) answer.add(item.get("campaign"));
        }
        return answer(answer);
    }

    private static StubServer.Response answer(JsonArray campaigns) {
        JsonObject answer = new JsonObject();
        answer.add("Campaigns", campaigns);
        answer.addProperty("VpnUsageDetected", false);
        return StubServer.Response.json(answer);
    }
}
