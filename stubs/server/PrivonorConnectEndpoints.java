/*
 * Stand-in server endpoints (see StubServer) for the rewards SDK's Rewards Connect passkeys (a sign-in
 * service, not rebuilt: no attestation or signature is checked). Registration start
 * (POST v1/rewards-connect/passkey/registration/start) answers, for a user the SDK's init knows
 * (PrivonorEndpoints' "privonor.users"; else 404), the creation options with a new challenge, the
 * user's Rewards Connect id (the one asked for, else the one the user has, else a new one) and a session;
 * registration finish keeps the created passkey's id for that Rewards Connect id, and the id as the
 * session's user's, when the session and the challenge the credential signed match (else 400). Login start answers the request options for the
 * user's passkeys (404 when the user has none); login finish answers the Rewards Connect id of the
 * passkey used when the session and challenge match and the passkey is known (else 401).
 * Kept in server.state: "connect.passkeys" (passkey id -> Rewards Connect id), "connect.users"
 * (user id -> Rewards Connect id), "connect.sessions" (session -> challenge, Rewards Connect id, user).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PrivonorConnectEndpoints implements Endpoints {

    private static final String BASE = "v1/rewards-connect/passkey/";
    private static final String RP = "rewards.example";

    @Override
    public void register(StubServer server) {
        server.on("POST", BASE + "registration/start", r -> registrationStart(server, r));
        server.on("POST", BASE + "registration/finish", r -> registrationFinish(server, r));
        server.on("POST", BASE + "login/start", r -> loginStart(server, r));
        server.on("POST", BASE + "login/finish", r -> loginFinish(server, r));
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> map(StubServer server, String key) {
        return (Map<String, String>) server.state.computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    /** Opens a session for a challenge, Rewards Connect id and user; answers the session's id. */
    private static String session(StubServer server, String challenge, String rewardsConnectId, String user) {
        String id = UUID.randomUUID().toString();
        map(server, "connect.sessions").put(id, challenge + " " + rewardsConnectId + " " + user);
        return id;
    }

    private static String challenge() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response registrationStart(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        String user = string(body, "UserUUID");
        if (user == null || !PrivonorEndpoints.users(server).containsValue(user)) return StubServer.Response.status(404, "unknown user");
        String rewardsConnectId = string(body, "RewardsConnectUUID");
        if (rewardsConnectId == null) rewardsConnectId = map(server, "connect.users").getOrDefault(user, UUID.randomUUID().toString());
        String challenge = challenge();
        JsonObject publicKey = new JsonObject();
        publicKey.addProperty("challenge", challenge);
        JsonObject rp = new JsonObject();
        rp.addProperty("id", RP);
        rp.addProperty("name", "Rewards Connect");
        publicKey.add("rp", rp);
        JsonObject userEntry = new JsonObject();
        userEntry.addProperty("id", Base64.getUrlEncoder().withoutPadding().encodeToString(rewardsConnectId.getBytes(StandardCharsets.UTF_8)));
        String name = string(body, "ExternalUserID");
        userEntry.addProperty("name", name != null ? name : user);
        userEntry.addProperty("displayName", name != null ? name : user);
        publicKey.add("user", userEntry);
        JsonArray params = new JsonArray();
        JsonObject es256 = new JsonObject();
        es256.addProperty("type", "public-key");
        es256.addProperty("alg", -7);
        params.add(es256);
        publicKey.add("pubKeyCredParams", params);
        JsonObject options = new JsonObject();
        options.add("publicKey", publicKey);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsAlreadyRegistered", map(server, "connect.passkeys").containsValue(rewardsConnectId));
        answer.add("Options", options);
        answer.addProperty("RewardsConnectUUID", rewardsConnectId);
        answer.addProperty("SdkAppName", "Pelvotec");
        answer.addProperty("SessionUUID", session(server, challenge, rewardsConnectId, user));
        return StubServer.Response.json(answer);
    }

    /** The session's Rewards Connect id and user when the credential signed the session's challenge with the given type, else null. */
    private static String[] verified(StubServer server, String sessionId, JsonObject credential, String type) {
        String session = sessionId == null ? null : map(server, "connect.sessions").remove(sessionId);
        if (session == null || credential == null || !credential.has("response")) return null;
        String clientData = string(credential.getAsJsonObject("response"), "clientDataJSON");
        if (clientData == null) return null;
        JsonObject data = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(clientData), StandardCharsets.UTF_8)).getAsJsonObject();
        String[] parts = session.split(" ");
        return type.equals(string(data, "type")) && parts[0].equals(string(data, "challenge")) ? new String[] {parts[1], parts[2]} : null;
    }

    private static StubServer.Response registrationFinish(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        JsonObject credential = body.has("WebauthnRequest") ? body.getAsJsonObject("WebauthnRequest") : null;
        String[] session = verified(server, string(body, "SessionUUID"), credential, "webauthn.create");
        if (session == null || !session[0].equals(string(body, "RewardsConnectUUID")) || string(credential, "id") == null) {
            return StubServer.Response.status(400, "registration not verified");
        }
        map(server, "connect.passkeys").put(string(credential, "id"), session[0]);
        map(server, "connect.users").put(session[1], session[0]);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Passkey registered.");
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response loginStart(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        String user = string(body, "UserUUID");
        String rewardsConnectId = user == null ? null : map(server, "connect.users").get(user);
        if (rewardsConnectId == null) return StubServer.Response.status(404, "no passkey for this user");
        String challenge = challenge();
        JsonObject publicKey = new JsonObject();
        publicKey.addProperty("challenge", challenge);
        publicKey.addProperty("rpId", RP);
        JsonArray allow = new JsonArray();
        map(server, "connect.passkeys").forEach((id, owner) -> {
            if (owner.equals(rewardsConnectId)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "public-key");
                entry.addProperty("id", id);
                allow.add(entry);
            }
        });
        publicKey.add("allowCredentials", allow);
        JsonObject options = new JsonObject();
        options.add("publicKey", publicKey);
        JsonObject answer = new JsonObject();
        answer.add("Options", options);
        answer.addProperty("SessionUUID", session(server, challenge, rewardsConnectId, user));
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response loginFinish(StubServer server, StubServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        JsonObject credential = body.has("WebauthnRequest") ? body.getAsJsonObject("WebauthnRequest") : null;
        String[] session = verified(server, string(body, "SessionUUID"), credential, "webauthn.get");
        String rewardsConnectId = session == null ? null : session[0];
        if (rewardsConnectId == null || !rewardsConnectId.equals(map(server, "connect.passkeys").get(string(credential, "id")))) {
            return StubServer.Response.status(401, "login not verified");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Logged in.");
        answer.addProperty("RewardsConnectUUID", rewardsConnectId);
        return StubServer.Response.json(answer);
    }
}
