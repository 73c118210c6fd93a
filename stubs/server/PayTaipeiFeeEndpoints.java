/*
 * Stand-in server answers (see StubServer) for the PayTaipei fee lookup and payment: the PTB request
 * path's "findFee" and "payFee" apis, which ParkingEndpoints (the path's one route) hands on here. The unpaid bills come
 * from data/paytaipei.json; a lookup finds the bills of the fee type (sysId) that match every identifier
 * the request names (a medical bill by national ID, visit date and hospital; a water bill by its
 * water number; a local tax bill by its three barcodes; a tuition bill by its slip number or a
 * scanned code's token; a zoo ticket by the ticket machine's QR code, "qrCodeFindFee").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PayTaipeiFeeEndpoints {

    /** The detail fields that identify a bill, as the request names them. */
    private static final String[] KEYS = {"idNo", "seq", "hospitalCode", "waterRegId", "identity", "slipNo", "custom_id", "parameter1", "parameter2", "parameter3", "token", "url"};

    static StubServer.Response findFee(StubServer server, JsonObject content) {
        String type = text(content, "sysId");
        JsonObject detail = content.has("detail") ? content.getAsJsonObject("detail").deepCopy() : new JsonObject();
        // A bill scanned from a Pay Taipei code is named by the code's token.
        if (text(content, "token") != null) detail.addProperty("token", text(content, "token"));
        JsonArray found = new JsonArray();
        int total = 0;
        for (JsonElement e : bills(server)) {
            JsonObject bill = e.getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equals(text(bill, "sysId"))) continue;
            boolean matches = true;
            boolean named = false;
            for (String key : KEYS) {
                String wanted = text(detail, key);
                if (wanted == null || wanted.isEmpty()) continue;
                named = true;
                if (!wanted.equalsIgnoreCase(text(bill.getAsJsonObject("match"), key))) matches = false;
            }
            if (!named || !matches) continue;
            JsonObject line = bill.deepCopy();
            line.remove("match");
            found.add(line);
            total += Integer.parseInt(text(bill, "serviceFee"));
        }
        if (found.size() == 0) return answer("E0001", "no unpaid fee", null);
        JsonObject data = new JsonObject();
        data.addProperty("totalFee", String.valueOf(total));
        data.add("payMethods", data(server).getAsJsonArray("payMethods"));
        data.add("details", found);
        return answer("E0000", "OK", data);
    }

    /** The bills a scanned ticket machine's QR code ("qrCodeFindFee", its url) stands for. */
    static StubServer.Response qrFindFee(StubServer server, JsonObject content) {
        JsonObject detail = new JsonObject();
        detail.addProperty("url", text(content, "url"));
        JsonObject query = new JsonObject();
        query.add("detail", detail);
        return findFee(server, query);
    }

    /**
     * Pays the named bills ("payFee"): a bill still unpaid, at its amount, is charged ("S") and leaves
     * the unpaid list; any other detail fails on its own line.
     */
    static StubServer.Response payFee(StubServer server, JsonObject content) {
        JsonArray details = new JsonArray();
        int paid = 0;
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
        for (JsonElement e : content.getAsJsonArray("details")) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject bill = null;
            for (JsonElement b : bills(server)) {
                if (text(b.getAsJsonObject(), "slipSeq").equals(text(wanted, "slipSeq"))) bill = b.getAsJsonObject();
            }
            JsonObject line = new JsonObject();
            line.addProperty("slipSeq", text(wanted, "slipSeq"));
            line.addProperty("chargeTs", now);
            if (bill == null) {
                line.addProperty("statusCode", "F");
                line.addProperty("errMsg", "bill not found or already paid");
            } else {
                bills(server).remove(bill);
                paid += Integer.parseInt(text(bill, "salePrice"));
                line.addProperty("chargeNo", "PT" + System.nanoTime());
                line.addProperty("storeDesc", text(bill, "storeDesc"));
                line.addProperty("listPrice", text(bill, "listPrice"));
                line.addProperty("salePrice", text(bill, "salePrice"));
                line.addProperty("statusCode", "S");
            }
            details.add(line);
        }
        JsonArray payments = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("payments")) {
            JsonObject payment = new JsonObject();
            payment.addProperty("payMethod", text(e.getAsJsonObject(), "payMethod"));
            payment.addProperty("pricePaid", String.valueOf(paid));
            payment.addProperty("pricePayable", text(e.getAsJsonObject(), "price"));
            payments.add(payment);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalFee", "0");
        data.add("payments", payments);
        data.add("details", details);
        return answer("E0000", "OK", data);
    }

    private static JsonObject data(StubServer server) {
        return (JsonObject) server.state.computeIfAbsent("paytaipei", key -> server.json("paytaipei.json"));
    }

    private static JsonArray bills(StubServer server) {
        return data(server).getAsJsonArray("bills");
    }

    private static StubServer.Response answer(String code, String message, JsonObject responseData) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (responseData != null) body.addProperty("responseData", responseData.toString());
        return StubServer.Response.json(body);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
