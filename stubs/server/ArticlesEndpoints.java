/*
 * Stand-in server endpoints (see StubServer) for the store site's article feed that the
 * phone-shop tab's discovery row reads (app.promo.HeartDiscoveryApi), answered from
 * data/articles.json; a "category" field keeps only that category's articles.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ArticlesEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "api/articles", request -> articles(server, request));
    }

    private static StubServer.Response articles(StubServer server, StubServer.Request request) {
        JsonObject body = server.json("articles.json").getAsJsonObject().deepCopy();
        String category = request.field("category");
        if (category != null && !category.isEmpty()) {
            JsonObject result = body.getAsJsonObject("result");
            JsonArray kept = new JsonArray();
            for (JsonElement group : result.getAsJsonArray("lifeArticles")) {
                if (category.equals(group.getAsJsonObject().get("category").getAsString())) kept.add(group);
            }
            result.add("lifeArticles", kept);
        }
        return StubServer.Response.json(body);
    }
}
