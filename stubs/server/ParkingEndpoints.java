/*
 * Stand-in server endpoints (see StubServer) for the parking fee flow (P14): the PTB request path
 * that the app's FridayWalletApi sends every parking call to, told apart by the "api" named in the
 * request's payloadData. Management units and unpaid slips come from data/parking.json; paying a
 * slip takes it off the unpaid list and adds it to the payment history.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ParkingEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "financial/ptb/sendptbrequest", request -> {
            JsonObject payload = JsonParser.parseString(request.json().getAsJsonObject().get("payloadData").getAsString()).getAsJsonObject();
            JsonObject content = payload.has("content") ? payload.getAsJsonObject("content") : new JsonObject();
            String api = payload.get("api").getAsString();
            synchronized (ParkingEndpoints.class) {
                switch (api) {
                    case "S12": return answer("E0000", "OK", result("data", data(server).getAsJsonArray("mangUnits")));
                    case "S09": return queryFee(server, content);
                    case "S10": return pay(server, content);
                    case "S13": return answer("E0000", "OK", result("data", history(server)));
                    default: return answer("E9999", "unsupported api " + api, null);
                }
            }
        });
    }

    /** The parking data, copied into the server's state on first use so that payments are kept. */
    private static JsonObject data(StubServer server) {
        return (JsonObject) server.state.computeIfAbsent("parking", key -> server.json("parking.json"));
    }

    @SuppressWarnings("unchecked")
    private static JsonArray history(StubServer server) {
        return (JsonArray) server.state.computeIfAbsent("parking.history", key -> new JsonArray());
    }

    /** The unpaid slips of the given slip number, or of the car, at the given management unit. */
    private static StubServer.Response queryFee(StubServer server, JsonObject content) {
        String mangUnitId = text(content, "mangUnitId");
        String slipNo = text(content, "slipNo");
        String carId = text(content, "carId") != null ? text(content, "carId") : text(content, "ticketNo");
        JsonArray found = new JsonArray();
        for (JsonElement e : data(server).getAsJsonArray("slips")) {
            JsonObject slip = e.getAsJsonObject();
            if (mangUnitId != null && !mangUnitId.equals(text(slip, "mangUnitId"))) continue;
            if (slipNo != null && !slipNo.isEmpty() ? slipNo.equals(text(slip, "slipNo")) : carId != null && carId.equals(text(slip, "carId"))) {
                found.add(withUnit(server, slip));
            }
        }
        if (found.size() == 0) return answer("E0001", "no unpaid parking fee", null);
        return answer("E0000", "OK", result("feeInfo", found));
    }

    /** Pays each named slip that is still unpaid; a slip already paid or unknown fails on its own line. */
    private static StubServer.Response pay(StubServer server, JsonObject content) {
        JsonArray slips = data(server).getAsJsonArray("slips");
        JsonArray charged = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("feeInfo")) {
            JsonObject fee = e.getAsJsonObject();
            JsonObject slip = null;
            for (JsonElement s : slips) {
                if (text(s.getAsJsonObject(), "slipNo").equals(text(fee, "slipNo")) && text(s.getAsJsonObject(), "mangUnitId").equals(text(fee, "mangUnitId"))) slip = s.getAsJsonObject();
            }
            JsonObject line = slip == null ? fee.deepCopy() : withUnit(server, slip);
            line.addProperty("chargeNo", "CH" + (history(server).size() + 1));
            line.addProperty("payMethod", text(content, "payMethod"));
            if (slip == null || !text(slip, "openAmt").equals(text(fee, "openAmt"))) {
                line.addProperty("status", "F");
                line.addProperty("chargeFailDesc", slip == null ? "slip not found or already paid" : "amount does not match");
            } else {
                slips.remove(slip);
                line.addProperty("status", "S");
                line.addProperty("paidAmt", text(slip, "openAmt"));
                history(server).add(line);
            }
            charged.add(line);
        }
        return answer("E0000", "OK", result("data", charged));
    }

    private static JsonObject withUnit(StubServer server, JsonObject slip) {
        JsonObject line = slip.deepCopy();
        for (JsonElement u : data(server).getAsJsonArray("mangUnits")) {
            JsonObject unit = u.getAsJsonObject();
            if (text(unit, "mangUnitId").equals(text(slip, "mangUnitId"))) {
                for (String key : new String[] {"mangUnitName", "mangUnitShortName", "mangUnitTinyName", "areaCode"}) line.add(key, unit.get(key));
            }
        }
        return line;
    }

    private static JsonObject result(String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, items);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** The PTB answer: a code, a message and the response data as a JSON string. */
    private static StubServer.Response answer(String code, String message, JsonObject responseData) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (responseData != null) body.addProperty("responseData", responseData.toString());
        return StubServer.Response.json(body);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
