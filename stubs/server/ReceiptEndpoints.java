/*
 * Stand-in server endpoints (see StubServer) for the e-invoice carrier's registration and its
 * forgotten verification code, and the donation of a receipt to a charity unit (com.pelvotec.retrofit's
 * FridayWalletService and app.api's FridayWalletApi): the carriers registered with the ministry are in data/receipt.json (phone,
 * e-mail, barcode); a registration adds one (kept in state "receipt.registered", phone -> e-mail), a
 * code request is counted per phone (state "receipt.codeResent"). The receipt record (app.api's
 * DspMiddleApi.queryReceiptList) lists a period's receipts: the signed-in carrier's (data/retrofit.json, dated
 * relative to today, see dated) and the paper receipts the member scanned (FridayWalletApi.scanReceipt,
 * kept in state "receipt.scanned").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiptEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/financial/v1.0/registerbarcode", r -> registerCarrier(server, r));
        server.on("POST", "dsp/financial/v1.0/resendverifycode", r -> resendCode(server, r));
        server.on("POST", "dsp/financial/v1.0/querydonateunit", r -> donateUnits(server));
        server.on("POST", "dsp/financial/v1.0/donateinvoice", r -> donate(server, r));
        server.on("GET", "dsp/middle/receipt/list", r -> receiptList(server, r));
        server.on("POST", "dsp/financial/v1.0/queryInvoiceDetailV2", r -> saveScanned(server, r));
    }

    private static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /**
     * Gives each of the member's receipts (retrofit.json) that names its "period" (0 the current two-month
     * period, 1 the one before, ...) and its "day" in it (1 the period's first day) the invoiceDate
     * (yyyy/MM/dd) that makes, today at the latest, so the data never goes stale.
     */
    static JsonObject dated(JsonObject member) {
        if (member == null || !member.has("receipts")) return member;
        LocalDate today = LocalDate.now();
        LocalDate current = today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 2);
        for (JsonElement e : member.getAsJsonArray("receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (!receipt.has("period")) continue;
            LocalDate date = current.minusMonths(2L * receipt.get("period").getAsInt()).plusDays(receipt.get("day").getAsInt() - 1);
            receipt.addProperty("invoiceDate", (date.isAfter(today) ? today : date).format(SLASH));
        }
        return member;
    }

    /**
     * The receipts dated within the query's start..end (yyyy/MM/dd): the carrier's when the member's
     * carrier is signed in, and the paper receipts the member scanned (type "M"); 9999 without a period.
     */
    private static StubServer.Response receiptList(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        JsonObject answer = new JsonObject();
        if (account == null) {
            answer.addProperty("error", "invalid_token");
            return StubServer.Response.json(401, answer);
        }
        String start = request.field("start");
        String end = request.field("end");
        if (start == null || end == null || !start.matches("\\d{4}/\\d{2}/\\d{2}") || !end.matches("\\d{4}/\\d{2}/\\d{2}")) {
            answer.addProperty("code", "9999");
            answer.addProperty("message", "start and end (yyyy/MM/dd) are required");
            return StubServer.Response.json(answer);
        }
        String id = account.get("userId").getAsString();
        JsonArray all = new JsonArray();
        JsonObject member = server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(id);
        if (member != null && RetrofitEndpoints.state(server, "retrofit.carrier").containsKey(id)) all.addAll(dated(member).getAsJsonArray("receipts"));
        for (Map.Entry<String, String> e : state(server, "receipt.scanned").entrySet()) {
            if (e.getKey().startsWith(id + "/")) all.add(JsonParser.parseString(e.getValue()));
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String date = row.get("invoiceDate").getAsString();
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                row.remove("details");
                row.remove("period");
                row.remove("day");
                found.add(row);
            }
        }
        answer.addProperty("code", "0000");
        answer.addProperty("message", "");
        answer.add("invoices", found);
        return StubServer.Response.json(answer);
    }

    /**
     * Saves a scanned paper receipt to the member's record (ScanReceiptParameter: invNum, invDate as
     * the QR code's yyyMMdd in the Minguo calendar, amount as its 8 hex digits, sellerID,
     * randomNumber): answers its detail, the seller named from data/receipt.json; it waits for the
     * ministry's check (status "P"). A receipt saved again stays one; 9001 for a number or date not
     * in the code's form.
     */
    private static StubServer.Response saveScanned(StubServer server, StubServer.Request request) {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        JsonObject answer = new JsonObject();
        if (account == null) {
            answer.addProperty("error", "invalid_token");
            return StubServer.Response.json(401, answer);
        }
        JsonElement parsed = request.json();
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        String number = text(body, "invNum");
        String minguo = text(body, "invDate");
        String amount = text(body, "amount");
        if (!number.matches("[A-Z]{2}\\d{8}") || !minguo.matches("\\d{7}")) {
            answer.addProperty("code", "9001");
            answer.addProperty("message", "invoice number or date is not valid");
            return StubServer.Response.json(answer);
        }
        String date = (Integer.parseInt(minguo.substring(0, 3)) + 1911) + "/" + minguo.substring(3, 5) + "/" + minguo.substring(5);
        String total = amount.matches("[0-9A-Fa-f]{8}") ? String.valueOf(Long.parseLong(amount, 16)) : amount.matches("\\d+") ? amount : "0";
        JsonElement seller = server.json("receipt.json").getAsJsonObject().getAsJsonObject("sellers").get(text(body, "sellerID"));
        JsonObject row = new JsonObject();
        row.addProperty("invNum", number);
        row.addProperty("sellerName", seller == null ? "" : seller.getAsString());
        row.addProperty("amount", total);
        row.addProperty("invoiceDate", date);
        row.addProperty("status", "P");
        row.addProperty("type", "M");
        row.addProperty("winningAmount", "0");
        state(server, "receipt.scanned").put(account.get("userId").getAsString() + "/" + number, row.toString());
        answer.addProperty("code", "0000");
        answer.addProperty("message", "saved");
        answer.addProperty("invNum", number);
        answer.addProperty("invDate", date.replace('/', '.'));
        answer.addProperty("sellerName", row.get("sellerName").getAsString());
        answer.addProperty("amount", total);
        answer.add("details", new JsonArray());
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response donateUnits(StubServer server) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("message", "");
        answer.add("donateUnits", server.json("receipt.json").getAsJsonObject().get("donateUnits"));
        return StubServer.Response.json(answer);
    }

    /**
     * Donates one of the signed-in member's receipts (data/retrofit.json) to a unit of data/receipt.json;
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
        JsonObject member = server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(account.get("userId").getAsString());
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
