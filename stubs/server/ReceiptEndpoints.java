/*
 * Stand-in server endpoints (see StubServer) for the e-invoice carrier's registration and its
 * forgotten verification code, and the donation of a receipt to a charity unit (com.pelvotec.retrofit's
 * FridayWalletService and app.api's FridayWalletApi): the carriers registered with the ministry are in data/receipt.json (phone,
 * e-mail, barcode); a registration adds one (kept in state "receipt.registered", phone -> e-mail), a
 * code request is counted per phone (state "receipt.codeResent").
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiptEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/financial/v1.0/registerbarcode", r -> registerCarrier(server, r));
        server.on("POST", "dsp/financial/v1.0/resendverifycode", r -> resendCode(server, r));
        server.on("POST", "dsp/financial/v1.0/querydonateunit", r -> donateUnits(server));
        server.on("POST", "dsp/financial/v1.0/donateinvoice", r -> donate(server, r));
    }

    private static StubServer.Response donateUnits(StubServer server) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("message", "");
        answer.add("donateUnits", server.json("receipt.json").getAsJsonObject().get("donateUnits"));
        return StubServer.Response.json(answer);
    }

    /**
     * Donates one of the signed-in member's receipts (data/p1.json) to a unit of data/receipt.json;
     * a receipt is donated once (state "receipt.donated", receipt number -> unit number).
     */
    private static StubServer.Response donate(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        JsonObject answer = new JsonObject();
        if (account == null) {
            answer.addProperty("error", "invalid_token");
            return StubServer.Response.json(401, answer);
        }
        JsonElement parsed = request.json();
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        String number = text(body, "invoiceNumber");
        String unit = text(body, "donateNumber");
        boolean known = false;
        JsonObject member = server.json("p1.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(account.get("userId").getAsString());
        for (JsonElement e : member == null ? new com.google.gson.JsonArray() : member.getAsJsonArray("receipts")) {
            known |= e.getAsJsonObject().get("invNum").getAsString().equals(number);
        }
        boolean unitKnown = false;
        for (JsonElement e : server.json("receipt.json").getAsJsonObject().getAsJsonArray("donateUnits")) {
            unitKnown |= e.getAsJsonObject().get("donateNo").getAsString().equals(unit);
        }
        if (!known || !unitKnown) {
            answer.addProperty("code", "4040");
            answer.addProperty("message", "no such receipt or unit");
        } else if (state(server, "receipt.donated").putIfAbsent(number, unit) != null) {
            answer.addProperty("code", "2001");
            answer.addProperty("message", "receipt already donated");
        } else {
            answer.addProperty("code", "0000");
            answer.addProperty("message", "donated");
        }
        return StubServer.Response.json(answer);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> state(StubServer server, String key) {
        return (Map<String, String>) server.state.computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
    }

    /** The e-mail a phone number is registered with, or null. */
    private static String registeredEmail(StubServer server, String mobile) {
        for (JsonElement e : server.json("receipt.json").getAsJsonObject().getAsJsonArray("carriers")) {
            JsonObject carrier = e.getAsJsonObject();
            if (carrier.get("mobile").getAsString().equals(mobile)) return carrier.get("email").getAsString();
        }
        return state(server, "receipt.registered").get(mobile);
    }

    private static String text(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    /** 200 with the new carrier for a phone not yet registered, 906 for one that is. */
    private static StubServer.Response registerCarrier(StubServer server, StubServer.Request request) {
        JsonElement parsed = request.json();
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        String mobile = text(body, "mobile");
        String email = text(body, "email");
        JsonObject answer = new JsonObject();
        if (!mobile.matches("09\\d{8}") || !email.contains("@")) {
            answer.addProperty("code", "901");
            answer.addProperty("msg", "phone number or e-mail is not valid");
        } else if (registeredEmail(server, mobile) != null) {
            answer.addProperty("code", "906");
            answer.addProperty("msg", "phone number already registered");
        } else {
            state(server, "receipt.registered").put(mobile, email);
            answer.addProperty("code", "200");
            answer.addProperty("msg", "registered");
            answer.addProperty("phoneNo", mobile);
            answer.addProperty("email", email);
            answer.addProperty("cardType", "3J0002");
            answer.addProperty("emailValidation", "N");
        }
        return StubServer.Response.json(answer);
    }

    /** 0000 when the phone is registered with this e-mail (a new code is sent), 1002 otherwise. */
    private static StubServer.Response resendCode(StubServer server, StubServer.Request request) {
        JsonElement parsed = request.json();
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        String mobile = text(body, "mobile");
        String email = text(body, "email");
        JsonObject answer = new JsonObject();
        if (!mobile.isEmpty() && email.equalsIgnoreCase(registeredEmail(server, mobile))) {
            state(server, "receipt.codeResent").merge(mobile, "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "verification code sent");
        } else {
            answer.addProperty("code", "1002");
            answer.addProperty("msg", "phone number and e-mail do not match a carrier");
        }
        return StubServer.Response.json(answer);
    }
}
