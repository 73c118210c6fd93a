/*
 * Stand-in server endpoints (see StubServer) for the receipt carrier's login status that the app's
 * FridayWalletApi.updateStatus sends ("N" once the carrier signed out): the status is kept per
 * signed-in account and answered with the code/msg body of the other carrier calls.
 */
package server;

import com.google.gson.JsonObject;

public class ReceiptStatusEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/financial/v1.0/updatestatus", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            JsonObject body = new JsonObject();
            if (account == null) {
                body.addProperty("error", "invalid_token");
                return StubServer.Response.json(401, body);
            }
            String status = request.field("status");
            if (status == null || status.isEmpty()) {
                body.addProperty("code", "3000");
                body.addProperty("msg", "no status");
                return StubServer.Response.json(body);
            }
            RetrofitEndpoints.state(server, "receipt.carrierStatus").put(account.get("userId").getAsString(), status);
            body.addProperty("code", "0000");
            body.addProperty("msg", "status updated");
            return StubServer.Response.json(body);
        });
    }
}
