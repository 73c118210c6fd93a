/*
 * Stand-in server endpoints (see StubServer) for the life-circle feed (LifeCircleViewModel.fetchCirclePage,
 * com.pelvotec.retrofit.service.CircleService), answered from data/life-circle.json: a member's tags and
 * recommendation switch (getTagsByUID, by the uid in the path; without one, or for a uid without tags,
 * the default switch), and a recommendation model's circle page (getAIMode, the sections the model lists;
 * an unknown model answers 404).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LifeCircleEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "dsp/crts/app/v1/getTagsByUID", request -> tags(server, null));
        server.on("GET", "dsp/crts/app/v1/getTagsByUID/{uid}", request -> tags(server, request.pathParams.get("uid")));
        server.on("GET", "dsp/crts/app/v1/recommendations/{model}/user", request -> recommendations(server, request.pathParams.get("model")));
        server.on("GET", "dsp/crts/app/v1/recommendations/{model}/user/{uid}", request -> recommendations(server, request.pathParams.get("model")));
    }

    private static StubServer.Response tags(StubServer server, String uid) {
        JsonObject members = data(server).getAsJsonObject("tags");
        JsonElement tags = uid != null && members.has(uid) ? members.get(uid) : data(server).get("defaultTags");
        JsonObject body = tags.getAsJsonObject().deepCopy();
        body.addProperty("result_code", "00000");
        body.addProperty("error_msg", "");
        return StubServer.Response.json(body);
    }

    private static StubServer.Response recommendations(StubServer server, String model) {
        JsonElement sections = data(server).getAsJsonObject("models").get(model);
        JsonObject body = new JsonObject();
        if (sections == null) {
            body.addProperty("status", 404);
            body.addProperty("result_code", "404");
            body.add("data", new JsonArray());
            return StubServer.Response.json(404, body);
        }
        body.addProperty("status", 200);
        body.addProperty("result_code", "00000");
        body.add("data", sections.deepCopy());
        return StubServer.Response.json(body);
    }

    private static JsonObject data(StubServer server) {
        return server.json("life-circle.json").getAsJsonObject();
    }
}
