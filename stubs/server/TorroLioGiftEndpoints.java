/*
 * Stand-in server endpoints (see StubServer) for gifting coins (app.torrolio.TorroLioGiftCalls): the
 * OTP request of SuperAppApi.getTorroLioOtpCode hands out a token per signed-in account, and the
 * transfer of DspMiddleApi.doTransferTorroLioWithOtp succeeds (status 200) only with that token, a
 * non-empty code, a receiver number and a positive amount; otherwise it answers status 999 with the
 * error texts the app shows.
 */
package server;

import com.google.gson.JsonObject;

import java.util.UUID;

public class TorroLioGiftEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "dsp/super-app/torroLio/otpCode", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            if (account == null) return unauthorized();
            String token = UUID.randomUUID().toString();
            RetrofitEndpoints.state(server, "torroLio.otpToken").put(account.get("userId").getAsString(), token);
            JsonObject result = new JsonObject();
            result.addProperty("otpToken", token);
            return envelope(200, "OK", result);
        });
        server.on("POST", "dsp/middle/member/torroLioTransfer", request -> {
            JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
            if (account == null) return unauthorized();
            JsonObject transfer = request.json().getAsJsonObject().getAsJsonObject("transfer");
            String issued = RetrofitEndpoints.state(server, "torroLio.otpToken").get(account.get("userId").getAsString());
            boolean tokenOk = issued != null && transfer.has("otpToken") && !transfer.get("otpToken").isJsonNull()
                    && issued.equals(transfer.get("otpToken").getAsString());
            boolean codeOk = transfer.has("otpCode") && !transfer.get("otpCode").getAsString().isEmpty();
            boolean receiverOk = transfer.has("toMsisdn") && !transfer.get("toMsisdn").getAsString().isEmpty();
            boolean amountOk = transfer.has("torrolio") && transfer.get("torrolio").getAsInt() > 0;
            JsonObject result = new JsonObject();
            if (tokenOk && codeOk && receiverOk && amountOk) {
                RetrofitEndpoints.state(server, "torroLio.otpToken").remove(account.get("userId").getAsString());
                result.addProperty("responseCode", "200");
                result.addProperty("responseDesc", "success");
                return envelope(200, "OK", result);
            }
            JsonObject error = new JsonObject();
            error.addProperty("title", "轉贈失敗");
            error.addProperty("content", tokenOk && codeOk ? "轉贈資料有誤" : "驗證碼錯誤或已失效");
            error.addProperty("trackItemName", "轉贈失敗_我知道了");
            error.addProperty("isBackToInfo", false);
            result.addProperty("responseCode", "9003");
            result.addProperty("responseDesc", "failed");
            result.add("error", error);
            return envelope(999, "failed", result);
        });
    }

    private static StubServer.Response unauthorized() {
        JsonObject body = new JsonObject();
        body.addProperty("error", "invalid_token");
        return StubServer.Response.json(401, body);
    }

    private static StubServer.Response envelope(int status, String message, JsonObject result) {
        JsonObject output = new JsonObject();
        output.addProperty("status", status);
        output.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("output", output);
        body.add("result", result);
        return StubServer.Response.json(body);
    }
}
