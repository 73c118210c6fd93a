/*
 * Stand-in server endpoints (see StubServer) for the parking fee flow: the PTB request path
 * that the app's FridayWalletApi sends every parking call to, told apart by the "api" named in the
 * request's payloadData. Management units, unpaid slips and the cars registered for auto-pay (S11) come from data/parking.json; paying a
 * slip takes it off the unpaid list and adds it to the payment history (which starts from the
 * data file's past payments); the member's billing ways (P02) come from there too. The PayTaipei
 * fee lookup and payment on the same path ("findFee", "payFee") are answered by PayTaipeiFeeEndpoints.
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
                    case "S13": return history(server, content);
                    case "S11": return registeredCars(server);
                    case "findFee": return PayTaipeiFeeEndpoints.findFee(server, content);
                    case "payFee": return PayTaipeiFeeEndpoints.payFee(server, content);
                    case "qrCodeFindFee": return PayTaipeiFeeEndpoints.qrFindFee(server, content);
                    case "P02": return billingWays(server, content);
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
        return (JsonArray) server.state.computeIfAbsent("parking.history", key -> data(server).has("history") ? data(server).getAsJsonArray("history") : new JsonArray());
    }

    /** The payments, newest first, of the given car or of every car, with the cars that have any. */
    private static StubServer.Response history(StubServer server, JsonObject content) {
        String carId = text(content, "carId");
        JsonArray data = new JsonArray();
        JsonArray cars = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (int i = history(server).size() - 1; i >= 0; i--) {
            JsonObject line = history(server).get(i).getAsJsonObject();
            if (seen.add(text(line, "carId"))) {
                JsonObject car = new JsonObject();
                car.add("carId", line.get("carId"));
                car.add("carKind", line.get("carKind"));
                cars.add(car);
            }
            if (carId == null || carId.isEmpty() || carId.equals(text(line, "carId"))) data.add(line);
        }
        JsonObject responseData = result("data", data);
        responseData.getAsJsonObject("result").add("carInfo", cars);
        return answer("E0000", "OK", responseData);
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
        // The charge goes to the member's active billing way that the request's updateId names.
        boolean wayKnown = false;
        for (JsonElement w : data(server).getAsJsonArray("billingWays")) {
            if ("A".equals(text(w.getAsJsonObject(), "status")) && text(w.getAsJsonObject(), "updateId").equals(text(content, "updateId"))) wayKnown = true;
        }
        JsonArray charged = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("feeInfo")) {
            JsonObject fee = e.getAsJsonObject();
            JsonObject slip = null;
            for (JsonElement s : slips) {
                if (text(s.getAsJsonObject(), "slipNo").equals(text(fee, "slipNo")) && text(s.getAsJsonObject(), "mangUnitId").equals(text(fee, "mangUnitId"))) slip = s.getAsJsonObject();
            }
            JsonObject line = slip == null ? fee.deepCopy() : withUnit(server, slip);
            line.addProperty("chargeNo", "CH" + (history(server).size() + 1));
            line.addProperty("chargeTs", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
            line.addProperty("payMethod", text(content, "payMethod"));
            if (slip == null || !text(slip, "openAmt").equals(text(fee, "openAmt")) || !wayKnown) {
                line.addProperty("status", "F");
                line.addProperty("chargeStatusDesc", "繳費失敗");
                line.addProperty("chargeFailDesc", slip == null ? "slip not found or already paid" : !wayKnown ? "billing way not found" : "amount does not match");
            } else {
                slips.remove(slip);
                // S20900 is the PTB's status of a completed charge.
                line.addProperty("status", "S20900");
                line.addProperty("chargeStatusDesc", "繳費成功");
                line.addProperty("paidAmt", text(slip, "openAmt"));
                line.addProperty("payTaipeiInvMsgMask", "");
                history(server).add(line);
            }
            charged.add(line);
        }
        return answer("E0000", "OK", result("data", charged));
    }

    /** The cars registered for parking auto-pay (S11), with each management unit's service status. */
    private static StubServer.Response registeredCars(StubServer server) {
        JsonArray cars = data(server).has("cars") ? data(server).getAsJsonArray("cars") : new JsonArray();
        JsonObject result = new JsonObject();
        result.add("carInfo", cars);
        result.addProperty("payMethod", "PB");
        result.addProperty("quantityCurr", String.valueOf(cars.size()));
        result.addProperty("quantityMax", "5");
        JsonObject responseData = new JsonObject();
        responseData.add("result", result);
        return answer("E0000", "OK", responseData);
    }

    /** The member's billing ways (P02); with filterDeActive "true", only the active ones. */
    private static StubServer.Response billingWays(StubServer server, JsonObject content) {
        JsonArray ways = new JsonArray();
        for (JsonElement e : data(server).getAsJsonArray("billingWays")) {
            if (!"true".equals(text(content, "filterDeActive")) || "A".equals(text(e.getAsJsonObject(), "status"))) ways.add(e);
        }
        JsonObject responseData = new JsonObject();
        responseData.add("paymentInfos", ways);
        return answer("E0000", "OK", responseData);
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
