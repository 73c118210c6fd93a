/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK's custom integration
 * (io.privonor.sdk.custom.PlaytimeCustom, through BackendRequestClient), for a user the init made
 * (else 404): POST v1/user/{userId}/device/{id}/sdk/{hash}/rewards answers the user's wallet
 * (CoinsSum, AvailablePayoutCoins, AlreadySpentCoins; a new user's from data/privonor-custom.json),
 * .../payout pays the available coins out ("Coins") and moves them to the spent ones, and
 * .../autoclick answers the auto-click links ("Links", on this server) of the data's campaigns; a
 * link opened (GET privonor/click/{campaign}) is kept in server.state "privonor.custom.clicks".
 * server.state "privonor.custom.status" (an Integer) makes the three answer that HTTP status.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrivonorCustomEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "v1/user/{user}/device/{device}/sdk/{hash}/rewards", r -> answer(server, r, false));
        server.on("POST", "v1/user/{user}/device/{device}/sdk/{hash}/payout", r -> answer(server, r, true));
        server.on("POST", "v1/user/{user}/device/{device}/sdk/{hash}/autoclick", r -> autoclick(server, r));
        server.on("GET", "privonor/click/{campaign}", r -> {
            PrivonorEndpoints.list(server, "privonor.custom.clicks").add(r.pathParams.get("campaign"));
            return StubServer.Response.text("clicked");
        });
    }

    private static StubServer.Response refusal(StubServer server, StubServer.Request request) {
        Object status = server.state.get("privonor.custom.status");
        if (status != null) return StubServer.Response.status((Integer) status, "switched");
        if (!PrivonorEndpoints.users(server).containsValue(request.pathParams.get("user"))) return StubServer.Response.status(404, "unknown user");
        return null;
    }

    @SuppressWarnings("unchecked")
    private static synchronized StubServer.Response answer(StubServer server, StubServer.Request request, boolean payout) {
        StubServer.Response refused = refusal(server, request);
        if (refused != null) return refused;
        Map<String, JsonObject> wallets = (Map<String, JsonObject>) server.state.computeIfAbsent("privonor.custom.wallets", k -> new ConcurrentHashMap<String, JsonObject>());
        JsonObject wallet = wallets.computeIfAbsent(request.pathParams.get("user"),
                u -> server.json("privonor-custom.json").getAsJsonObject().getAsJsonObject("wallet").deepCopy());
        if (!payout) return StubServer.Response.json(wallet);
        int coins = wallet.get("AvailablePayoutCoins").getAsInt();
        wallet.addProperty("AvailablePayoutCoins", 0);
        wallet.addProperty("AlreadySpentCoins", wallet.get("AlreadySpentCoins").getAsInt() + coins);
        JsonObject paid = new JsonObject();
        paid.addProperty("Coins", coins);
        return StubServer.Response.json(paid);
    }

    private static StubServer.Response autoclick(StubServer server, StubServer.Request request) {
        StubServer.Response refused = refusal(server, request);
        if (refused != null) return refused;
        JsonArray links = new JsonArray();
        server.json("privonor-custom.json").getAsJsonObject().getAsJsonArray("autoclick")
                .forEach(c -> links.add(server.address() + "privonor/click/" + c.getAsString() + "?user=" + request.pathParams.get("user")));
        JsonObject answer = new JsonObject();
        answer.add("Links", links);
        return StubServer.Response.json(answer);
    }
}
