/*
 * Stand-in server endpoints (see StubServer) that the app's start calls: the token refresh, answered
 * from the accounts in data/accounts.json (a refresh token is good once: each refresh hands out new
 * tokens and the old refresh token stops working), and the sign-in's code exchange: the sign-in page
 * (a sign-in service, not rebuilt) hands out codes; what stands for it puts each in state "sso.codes"
 * with the member's user id, and the code, with a PKCE verifier, is good once; the analytics events and the app's logs, which
 * are kept in state ("analytics.events", "fetlog.logs") in the order they came.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StartEndpoints implements Endpoints {

    static final int EXPIRES_IN = 1800;

    @Override
    public void register(StubServer server) {
        server.on("POST", "token-proxy-api/queryToken", request -> refreshToken(server, request));
        server.on("POST", "analytics/events", request -> keepAll(server, "analytics.events", request.json().getAsJsonArray()));
        server.on("POST", "fetlog/logs", request -> keep(server, "fetlog.logs", request.json()));
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Response keepAll(StubServer server, String key, Iterable<JsonElement> items) {
        java.util.List<JsonElement> kept = (java.util.List<JsonElement>) server.state.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<JsonElement>());
        items.forEach(kept::add);
        return StubServer.Response.json(java.util.Collections.singletonMap("kept", kept.size()));
    }

    private static StubServer.Response keep(StubServer server, String key, JsonElement item) {
        return keepAll(server, key, java.util.Collections.singletonList(item));
    }

    /** Accounts by their current refresh token; built from the data file on first use, then kept in state. */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, JsonObject> accounts(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("accounts.byRefreshToken", key -> {
            Map<String, JsonObject> byToken = new LinkedHashMap<>();
            for (JsonElement account : server.json("accounts.json").getAsJsonObject().getAsJsonArray("accounts")) {
                byToken.put(account.getAsJsonObject().get("refreshToken").getAsString(), account.getAsJsonObject());
            }
            return byToken;
        });
    }

    /** The account an access token was handed to, or null. */
    @SuppressWarnings("unchecked")
    static JsonObject accountOf(StubServer server, String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        return ((Map<String, JsonObject>) server.state.getOrDefault("accounts.byAccessToken", new LinkedHashMap<>())).get(token);
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Response refreshToken(StubServer server, StubServer.Request request) {
        String grant = request.field("grant_type");
        if (!"refresh_token".equals(grant) && !"authorization_code".equals(grant)) {
            return StubServer.Response.json(400, error("unsupported_grant_type"));
        }
        synchronized (StartEndpoints.class) {
            Map<String, JsonObject> accounts = accounts(server);
            JsonObject account = null;
            if ("authorization_code".equals(grant)) {
                // a code the sign-in page handed out (state "sso.codes": code to user id), good once, with a PKCE verifier
                Object userId = ((Map<String, Object>) server.state.getOrDefault("sso.codes", new LinkedHashMap<>()))
                        .remove(String.valueOf(request.field("code")));
                String verifier = request.field("code_verifier");
                for (Map.Entry<String, JsonObject> each : accounts.entrySet()) {
                    if (userId != null && verifier != null && !verifier.isEmpty()
                            && each.getValue().get("userId").getAsString().equals(userId.toString())) {
                        account = accounts.remove(each.getKey());
                        break;
                    }
                }
            } else {
                account = accounts.remove(String.valueOf(request.field("refresh_token")));
            }
            if (account == null) {
                return StubServer.Response.json(400, error("invalid_grant"));
            }
            String id = account.get("userId").getAsString();
            Map<String, String> token = new LinkedHashMap<>();
            token.put("access_token", "at-" + id + "-" + UUID.randomUUID());
            token.put("refresh_token", "rt-" + id + "-" + UUID.randomUUID());
            token.put("id_token", "it-" + id + "-" + UUID.randomUUID());
            accounts.put(token.get("refresh_token"), account);
            ((Map<String, JsonObject>) server.state.computeIfAbsent("accounts.byAccessToken", key -> new LinkedHashMap<>()))
                    .put(token.get("access_token"), account);
            JsonObject body = StubServer.GSON.toJsonTree(token).getAsJsonObject();
            body.addProperty("expires_in", EXPIRES_IN);
            return StubServer.Response.json(body);
        }
    }

    private static JsonObject error(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        return body;
    }
}
