/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK (io.privonor): the SDK's init
 * (BackendRequestClient.sendInitRequest, POST v1/device/{advertisingId}/sdk/{sdkHash}/init) answers
 * the device's user id (one made on the device's first init and kept), a new session token and the
 * SDK's settings ("Config", from data/privonor.json) with the app's integration grants ("integrations"
 * there; server.state "privonor.integrations.off" names one answered false), the user's test group and the SDK's telemetry
 * settings ("TelemetryConfig", data/privonor.json's "telemetry": its logs go encrypted to a key whose private half no one keeps); each init's InitType is kept in order
 * (server.state "privonor.inits"). The SDK's events (POST v1/user/{userId}/device/{id}/sdk/{hash}/event)
 * are kept by name (server.state "privonor.events") for a known user, else answered 404. Its app usages
 * (POST v1/user/{userId}/device/{id}/sdk/{hash}/usage, "UserAppUsages") are kept as sent, by user
 * (server.state "privonor.usages"), and answered with the user's usage of each app in milliseconds
 * ("AppUsages", the sum of all kept); an unknown user is answered 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivonorEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "v1/device/{device}/sdk/{hash}/init", r -> init(server, r));
        server.on("POST", "v1/user/{user}/device/{device}/sdk/{hash}/event", r -> event(server, r));
        server.on("POST", "v1/user/{user}/device/{device}/sdk/{hash}/usage", r -> usage(server, r));
    }

    @SuppressWarnings("unchecked")
    static List<String> list(StubServer server, String key) {
        return (List<String>) server.state.computeIfAbsent(key, k -> new CopyOnWriteArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> users(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("privonor.users", k -> new ConcurrentHashMap<String, String>());
    }

    private static StubServer.Response init(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        if (!body.has("InitType")) return StubServer.Response.status(400, "InitType missing");
        list(server, "privonor.inits").add(body.get("InitType").getAsString());
        String device = request.pathParams.get("device");
        boolean reset = body.has("ResetUser") && body.get("ResetUser").getAsBoolean();
        if (reset) users(server).remove(device);
        String userId = users(server).computeIfAbsent(device, d -> UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("UserID", userId);
        answer.addProperty("SessionToken", UUID.randomUUID().toString());
        answer.add("Config", server.json("privonor.json").getAsJsonObject().get("config"));
        answer.add("TestGroup", server.json("privonor.json").getAsJsonObject().get("testGroup"));
        answer.add("TelemetryConfig", server.json("privonor.json").getAsJsonObject().get("telemetry"));
        server.json("privonor.json").getAsJsonObject().getAsJsonObject("integrations").entrySet().forEach(e -> answer.addProperty(e.getKey(), e.getValue().getAsBoolean() && !e.getKey().equals(server.state.get("privonor.integrations.off"))));
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response event(StubServer server, StubServer.Request request) {
        if (!users(server).containsValue(request.pathParams.get("user"))) return StubServer.Response.status(404, "unknown user");
        JsonObject body = request.json().getAsJsonObject();
        list(server, "privonor.events").add(body.get("Name").getAsString());
        return StubServer.Response.json(new JsonObject());
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Response usage(StubServer server, StubServer.Request request) {
        String user = request.pathParams.get("user");
        if (!users(server).containsValue(user)) return StubServer.Response.status(404, "unknown user");
        JsonArray kept = ((Map<String, JsonArray>) server.state.computeIfAbsent("privonor.usages", k -> new ConcurrentHashMap<String, JsonArray>()))
                .computeIfAbsent(user, u -> new JsonArray());
        JsonObject appUsages = new JsonObject();
        synchronized (kept) {
            kept.addAll(request.json().getAsJsonObject().getAsJsonArray("UserAppUsages"));
            for (JsonElement element : kept) {
                JsonObject usage = element.getAsJsonObject();
                String app = usage.get("AppID").getAsString();
                long millis = Duration.between(Instant.parse(usage.get("StartAt").getAsString()), Instant.parse(usage.get("StopAt").getAsString())).toMillis();
                appUsages.addProperty(app, millis + (appUsages.has(app) ? appUsages.get(app).getAsLong() : 0));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("AppUsages", appUsages);
        return StubServer.Response.json(answer);
    }
}
