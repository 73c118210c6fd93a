/*
 * Stand-in server endpoints (see StubServer) for the legacy home's start-up (com.pelvotec.PelvoTecVC), posted
 * like the other legacy calls to legacy/<ApiUrls name>, from data/legacyhome.json:
 * legacy/SYSTEM_PARAMETERS answers the parameters, the permissions' versions and the update message: an app whose
 * "userAppVersion" is below "latest_android_version" is offered the update, one below
 * "forced_below_android_version" must update (an app that sends no version is offered nothing);
 * legacy/PERMISSION_LIST answers the permission the request's "permissionNumber" names (404 for another);
 * legacy/HOME_SIDE_PAGE the slide menu's items, legacy/WORDING_INFO the alert wording, legacy/BANNER the banners.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public class LegacyHomeEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "legacy/SYSTEM_PARAMETERS", request -> {
            JsonObject parameters = data(server).getAsJsonObject("system_parameters");
            String version = request.field("userAppVersion");
            boolean known = version != null && !version.isEmpty();
            boolean forced = known && older(version, parameters.get("forced_below_android_version").getAsString());
            boolean offered = known && older(version, parameters.get("latest_android_version").getAsString());
            JsonObject message = new JsonObject();
            message.addProperty("isforce_update", forced ? "Y" : "N");
            message.addProperty("update", offered ? "Y" : "N");
            message.addProperty("force_wording", parameters.get("force_wording").getAsString());
            message.addProperty("update_wording", parameters.get("update_wording").getAsString());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> each : parameters.getAsJsonObject("parameters").entrySet()) {
                list.add(parameter(each.getKey(), each.getValue().getAsString()));
            }
            list.add(parameter("NewAndroidVersion", parameters.get("latest_android_version").getAsString()));
            JsonArray permissions = new JsonArray();
            for (JsonElement each : data(server).getAsJsonArray("permissions")) {
                JsonObject permission = new JsonObject();
                permission.add("permission_number", each.getAsJsonObject().get("permission_number"));
                permission.add("permission_version", each.getAsJsonObject().get("permission_version"));
                permissions.add(permission);
            }
            JsonObject info = new JsonObject();
            info.add("update_message", message);
            info.add("system_parameters", list);
            info.add("permission_version_info", permissions);
            JsonObject answer = ok();
            answer.add("system_parameters_info", info);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "legacy/PERMISSION_LIST", request -> {
            for (JsonElement each : data(server).getAsJsonArray("permissions")) {
                if (each.getAsJsonObject().get("permission_number").getAsString().equals(request.field("permissionNumber"))) {
                    JsonObject answer = ok();
                    answer.add("permission_list", each.deepCopy());
                    return StubServer.Response.json(answer);
                }
            }
            return StubServer.Response.json(404, result("E0404", "查無資料"));
        });
        block(server, "HOME_SIDE_PAGE", "home_side_page_info", "home_side");
        block(server, "WORDING_INFO", "wording_info", "wording");
        block(server, "BANNER", "banner_info", "banner");
    }

    private static void block(StubServer server, String name, String answerName, String dataName) {
        server.on("POST", "legacy/" + name, request -> {
            JsonObject answer = ok();
            answer.add(answerName, data(server).get(dataName).deepCopy());
            return StubServer.Response.json(answer);
        });
    }

    /** Whether dotted version a is below b (9.0.2 < 9.1.0). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject parameter(String name, String value) {
        JsonObject parameter = new JsonObject();
        parameter.addProperty("para_name", name);
        parameter.addProperty("para_value", value);
        return parameter;
    }

    private static JsonObject data(StubServer server) {
        return server.json("legacyhome.json").getAsJsonObject();
    }

    private static JsonObject ok() {
        return result("00000", "");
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
