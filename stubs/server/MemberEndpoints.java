/*
 * Stand-in server endpoints (see StubServer) for the member area: the e-store orders of a number
 * (MemberService.getEStoreOrders, member/v1/eStoreOrders), from data/member.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MemberEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "member/v1/eStoreOrders", request -> eStoreOrders(server, request.json().getAsJsonObject()));
    }

    /** The orders placed with the request's msisdn (only the one numbered cono when it is given); none is E00002. */
    private static StubServer.Response eStoreOrders(StubServer server, JsonObject parameter) {
        String msisdn = text(parameter, "msisdn");
        String cono = text(parameter, "cono");
        JsonArray found = new JsonArray();
        for (JsonElement order : server.json("member.json").getAsJsonObject().getAsJsonArray("eStoreOrders")) {
            JsonObject record = order.getAsJsonObject();
            if (record.get("msisdn").getAsString().equals(msisdn) && (cono.isEmpty() || record.get("cono").getAsString().equals(cono))) {
                JsonObject copy = record.deepCopy();
                copy.remove("msisdn");
                found.add(copy);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("returnCode", found.size() == 0 ? "E00002" : "S00000");
        body.add("orderRecords", found);
        body.addProperty("errorMsg", found.size() == 0 ? "no orders" : "");
        return StubServer.Response.json(body);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
