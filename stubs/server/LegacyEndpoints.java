/*
 * Stand-in server endpoints (see StubServer) for the legacy screens' API (com.ixroria.api.ApiRequest posts
 * each request's fields as a form to legacy/<ApiUrls name>). Data comes from data/legacy.json:
 * "page_info" is the page table (legacy/PAGE_INFO); "accounts" are the members, each with its login
 * password, its "customer" block (legacy/LOGIN_CSP) and one block per query it answers. legacy/LOGIN_CSP
 * checks the number and password; legacy/UPDATE_PASSWORD checks the old password and keeps the new one
 * (state "legacy.passwords"); legacy/CHECK_USER_BY_ROCID_MSISDN checks a number against its holder's ID
 * number ("rocid"), after which legacy/UPDATE_MEMBER_PASSWORD_BY_MSISDN sets that number's password; the
 * voice tariff change offers the member's "changeable_voice" plans, takes a change confirmed with the
 * member's password as the ordered plan (from the first of next month) and lists the changes made
 * (state "legacy.ordered", "legacy.tariffRecords"); each query of "queries" answers the block of the member whose number the
 * request's "msisdn" field names; each answer of "public" (the same for everyone: news, stores...) is
 * served as it is; each switch of "switches" (its query and its update) answers the
 * member's setting ("function_status", "Y" or "N") and keeps what the update's "functionStatus" sets
 * (state "legacy.switches"); legacy/ABROAD_STATUS_UPDATE (a travel scenario) keeps each setting it sends, its
 * "roming" as the roaming switch's. A failed check is answered with an error status and the server's message in
 * "process_result".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "legacy/PAGE_INFO", request -> {
            JsonObject content = new JsonObject();
            content.add("page_info", data(server).get("page_info").deepCopy());
            JsonObject answer = ok("");
            answer.add("page_content_info", content);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/LOGIN_CSP", request -> {
            JsonObject account = account(server, request.field("username"));
            if (account == null || !password(server, account).equals(request.field("password"))) {
                return StubServer.Response.json(401, fail("E0101", "門號或密碼錯誤"));
            }
            JsonObject answer = ok("");
            answer.add("customer", account.get("customer").deepCopy());
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_PASSWORD", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !password(server, account).equals(request.field("password"))) {
                return StubServer.Response.json(401, fail("E0102", "原密碼錯誤"));
            }
            passwords(server).put(request.field("msisdn"), request.field("newPassword"));
            return StubServer.Response.json(ok("密碼變更成功"));
        });
        server.on("POST", "legacy/inqueryChangeableVoiceTariffUrl", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            JsonObject info = new JsonObject();
            info.add("rateplans", account.get("changeable_voice").deepCopy());
            JsonObject answer = ok("");
            answer.add("rateplan_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/inqueryOrderedVoiceTariffUrl", request -> {
            JsonObject ordered = ordered(server).get(request.field("msisdn"));
            JsonObject future = new JsonObject();
            // the ordered plan travels as JSON text; none is the empty string
            future.addProperty("rateplan", ordered == null ? "" : ordered.toString());
            JsonObject answer = ok("");
            answer.add("future_rateplan", future);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/changeVoiceTariffUrl", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null || !password(server, account).equals(request.field("wmPassword"))) {
                return StubServer.Response.json(401, fail("E0105", "密碼錯誤"));
            }
            JsonObject plan = null;
            for (JsonElement each : account.getAsJsonArray("changeable_voice")) {
                if (each.getAsJsonObject().get("offer_code").getAsString().equals(request.field("newRatePlanCode"))) plan = each.getAsJsonObject();
            }
            if (plan == null) return StubServer.Response.json(400, fail("E0106", "無此資費"));
            String from = java.time.LocalDate.now().plusMonths(1).withDayOfMonth(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            JsonObject ordered = new JsonObject();
            ordered.addProperty("effective_date", from);
            ordered.addProperty("offer_code", plan.get("offer_code").getAsString());
            ordered.addProperty("rate_description", "");
            ordered.addProperty("rate_name", plan.get("rate_name").getAsString());
            ordered(server).put(msisdn, ordered);
            JsonObject record = new JsonObject();
            record.addProperty("effective_date", from);
            record.addProperty("rate_name", plan.get("rate_name").getAsString());
            record.addProperty("rate_type", "語音");
            records(server).computeIfAbsent(msisdn, k -> new JsonArray()).add(record);
            return StubServer.Response.json(ok("資費異動申請完成，將於" + from + "生效"));
        });
        server.on("POST", "legacy/inqueryVoiceMessageTariffChangeRecordUrl", request -> {
            JsonObject info = new JsonObject();
            JsonArray made = records(server).get(request.field("msisdn"));
            info.add("rateplans", made == null ? new JsonArray() : made.deepCopy());
            JsonObject answer = ok("");
            answer.add("rateplan_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/CHECK_USER_BY_ROCID_MSISDN", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.get("rocid").getAsString().equalsIgnoreCase(String.valueOf(request.field("rocid")))) {
                return StubServer.Response.json(403, fail("E0103", "門號與身分證字號不符"));
            }
            verified(server).put(request.field("msisdn"), Boolean.TRUE);
            return StubServer.Response.json(ok("身分驗證成功"));
        });
        server.on("POST", "legacy/UPDATE_MEMBER_PASSWORD_BY_MSISDN", request -> {
            String msisdn = request.field("msisdn");
            if (msisdn == null || verified(server).remove(msisdn) == null || request.field("newPassword") == null) {
                return StubServer.Response.json(403, fail("E0104", "請先完成身分驗證"));
            }
            passwords(server).put(msisdn, request.field("newPassword"));
            return StubServer.Response.json(ok("登入密碼設定完成"));
        });
        for (Map.Entry<String, JsonElement> each : data(server).getAsJsonObject("public").entrySet()) {
            String name = each.getKey();
            server.on("POST", "legacy/" + name, request -> {
                JsonObject answer = ok("");
                for (Map.Entry<String, JsonElement> block : data(server).getAsJsonObject("public").getAsJsonObject(name).entrySet()) {
                    answer.add(block.getKey(), block.getValue().deepCopy());
                }
                return StubServer.Response.json(answer);
            });
        }
        for (Map.Entry<String, JsonElement> each : data(server).getAsJsonObject("switches").entrySet()) {
            registerSwitch(server, each.getKey(), each.getValue().getAsString());
        }
        // a travel scenario sets several of the member's settings at once; its roaming setting is the roaming switch's
        server.on("POST", "legacy/ABROAD_STATUS_UPDATE", request -> {
            String msisdn = request.field("msisdn");
            if (account(server, msisdn) == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            String[][] settings = {{"voiceMail", "voiceMail"}, {"mobileInternet", "mobileInternet"}, {"idd", "idd"}, {"roming", "ROMING_STATUS_QUERY"}};
            for (String[] setting : settings) {
                String value = request.field(setting[0]);
                if (value != null && !("Y".equals(value) || "N".equals(value))) return StubServer.Response.json(400, fail("E0400", "設定失敗"));
            }
            for (String[] setting : settings) {
                String value = request.field(setting[0]);
                if (value != null) switches(server).put(msisdn + "/" + setting[1], value);
            }
            return StubServer.Response.json(ok("「" + request.field("scenario") + "」設定完成"));
        });
        for (Map.Entry<String, JsonElement> query : data(server).getAsJsonObject("queries").entrySet()) {
            String block = query.getValue().getAsString();
            server.on("POST", "legacy/" + query.getKey(), request -> {
                JsonObject account = account(server, request.field("msisdn"));
                if (account == null || !account.has(block)) {
                    return StubServer.Response.json(404, fail("E0404", "查無資料"));
                }
                JsonObject answer = ok("");
                answer.add(block, account.get(block).deepCopy());
                return StubServer.Response.json(answer);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> switches(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.switches", k -> new ConcurrentHashMap<String, String>());
    }

    private static void registerSwitch(StubServer server, String query, String update) {
        server.on("POST", "legacy/" + query, request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null) return StubServer.Response.json(404, fail("E0404", "查無資料"));
            String kept = switches(server).get(request.field("msisdn") + "/" + query);
            JsonObject status = new JsonObject();
            status.addProperty("function_status", kept != null ? kept : account.getAsJsonObject("switches").get(query).getAsString());
            JsonObject answer = ok("");
            answer.add("function_status", status);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/" + update, request -> {
            String value = request.field("functionStatus");
            if (account(server, request.field("msisdn")) == null || !("Y".equals(value) || "N".equals(value))) {
                return StubServer.Response.json(400, fail("E0400", "設定失敗"));
            }
            switches(server).put(request.field("msisdn") + "/" + query, value);
            // the result inside the block named after the operation, where the update's readers look for it
            JsonObject answer = new JsonObject();
            answer.add(update.toLowerCase(), ok("Y".equals(value) ? "已開啟" : "已關閉"));
            return StubServer.Response.json(answer);
        });
    }

    private static JsonObject data(StubServer server) {
        return server.json("legacy.json").getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> passwords(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.passwords", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> ordered(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("legacy.ordered", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> records(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("legacy.tariffRecords", k -> new ConcurrentHashMap<String, JsonArray>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> verified(StubServer server) {
        return (Map<String, Boolean>) server.state.computeIfAbsent("legacy.verified", k -> new ConcurrentHashMap<String, Boolean>());
    }

    private static String password(StubServer server, JsonObject account) {
        String changed = passwords(server).get(account.getAsJsonObject("customer").get("msisdn").getAsString());
        return changed != null ? changed : account.get("password").getAsString();
    }

    private static JsonObject account(StubServer server, String msisdn) {
        for (JsonElement each : data(server).getAsJsonArray("accounts")) {
            JsonObject account = each.getAsJsonObject();
            if (account.getAsJsonObject("customer").get("msisdn").getAsString().equals(msisdn)) return account;
        }
        return null;
    }

    private static JsonObject ok(String message) {
        return result("00000", message);
    }

    private static JsonObject fail(String code, String message) {
        return result(code, message);
    }

    private static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("process_result", result);
        return answer;
    }
}
