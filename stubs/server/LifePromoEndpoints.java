/*
 * Stand-in server endpoint (see StubServer) for the member's activity promos (UserActivityApi.getUserActivity,
 * fetched at start by SplashStartupTask into SessionState.circleResponse): the circle page of the signed-in
 * member's promos from data/life-promo.json, each promo category naming the pages it shows on (display_page, e.g.
 * "HS1-" the life tab) and its layout (PROMO_COVER, PROMO_FLOAT), and the categories a link opens by id (the
 * widget's 點數: preset_section_redeem). A member without promos, or a request
 * without a known token, gets an empty page.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LifePromoEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "frontend/getUserActivity", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            JsonElement promos = account == null ? null
                    : server.json("life-promo.json").getAsJsonObject().getAsJsonObject("promos").get(account.get("userId").getAsString());
            JsonObject page = new JsonObject();
            page.addProperty("result_code", "00000");
            page.addProperty("status", 200);
            page.add("data", promos == null ? new JsonArray() : promos);
            return StubServer.Response.json(page);
        });
    }
}
