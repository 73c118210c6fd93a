/*
 * Stand-in server endpoint (see StubServer) for the convenience-store payment barcodes of a bill
 * (DspMiddleApi.genPaymentBarcode, called by app.task.fetchPaymentBarcode for CVSBarcodePayFragment).
 * The request carries the bill's due date, cycle date and EBPP account, and its amounts
 * ("subtotal,previous balance,balance") AES/GCM-encrypted in wdf as PaymentBarcodeParameter.encrypt
 * sends them. The answer is built from the request: the full payment's three barcodes (due date YYMMDD,
 * the account, the cycle's MMDD and the subtotal in nine digits) and, when a previous balance is
 * owed, the part payment's three (the same with that balance). Text that does not decrypt gets
 * status "400" and no barcodes.
 */
package server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PartialsEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/middle/bill/paymentBarcode", request -> {
            JsonObject in = request.json().getAsJsonObject();
            JsonObject body = new JsonObject();
            String[] amounts;
            try {
                amounts = decrypt(text(in, "wdf")).split(",", -1);
            } catch (Exception e) {
                body.addProperty("status", "400");
                body.addProperty("success", false);
                body.addProperty("message", "bad wdf");
                return StubServer.Response.json(body);
            }
            String due = text(in, "dueDate").replaceAll("\\D", "");
            String cycle = text(in, "cycleDate").replaceAll("\\D", "");
            String account = text(in, "ebppAccountNo");
            JsonObject result = new JsonObject();
            result.add("fullPaymentBarcode", barcode(due, account, cycle, amounts[0]));
            if (amount(amounts.length > 1 ? amounts[1] : "") > 0) {
                result.add("partPaymentBarcode", barcode(due, account, cycle, amounts[1]));
            }
            body.addProperty("status", "200");
            body.addProperty("success", true);
            body.addProperty("message", "OK");
            body.add("result", result);
            return StubServer.Response.json(body);
        });
    }

    private static JsonObject barcode(String due, String account, String cycle, String amount) {
        JsonObject barcode = new JsonObject();
        barcode.addProperty("barcode_1", due.length() >= 8 ? due.substring(2, 8) : due);
        barcode.addProperty("barcode_2", account);
        barcode.addProperty("barcode_3", (cycle.length() >= 8 ? cycle.substring(4, 8) : cycle) + String.format("%09d", amount(amount)));
        return barcode;
    }

    private static int amount(String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    /** PaymentBarcodeParameter.encrypt undone: AES/GCM with the app's key and IV, Base64 text. */
    private static String decrypt(String wdf) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, "YOUR_GCM_IV".getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(wdf)), StandardCharsets.UTF_8);
    }
}
