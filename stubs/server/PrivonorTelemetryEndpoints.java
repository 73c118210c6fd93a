/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK's telemetry (io.privonor.foundation's
 * SdkLogSender and LabelClient): POST v1/sdk-monitoring/log takes a batch of encrypted log entries with
 * the device's metadata and keeps each batch's encrypted data as sent (server.state "privonor.logs",
 * Base64; only the holder of the private key that matches the SDK's logsPublicKey can read it); a batch
 * in another algorithm or without metadata is answered 400, and every batch 503 while state
 * "privonor.telemetry.down" says the service is down (kept in "privonor.logs.refused"). POST
 * v1/sdk-monitoring/metric keeps each metric's name (server.state "privonor.metrics"); one without a name is
 * answered 400.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PrivonorTelemetryEndpoints implements Endpoints {

    static final String ALGORITHM = "RSA-OAEP-256+AES-256-GCM";

    @Override
    public void register(StubServer server) {
        server.on("POST", "v1/sdk-monitoring/log", r -> log(server, r));
        server.on("POST", "v1/sdk-monitoring/metric", r -> metric(server, r));
    }

    private static StubServer.Response log(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonObject logs = body.has("Logs") ? body.getAsJsonObject("Logs") : new JsonObject();
        if (!body.has("Metadata") || !logs.has("Data") || !logs.has("Algorithm")) return StubServer.Response.status(400, "Metadata and Logs expected");
        if (!ALGORITHM.equals(logs.get("Algorithm").getAsString())) return StubServer.Response.status(400, "unsupported algorithm");
        if (Boolean.TRUE.equals(server.state.get("privonor.telemetry.down"))) {
            PrivonorEndpoints.list(server, "privonor.logs.refused").add(logs.get("Data").getAsString());
            return StubServer.Response.status(503, "telemetry down");
        }
        PrivonorEndpoints.list(server, "privonor.logs").add(logs.get("Data").getAsString());
        return StubServer.Response.json(new JsonObject());
    }

    private static StubServer.Response metric(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        if (!body.has("Requests")) return StubServer.Response.status(400, "Requests expected");
        for (JsonElement metric : body.getAsJsonArray("Requests")) {
            if (!metric.getAsJsonObject().has("Name")) return StubServer.Response.status(400, "metric without a name");
        }
        for (JsonElement metric : body.getAsJsonArray("Requests")) {
            PrivonorEndpoints.list(server, "privonor.metrics").add(metric.getAsJsonObject().get("Name").getAsString());
        }
        return StubServer.Response.json(new JsonObject());
    }
}
