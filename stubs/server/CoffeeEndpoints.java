/*
 * Stand-in server endpoints (see StubServer) for the coffee screens: the coffee vouchers' barcodes and
 * the coffee give/receive history, answered from data/coffee.json for the account that the bearer
 * token was handed to (StartEndpoints), or for the data file's first account without one; the
 * barcodes also those that the account's exchanges made (TicketsEndpoints, member/voucher/use).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CoffeeEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "member/v1/vouchers/barcodes", request -> barcodes(server, request));
        server.on("GET", "member/v1/passOn/history", request -> history(server, request));
    }

    private static JsonObject account(StubServer server, StubServer.Request request) {
        JsonObject data = server.json("coffee.json").getAsJsonObject();
        JsonObject owner = StartEndpoints.accountOf(server, request.header("Authorization"));
        String userId = owner == null ? data.keySet().iterator().next() : owner.get("userId").getAsString();
        return data.has(userId) ? data.getAsJsonObject(userId) : new JsonObject();
    }

    /** The unused barcodes of one voucher, the served ones and those exchanges made, grouped by product as the app reads them. */
    private static StubServer.Response barcodes(StubServer server, StubServer.Request request) {
        String voucherId = request.field("voucherId");
        JsonArray products = new JsonArray();
        JsonArray all = account(server, request).getAsJsonArray("barcodes");
        all = all == null ? new JsonArray() : all.deepCopy();
        all.addAll(TicketsEndpoints.madeBarcodes(server, TicketsEndpoints.userId(server, request)));
        for (JsonElement element : all) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            JsonArray kept = new JsonArray();
            for (JsonElement barcode : product.getAsJsonArray("barcodes")) {
                if (barcode.getAsJsonObject().get("voucher_id").getAsString().equals(voucherId)) kept.add(barcode);
            }
            if (kept.size() > 0) {
                product.add("barcodes", kept);
                products.add(product);
            }
        }
        JsonObject data = new JsonObject();
        data.add("userAvailableBarcode", products);
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 200);
        body.addProperty("message", "OK");
        body.add("data", data);
        return StubServer.Response.json(body);
    }

    /** One page (1-based pageNum) of the history, newest first as kept in the data file. */
    private static StubServer.Response history(StubServer server, StubServer.Request request) {
        int pageNum = Integer.parseInt(request.field("pageNum"));
        int pageSize = Integer.parseInt(request.field("pageSize"));
        JsonArray all = account(server, request).getAsJsonArray("history");
        if (all == null) all = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) page.add(all.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("message", "OK");
        body.addProperty("count", page.size());
        body.addProperty("offset", from);
        body.addProperty("total", all.size());
        body.addProperty("more", from + page.size() < all.size());
        body.add("result", page);
        return StubServer.Response.json(body);
    }
}
