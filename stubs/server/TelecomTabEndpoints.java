/*
 * Stand-in server endpoints (see StubServer) for the telecom tab, from data/telecom-tab.json: the tab's
 * curations with the paid type each is for (circle/telecomCircleSort, "circleSort"; their blocks are
 * circle pages, P11Endpoints), the signed-in member's light, whose cdTpCode names the member's plan
 * (curation/{env}/memberLight, "memberLights" by user id; output status "404" for a member without one),
 * and the tags of tapped services and of the bill card's pay tap (analytics/tag), kept in state
 * "analytics.tags" in the order they came.
 */
package server;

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
