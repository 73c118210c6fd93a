/*
 * Stand-in server endpoints (see StubServer) for the app's in-app surveys (DspMiddleApi): the survey
 * page of a place in the app (dsp/middle/survey/pageId, by the body's label, from data/survey.json)
 * and a member's saved survey (dsp/middle/survey/save: the survey page id as code and the member's id
 * as phone, kept in state "survey.saved" as "phone code").
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SurveyEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/middle/survey/pageId", request -> {
            JsonElement label = request.json().isJsonObject() ? request.json().getAsJsonObject().get("label") : null;
            JsonObject pages = server.json("survey.json").getAsJsonObject().getAsJsonObject("pages");
            JsonObject body = new JsonObject();
            if (label == null || label.isJsonNull() || !pages.has(label.getAsString())) {
                body.addProperty("status", 404);
                return StubServer.Response.json(404, body);
            }
            body.addProperty("status", 200);
            body.add("result", pages.get(label.getAsString()));
            return StubServer.Response.json(body);
        });
        server.on("POST", "dsp/middle/survey/save", request -> {
            JsonObject survey = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
            JsonObject body = new JsonObject();
            if (!survey.has("code") || survey.get("code").getAsString().isEmpty() || !survey.has("phone")) {
                body.addProperty("success", false);
                body.addProperty("code", "40000");
                return StubServer.Response.json(400, body);
            }
            saved(server).add(survey.get("phone").getAsString() + " " + survey.get("code").getAsString());
            body.addProperty("success", true);
            body.addProperty("code", "00000");
            return StubServer.Response.json(body);
        });
    }

    /** The surveys saved, as "phone code" keys. */
    @SuppressWarnings("unchecked")
    static Set<String> saved(StubServer server) {
        return (Set<String>) server.state.computeIfAbsent("survey.saved", k -> ConcurrentHashMap.newKeySet());
    }
}
