/*
 * Stand-in server endpoint (see StubServer) for the coin history (DspMiddleApi.getBalanceList, called by
 * app.member.BalanceListCoroutine and app.torrolio.loadBalances): the signed-in member's coin entries
 * from data/coins.json. Type "0" answers the history (all entries, newest first, and the earned and
 * spent ones apart), type "1" the entries that expire within 30 days; another type answers code 400.
 * Also the redeem page's partner categories, and each member's acceptance of a partner's data-sharing
 * page (MemberApi.checkConfirmStatus / updateConfirmStatus), which the member's acceptance changes,
 * and the member's coin transactions (MemberService.getTransactionDetail) from the same entries.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoinsEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/middle/member/balanceList", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            if (account == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_token");
                return StubServer.Response.json(401, error);
            }
            JsonObject records = request.json().getAsJsonObject().getAsJsonObject("txnRecords");
            String type = records == null || records.get("typeCd").isJsonNull() ? "" : records.get("typeCd").getAsString();
            JsonObject member = server.json("coins.json").getAsJsonObject().getAsJsonObject("balances")
                    .getAsJsonObject(account.get("userId").getAsString());
            JsonObject body = new JsonObject();
            String code = "200";
            if (member == null) {
                member = new JsonObject();
            }
            if ("0".equals(type)) {
                JsonArray earn = list(member, "earn");
                JsonArray spend = list(member, "spend");
                List<JsonElement> all = new ArrayList<>();
                earn.forEach(all::add);
                spend.forEach(all::add);
                all.sort((a, b) -> b.getAsJsonObject().get("txnDateTime").getAsString()
                        .compareTo(a.getAsJsonObject().get("txnDateTime").getAsString()));
                JsonArray allBalance = new JsonArray();
                all.forEach(allBalance::add);
                body.add("allBalance", allBalance);
                body.addProperty("allBalanceCnt", String.valueOf(allBalance.size()));
                body.add("earn", earn);
                body.addProperty("earnCnt", String.valueOf(earn.size()));
                body.add("spend", spend);
                body.addProperty("spendeCnt", String.valueOf(spend.size()));
            } else if ("1".equals(type)) {
                JsonArray thirty = list(member, "thirty");
                body.add("thirty", thirty);
                body.addProperty("thirtyCnt", String.valueOf(thirty.size()));
            } else {
                code = "400";
            }
            JsonObject output = new JsonObject();
            output.addProperty("status", 200);
            output.addProperty("message", "OK");
            JsonObject result = new JsonObject();
            result.addProperty("responseCode", code);
            result.addProperty("responseDesc", "200".equals(code) ? "success" : "unknown typeCd " + type);
            result.add("responseBody", body);
            JsonObject answer = new JsonObject();
            answer.add("output", output);
            answer.add("result", result);
            return StubServer.Response.json(answer);
        });
        // The member's coin transactions (MemberService.getTransactionDetail), newest first: the
        // earned (positive amount) and spent (negative amount) entries of data/coins.json.
        server.on("GET", "member/v1/transactions", request -> signedIn(server, request, account -> {
            JsonObject member = server.json("coins.json").getAsJsonObject().getAsJsonObject("balances")
                    .getAsJsonObject(account.get("userId").getAsString());
            List<JsonObject> all = new ArrayList<>();
            for (String kind : new String[] {"earn", "spend"}) {
                if (member == null) break;
                for (JsonElement entry : list(member, kind)) {
                    JsonObject e = entry.getAsJsonObject();
                    JsonObject txn = new JsonObject();
                    txn.addProperty("title", e.get("displayNameV2").getAsString());
                    txn.addProperty("txnDateTime", e.get("txnDateTime").getAsString());
                    txn.addProperty("status", kind);
                    txn.addProperty("amount", Integer.parseInt(e.get("torrolio").getAsString()));
                    txn.addProperty("expirationDate", e.get("expirationDate").getAsString());
                    all.add(txn);
                }
            }
            all.sort((a, b) -> b.get("txnDateTime").getAsString().compareTo(a.get("txnDateTime").getAsString()));
            JsonArray body = new JsonArray();
            all.forEach(body::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("responseCode", "200");
            answer.addProperty("responseDesc", "success");
            answer.add("responseBody", body);
            return StubServer.Response.json(answer);
        }));
        // The redeem page's partner categories (MultiStepCoroutine 9).
        server.on("GET", "dsp/api/mobileapp/v2/partner/categories", request ->
                StubServer.Response.json(server.json("coins.json").getAsJsonObject().get("partnerCategories")));
        // Whether the member accepted a partner's data-sharing page, and the page while not.
        server.on("GET", "member/v1/confirmStatus", request -> signedIn(server, request, account -> {
            String prefix = request.field("partner_prefix");
            JsonObject partner = prefix == null ? null
                    : server.json("coins.json").getAsJsonObject().getAsJsonObject("partners").getAsJsonObject(prefix);
            if (partner == null) return StubServer.Response.json(404, status(404, "unknown partner " + prefix));
            boolean accepted = confirmed(server).contains(account.get("userId").getAsString() + " " + prefix);
            JsonObject result = new JsonObject();
            result.addProperty("partner_prefix", prefix);
            result.addProperty("confirm_status", accepted);
            result.addProperty("confirm_html", accepted ? "" : partner.get("confirm_html").getAsString());
            JsonObject body = status(200, "OK");
            body.add("result", result);
            return StubServer.Response.json(body);
        }));
        // The member accepts a partner's data-sharing page.
        server.on("POST", "member/v1/confirmStatus", request -> signedIn(server, request, account -> {
            JsonElement prefix = request.json().getAsJsonObject().get("partner_prefix");
            if (prefix == null || prefix.isJsonNull() || !server.json("coins.json").getAsJsonObject().getAsJsonObject("partners").has(prefix.getAsString())) {
                return StubServer.Response.json(404, status(404, "unknown partner"));
            }
            confirmed(server).add(account.get("userId").getAsString() + " " + prefix.getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("partner_prefix", prefix.getAsString());
            result.addProperty("created_at", java.time.Instant.now().toString());
            JsonObject body = status(200, "OK");
            body.add("result", result);
            return StubServer.Response.json(body);
        }));
    }

    /** The signed-in member's answer of [handler], or 401 without a token this server handed out. */
    private static StubServer.Response signedIn(StubServer server, StubServer.Request request, java.util.function.Function<JsonObject, StubServer.Response> handler) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_token");
            return StubServer.Response.json(401, error);
        }
        return handler.apply(account);
    }

    /** The partners whose data-sharing page each member accepted ("userId partnerPrefix" keys). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> confirmed(StubServer server) {
        return (java.util.Set<String>) server.state.computeIfAbsent("coins.confirmedPartners", k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    private static JsonObject status(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    private static JsonArray list(JsonObject member, String name) {
        return member.has(name) ? member.getAsJsonArray(name).deepCopy() : new JsonArray();
    }
}
