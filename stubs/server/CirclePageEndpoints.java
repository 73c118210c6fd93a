/*
 * Stand-in server endpoints (see StubServer) for the life-circle service's circle pages
 * (app.api.LifeCircleApi), answered from data/circle-pages.json: the blocks of the asked category ids,
 * in the order asked, or every block when no id is given; the ad blocks (AD_*) only while state
 * "circle.ads" says the server runs its ads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CirclePageEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "circle/page", request -> circlePage(server, request));
    }

    private static StubServer.Response circlePage(StubServer server, StubServer.Request request) {
        JsonArray pages = server.json("circle-pages.json").getAsJsonObject().getAsJsonArray("pages");
        String ids = request.field("category_id");
        JsonArray data = new JsonArray();
        // the ad blocks (AD_FULL_SCREEN, AD_FLOATING) only while the server runs its ads: state "circle.ads"
        if (!Boolean.TRUE.equals(server.state.get("circle.ads"))) {
            JsonArray running = new JsonArray();
            for (JsonElement page : pages) {
                String layout = page.getAsJsonObject().getAsJsonObject("category_metadata").get("category_layout_type").getAsString();
                if (!layout.startsWith("AD_")) running.add(page);
            }
            pages = running;
        }
        if (ids == null || ids.isEmpty()) {
            data = pages.deepCopy();
        } else {
            for (String id : ids.split(",")) {
                for (JsonElement page : pages) {
                    String pageId = page.getAsJsonObject().getAsJsonObject("category_metadata").get("id").getAsString();
                    if (pageId.equals(id.trim())) data.add(page.deepCopy());
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("result_code", "00000");
        body.addProperty("status", 200);
        return StubServer.Response.json(body);
    }
}
