/*
 * Stand-in server endpoints (see StubServer) for api.ApiCallDispatcher's calls: the member's
 * Pro360 home service orders and requests (MemberApi) and the life page's category tabs
 * (LifeCircleApi), from data/content.json.
 */
package server;

import com.google.gson.JsonObject;

public class ContentEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "member/v1/pro360/orders", request -> {
            JsonObject body = new JsonObject();
            body.addProperty("status", 200);
            body.addProperty("message", "OK");
            body.add("result", content(server).getAsJsonObject("pro360"));
            return StubServer.Response.json(body);
        });
        server.on("GET", "circle/lifeTab", request -> {
            JsonObject body = new JsonObject();
            body.add("categories", content(server).getAsJsonArray("lifeTabs"));
            return StubServer.Response.json(body);
        });
    }

    private static JsonObject content(StubServer server) {
        return (JsonObject) server.state.computeIfAbsent("content", key -> server.json("content.json"));
    }
}
