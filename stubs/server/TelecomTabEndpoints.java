/*
 * Stand-in server endpoints (see StubServer) for the telecom tab, from data/telecom-tab.json: the tab's
 * curations with the paid type each is for (circle/telecomCircleSort, "circleSort"; their blocks are
 * circle pages, CirclePageEndpoints), the signed-in member's light, whose cdTpCode names the member's plan
 * (curation/{env}/memberLight, "memberLights" by user id; output status "404" for a member without one),
 * the header rows of a member who is no subscriber (circle/noneFetHeader, "noneFetHeader": banner and
 * youtube rows as they stand, a curation row with its circle page's block of data/circle-pages.json),
 * and the tags of tapped services and of the bill card's pay tap (analytics/tag), kept in state
 * "analytics.tags" in the order they came.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelecomTabEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "circle/telecomCircleSort", request -> {
            JsonObject body = new JsonObject();
            body.add("categories", data(server).get("circleSort"));
            return StubServer.Response.json(body);
        });
        server.on("POST", "curation/{env}/memberLight", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            JsonElement light = account == null ? null : data(server).getAsJsonObject("memberLights").get(account.get("userId").getAsString());
            JsonObject output = new JsonObject();
            output.addProperty("status", light == null ? "404" : "200");
            JsonObject body = new JsonObject();
            body.add("output", output);
            if (light != null) body.add("result", light);
            return StubServer.Response.json(body);
        });
        server.on("POST", "circle/noneFetHeader", request -> {
            JsonArray rows = data(server).getAsJsonArray("noneFetHeader").deepCopy();
            for (JsonElement row : rows) {
                JsonElement category = row.getAsJsonObject().remove("category_id");
                if (category == null) continue;
                for (JsonElement page : server.json("circle-pages.json").getAsJsonObject().getAsJsonArray("pages")) {
                    if (page.getAsJsonObject().getAsJsonObject("category_metadata").get("id").equals(category)) row.getAsJsonObject().add("curationdata", page.deepCopy());
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("message", "OK");
            body.add("result", rows);
            body.addProperty("status", 200);
            return StubServer.Response.json(body);
        });
        server.on("POST", "analytics/tag", request -> {
            @SuppressWarnings("unchecked")
            List<String> tags = (List<String>) server.state.computeIfAbsent("analytics.tags", k -> new CopyOnWriteArrayList<String>());
            tags.add(request.field("tag"));
            return StubServer.Response.json("{}");
        });
    }

    private static JsonObject data(StubServer server) {
        return server.json("telecom-tab.json").getAsJsonObject();
    }
}
