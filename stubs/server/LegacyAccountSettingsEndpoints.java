/*
 * Stand-in server endpoints (see StubServer) for the legacy pages of the bill address and the single sign-on
 * web pages, posted as forms like the other legacy/<ApiUrls name> calls. The members are those of
 * data/legacy.json (their passwords as LegacyEndpoints keeps them, state "legacy.passwords"); their bill
 * addresses come from data/legacy-account-settings.json "bill_addresses". legacy/QUERY_BILL_ADDRESS answers the member's
 * address as it stands; legacy/UPDATE_BILL_ADDRESS, confirmed with the member's password or ID number, keeps
 * the address and numbers sent (state "legacy.accountSettings.addresses"); legacy/CHECK_TOKEN accepts the member's own login
 * token. The 3G to 4G upgrade: legacy/CHECK_3G_TRANSFORM_4G lets a 3G member apply ("Y"), sends one who has
 * applied on to the application sent ("E") and tells anyone else why not; legacy/QUERY_3T4_RATEPLAN offers the 4G
 * plans of data/legacy-account-settings.json "rateplans_4g"; legacy/UPDATE_3T4, confirmed with the member's password or ID number,
 * keeps the plan chosen (state "legacy.accountSettings.upgrades"). Metered data roaming: legacy/DATA_ROAMING_STATUS_QUERY lists the
 * offers of data/legacy-account-settings.json "data_roamings", each ordered by the member (with its start) or not;
 * legacy/DATA_ROAMING_STATUS_UPDATE orders the offers its "dataRoamingUpdateInfo" adds, from the start it names,
 * and cancels those it removes (state "legacy.accountSettings.dataRoamings"). A failed check is answered with an error status and the server's message in "process_result".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyAccountSettingsEndpoints implements Endpoints {

    private static final String[][] FIELDS = {{"city", "city"}, {"region", "region"}, {"address", "address"},
        {"home_phone_number", "homePhoneNumber"}, {"company_phone_number", "companyPhoneNumber"}, {"other_phone_number", "otherPhoneNumber"}};

    @Override
    public void register(StubServer server) {
        server.on("POST", "legacy/QUERY_BILL_ADDRESS", request -> {
            JsonObject address = address(server, request.field("msisdn"));
            if (address == null) return StubServer.Response.json(404, result("E0404", "查無資料"));
            JsonObject answer = result("00000", "");
            answer.add("bill_address_info", address.deepCopy());
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_BILL_ADDRESS", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            JsonObject address = address(server, msisdn);
            String secret = request.field("wmPassword");
            if (account == null || address == null || secret == null
                    || !(secret.equals(password(server, account)) || secret.equalsIgnoreCase(account.get("rocid").getAsString()))) {
                return StubServer.Response.json(401, result("E0105", "密碼錯誤"));
            }
            JsonObject changed = new JsonObject();
            for (String[] field : FIELDS) {
                String sent = request.field(field[1]);
                changed.addProperty(field[0], sent == null || "null".equals(sent) ? "" : sent);
            }
            addresses(server).put(msisdn, changed);
            return StubServer.Response.json(result("00000", "帳單地址變更完成"));
        });
        server.on("POST", "legacy/CHECK_TOKEN", request -> {
            JsonObject account = account(server, request.field("msisdn"));
            if (account == null || !account.getAsJsonObject("customer").getAsJsonObject("token").get("token").getAsString()
                    .equals(request.field("token.token"))) {
                return StubServer.Response.json(401, result("E0401", "登入逾時，請重新登入"));
            }
            return StubServer.Response.json(result("00000", ""));
        });
        server.on("POST", "legacy/CHECK_3G_TRANSFORM_4G", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            if (account == null) return StubServer.Response.json(404, result("E0404", "查無資料"));
            boolean is3G = "3G".equals(account.getAsJsonObject("customer").get("csp_subscriber_type").getAsString());
            String type = upgrades(server).containsKey(msisdn) ? "E" : is3G ? "Y" : "N";
            JsonObject answer = result("00000", "N".equals(type) ? "您的門號不需升級4G" : "");
            JsonObject info = new JsonObject();
            info.addProperty("check_type", type);
            answer.add("transform_check_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/QUERY_3T4_RATEPLAN", request -> {
            if (account(server, request.field("msisdn")) == null) return StubServer.Response.json(404, result("E0404", "查無資料"));
            JsonObject current = new JsonObject();
            current.add("rateplan", plans(server).deepCopy());
            JsonObject answer = result("00000", "");
            answer.add("current_rateplan", current);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/UPDATE_3T4", request -> {
            String msisdn = request.field("msisdn");
            JsonObject account = account(server, msisdn);
            String secret = request.field("wmPassword");
            if (account == null || secret == null
                    || !(secret.equals(password(server, account)) || secret.equalsIgnoreCase(account.get("rocid").getAsString()))) {
                return StubServer.Response.json(401, result("E0105", "密碼錯誤"));
            }
            for (JsonElement each : plans(server)) {
                if (each.getAsJsonObject().get("offer_code").getAsString().equals(request.field("vasOfferCode"))) {
                    upgrades(server).put(msisdn, request.field("vasOfferCode"));
                    return StubServer.Response.json(result("00000", "4G升級申請完成：" + each.getAsJsonObject().get("rate_name").getAsString()));
                }
            }
            return StubServer.Response.json(400, result("E0106", "無此資費"));
        });
        server.on("POST", "legacy/DATA_ROAMING_STATUS_QUERY", request -> {
            String msisdn = request.field("msisdn");
            if (account(server, msisdn) == null) return StubServer.Response.json(404, result("E0404", "查無資料"));
            Map<String, JsonObject> ordered = dataRoamings(server, msisdn);
            com.google.gson.JsonArray offers = new com.google.gson.JsonArray();
            for (JsonElement each : server.json("legacy-account-settings.json").getAsJsonObject().getAsJsonArray("data_roamings")) {
                JsonObject offer = each.getAsJsonObject().deepCopy();
                JsonObject start = ordered.get(offer.get("offer_code").getAsString());
                offer.addProperty("install_status", start == null ? "0" : "1");
                for (String field : new String[] {"year", "month", "date", "hour", "minute"}) {
                    offer.addProperty("start_" + field, start == null ? "" : start.get("start" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).getAsString());
                }
                offers.add(offer);
            }
            JsonObject info = new JsonObject();
            info.add("data_roamings", offers);
            info.addProperty("conflict_message", "");
            JsonObject answer = result("00000", "");
            answer.add("data_roaming_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/DATA_ROAMING_STATUS_UPDATE", request -> {
            String msisdn = request.field("msisdn");
            String sent = request.field("dataRoamingUpdateInfo");
            if (account(server, msisdn) == null || sent == null) return StubServer.Response.json(400, result("E0400", "設定失敗"));
            JsonObject update = com.google.gson.JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("dataRoamingUpdateInfo");
            Map<String, JsonObject> ordered = dataRoamings(server, msisdn);
            for (JsonElement each : update.getAsJsonArray("removeDataRoamings")) ordered.remove(each.getAsJsonObject().get("offerCode").getAsString());
            for (JsonElement each : update.getAsJsonArray("addDataRoamings")) ordered.put(each.getAsJsonObject().get("offerCode").getAsString(), each.getAsJsonObject());
            return StubServer.Response.json(result("00000", "數據漫遊設定完成"));
        });
    }

    /** The metered data-roaming offers the member has ordered, by offer code, each with its start as the update sent it. */
    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> dataRoamings(StubServer server, String msisdn) {
        Map<String, Map<String, JsonObject>> all = (Map<String, Map<String, JsonObject>>) server.state.computeIfAbsent("legacy.accountSettings.dataRoamings", k -> new ConcurrentHashMap<String, Map<String, JsonObject>>());
        return all.computeIfAbsent(msisdn, k -> new ConcurrentHashMap<String, JsonObject>());
    }

    private static com.google.gson.JsonArray plans(StubServer server) {
        return server.json("legacy-account-settings.json").getAsJsonObject().getAsJsonArray("rateplans_4g");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> upgrades(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("legacy.accountSettings.upgrades", k -> new ConcurrentHashMap<String, String>());
    }

    /** The member's bill address as it stands: the last one sent, else the data's. */
    private static JsonObject address(StubServer server, String msisdn) {
        if (msisdn == null) return null;
        JsonObject changed = addresses(server).get(msisdn);
        if (changed != null) return changed;
        JsonElement given = server.json("legacy-account-settings.json").getAsJsonObject().getAsJsonObject("bill_addresses").get(msisdn);
        return given == null ? null : given.getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> addresses(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("legacy.accountSettings.addresses", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static String password(StubServer server, JsonObject account) {
        Object changed = server.state.get("legacy.passwords");
        String msisdn = account.getAsJsonObject("customer").get("msisdn").getAsString();
        if (changed instanceof Map && ((Map<String, String>) changed).get(msisdn) != null) return ((Map<String, String>) changed).get(msisdn);
        return account.get("password").getAsString();
    }

    private static JsonObject account(StubServer server, String msisdn) {
        for (JsonElement each : server.json("legacy.json").getAsJsonObject().getAsJsonArray("accounts")) {
            JsonObject account = each.getAsJsonObject();
            if (account.getAsJsonObject("customer").get("msisdn").getAsString().equals(msisdn)) return account;
        }
        return null;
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
