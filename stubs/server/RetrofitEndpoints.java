/*
 * Stand-in server endpoints (see StubServer) for com.pelvotec.retrofit's services: the member's level
 * and points, whether the bulletin has news for the member, the password, the electronic-receipt wallet
 * (terms, carrier barcode, winning numbers), winning receipts, the session id, the token revoke, the app-update settings and the bill SOAP queries. Members are
 * told apart by the access token that StartEndpoints handed out; their data is in data/retrofit.json, and
 * what a request changes (terms accepted, carrier signed in or out, password, points) is kept in
 * state. The paths are the ones app.api names where both name the same endpoint; where both
 * services give their own path for one endpoint, both are served alike.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.StringReader;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class RetrofitEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "dsp/middle/member/level", r -> member(server, r, m -> level(m)));
        server.on("GET", "dsp/middle/member/torroLioBalance", r -> member(server, r, m -> torroLio(m)));
        // Whether the bulletin has news the member hasn't seen (the member tab's dot): the member's hasLatestNews, else false.
        server.on("GET", "dsp/middle/bulletin/hasLatestNews", r -> member(server, r, m -> {
            JsonObject body = json("success", true);
            body.addProperty("message", "");
            body.addProperty("result", m.has("hasLatestNews") && m.get("hasLatestNews").getAsBoolean());
            return StubServer.Response.json(body);
        }));
        server.on("POST", "member/changePassword", r -> member(server, r, m -> changePassword(server, r, m)));
        // The wallet's terms: com.pelvotec.retrofit's FridayWalletService and app.api's FridayWalletApi
        // name them under two given paths each, one endpoint.
        for (String path : new String[] {"dsp/financial/v1.0/checkstatus", "financial/checkstatusv2"}) {
            server.on("POST", path, r -> member(server, r, m -> checkStatus(server, m)));
        }
        for (String path : new String[] {"dsp/financial/v1.0/confirmtandc", "financial/confirmtandc"}) {
            server.on("POST", path, r -> member(server, r, m -> {
                state(server, "retrofit.tandcConfirmed").put(m.get("userId").getAsString(), server.json("retrofit.json").getAsJsonObject().getAsJsonObject("tandc").get("version").getAsString());
                return StubServer.Response.json(json("flag", true));
            }));
        }
        server.on("POST", "dsp/financial/v1.0/getwinninglist", r -> {
            JsonObject body = json("code", "0000");
            body.addProperty("message", "");
            body.add("winningNumbers", server.json("retrofit.json").getAsJsonObject().get("winningNumbers"));
            return StubServer.Response.json(body);
        });
        server.on("POST", "dsp/financial/v1.0/geteinvoicedata", r -> member(server, r, m -> carrierStatus(server, m)));
        server.on("POST", "dsp/financial/v1.0/addaccountbarcode", r -> member(server, r, m -> carrierLogin(server, r, m)));
        server.on("POST", "dsp/financial/v1.0/removeaccountbarcode", r -> member(server, r, m -> {
            boolean was = state(server, "retrofit.carrier").remove(m.get("userId").getAsString()) != null;
            return codeMsg(was ? "0000" : "3000", was ? "signed out" : "no carrier signed in");
        }));
        server.on("GET", "member/v1/profile", r -> member(server, r, m -> profile(server, m)));
        server.on("PUT", "member/v1/profile", r -> member(server, r, m -> updateProfile(server, r, m)));
        // Receipts on the carrier: the plain and the QR list and detail answer from the same data.
        for (String path : new String[] {"dsp/financial/v1.0/getinvoicelistforuser", "dsp/financial/v1.0/getinvoiceqrlistforuse"}) {
            server.on("POST", path, r -> member(server, r, m -> receipts(server, r, m)));
        }
        for (String path : new String[] {"dsp/financial/v1.0/getinvoicedetail", "dsp/financial/v1.0/getinvoiceqrdetail"}) {
            server.on("POST", path, r -> member(server, r, m -> receiptDetail(r, m)));
        }
        // The winning receipts of the two-month period that holds the request's date: the QR list those
        // of type QR, the plain list the others (the app adds the two lists up).
        for (String path : new String[] {"dsp/financial/v1.0/getwinninginvoicelistforuser", "dsp/financial/v1.0/getwinninginvoiceqrlistforuser"}) {
            boolean qr = path.contains("qrlist");
            server.on("POST", path, r -> member(server, r, m -> winningReceipts(r, m, qr)));
        }
        // FridayWalletService's PTB path is the one ParkingEndpoints serves under app.api's path.
        server.on("POST", "dsp/financial/v1.0/ptb/sendptbrequest", r -> forward(server, r, "financial/ptb/sendptbrequest"));
        server.on("GET", "member/recommendInfo", r -> member(server, r, m -> recommendInfo(server, m)));
        server.on("POST", "member/v1/promoAgent", r -> member(server, r, m -> registerPromoAgent(server, r, m)));
        server.on("GET", "member/campaign/list", r -> {
            JsonObject body = json("responseCode", "200");
            body.addProperty("responseDesc", "success");
            body.add("responseBody", server.json("retrofit.json").getAsJsonObject().get("campaigns"));
            return StubServer.Response.json(body);
        });
        server.on("*", "session/getSessionId", r -> session(server, r));
        server.on("POST", "token-proxy-api/revokeToken", r -> revoke(server, r));
        // The settings as published: state "retrofit.appUpdate" when set (a newer release's), else data/retrofit.json's.
        server.on("GET", "sys/v1/appUpdate", r -> StubServer.Response.json(server.state.getOrDefault("retrofit.appUpdate", server.json("retrofit.json").getAsJsonObject().get("appUpdate"))));
        server.on("POST", "dsp/crmapi/app/v1/invoice/getBalanceByAccountWithBillType", r -> accountBill(server, r));
        server.on("POST", "dsp/crmapi/app/v1/ebpp/soap004", r -> billSoap(server, r));
    }

    interface MemberHandler {
        StubServer.Response handle(JsonObject member) throws Exception;
    }

    /** Runs the handler with the member's record (account and retrofit.json data), or answers 401. */
    private static StubServer.Response member(StubServer server, StubServer.Request request, MemberHandler handler) throws Exception {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) return StubServer.Response.json(401, json("error", "invalid_token"));
        String id = account.get("userId").getAsString();
        JsonObject member = ReceiptEndpoints.dated(server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(id).deepCopy());
        for (Map.Entry<String, JsonElement> e : account.entrySet()) member.add(e.getKey(), e.getValue());
        return handler.handle(member);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> state(StubServer server, String key) {
        return (Map<String, String>) server.state.computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
    }

    private static JsonObject json(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, StubServer.GSON.toJsonTree(value));
        return o;
    }

    private static StubServer.Response codeMsg(String code, String msg) {
        JsonObject body = json("code", code);
        body.addProperty("msg", msg);
        return StubServer.Response.json(body);
    }

    /** The DSP middle envelope: output (status, message) and result (code, description, body). */
    private static StubServer.Response middle(JsonObject responseBody) {
        JsonObject output = json("status", 200);
        output.addProperty("message", "OK");
        JsonObject result = json("responseCode", "200");
        result.addProperty("responseDesc", "success");
        result.add("responseBody", responseBody);
        JsonObject body = new JsonObject();
        body.add("output", output);
        body.add("result", result);
        return StubServer.Response.json(body);
    }

    private static StubServer.Response level(JsonObject m) {
        JsonObject body = json("level", m.get("level").getAsString());
        body.addProperty("expiredDate", m.get("levelExpiredDate").getAsString());
        body.addProperty("fetUnifyId", m.get("userId").getAsString());
        // The star level, its F coins and its dates (the member level page's figures), where the data has them.
        if (m.has("levelDetail")) {
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("levelDetail").entrySet()) body.add(e.getKey(), e.getValue());
        }
        return middle(body);
    }

    private static StubServer.Response torroLio(JsonObject m) {
        return middle(m.getAsJsonObject("torroLio"));
    }

    private static StubServer.Response changePassword(StubServer server, StubServer.Request request, JsonObject m) {
        JsonObject body = request.json().getAsJsonObject();
        String id = m.get("userId").getAsString();
        String current = state(server, "retrofit.password").getOrDefault(id, m.get("password").getAsString());
        // A refused change answers in the form the page reads (another code than "0000", with its
        // message): ApiHelper's safeApiCall turns an HTTP error into an empty response.
        if (!current.equals(body.get("oldPassword").getAsString())) {
            return StubServer.Response.json(codeBody("400", "old password does not match"));
        }
        state(server, "retrofit.password").put(id, body.get("newPassword").getAsString());
        return StubServer.Response.json(codeBody("0000", "password changed"));
    }

    private static JsonObject codeBody(String code, String message) {
        JsonObject body = json("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static StubServer.Response checkStatus(StubServer server, JsonObject m) {
        JsonObject tandc = server.json("retrofit.json").getAsJsonObject().getAsJsonObject("tandc");
        String accepted = state(server, "retrofit.tandcConfirmed").get(m.get("userId").getAsString());
        boolean current = tandc.get("version").getAsString().equals(accepted);
        JsonObject body = json("isNew", accepted == null ? "Y" : "N");
        body.addProperty("tandcVersion", tandc.get("version").getAsString());
        body.addProperty("tandc", current ? "" : tandc.get("text").getAsString());
        return StubServer.Response.json(body);
    }

    private static StubServer.Response carrierStatus(StubServer server, JsonObject m) {
        String barcode = state(server, "retrofit.carrier").get(m.get("userId").getAsString());
        if (barcode == null) return codeMsg("3000", "no carrier signed in");
        JsonObject body = json("code", "0000");
        body.addProperty("msg", "");
        body.addProperty("barcodeToken", barcode);
        body.addProperty("agree", "Y");
        body.addProperty("barcodeStatus", "1");
        return StubServer.Response.json(body);
    }

    private static StubServer.Response carrierLogin(StubServer server, StubServer.Request request, JsonObject m) {
        JsonObject body = request.json().getAsJsonObject();
        JsonObject carrier = m.getAsJsonObject("carrier");
        // The app (CarrierLoginViewModel.loginReceipt) sends the carrier's phone number and the
        // verification code as the hex codes of its characters.
        String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        StringBuilder hex = new StringBuilder();
        for (char c : carrier.get("password").getAsString().toCharArray()) hex.append(Integer.toHexString(c));
        if (!carrier.has("mobile") || !carrier.get("mobile").getAsString().equals(mobile) || !hex.toString().equals(password)) {
            return codeMsg("1001", "phone number or verification code is wrong");
        }
        state(server, "retrofit.carrier").put(m.get("userId").getAsString(), carrier.get("barcode").getAsString());
        return codeMsg("0000", "signed in");
    }

    /** A session for an access token (form field, query or bearer header) that the token service handed out. */
    private static StubServer.Response session(StubServer server, StubServer.Request request) {
        String token = request.field("access_token");
        JsonObject account = StartEndpoints.accountOf(server, token != null ? token : request.header("Authorization"));
        if (account == null) return StubServer.Response.json(401, json("error", "invalid_token"));
        String sessionId = "sid-" + account.get("userId").getAsString() + "-" + UUID.randomUUID();
        state(server, "retrofit.sessions").put(sessionId, account.get("userId").getAsString());
        JsonObject body = json("sessionId", sessionId);
        body.addProperty("drarevexToken", "dt-" + UUID.randomUUID());
        return StubServer.Response.json(body);
    }

    /** The refresh token stops working; an unknown one is refused. */
    private static StubServer.Response revoke(StubServer server, StubServer.Request request) {
        synchronized (StartEndpoints.class) {
            JsonObject account = StartEndpoints.accounts(server).remove(String.valueOf(request.field("refresh_token")));
            return account == null ? StubServer.Response.json(400, json("error", "invalid_grant")) : StubServer.Response.text("");
        }
    }

    /**
     * The EBPP SOAP service: the request's CDATA holds an EBPP document naming the subscriber; the
     * answer is an EBPP document inside getInfoReturn. API004 (soap004) lists the account's invoices.
     */
    private static StubServer.Response billSoap(StubServer server, StubServer.Request request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element envelope = factory.newDocumentBuilder().parse(new InputSource(new StringReader(request.body))).getDocumentElement();
        String inner = envelope.getElementsByTagName("xml").item(0).getTextContent().replaceFirst("^<\\?xml[^>]*\\?>", "");
        Element ebpp = factory.newDocumentBuilder().parse(new InputSource(new StringReader(inner))).getDocumentElement();
        String apiId = ebpp.getAttribute("APIId");
        String subscriber = text(ebpp, "UserId");
        JsonObject member = null;
        for (Map.Entry<String, JsonElement> e : server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").entrySet()) {
            if (e.getValue().getAsJsonObject().get("subscriberId").getAsString().equals(subscriber)) member = e.getValue().getAsJsonObject();
        }
        StringBuilder out = new StringBuilder("<EBPP APIId=\"").append(escape(apiId)).append("\"><TrackingID>")
                .append(UUID.randomUUID()).append("</TrackingID>");
        if (member == null) {
            out.append("<Status>1</Status><Description>unknown subscriber</Description>");
        } else if ("soap004".equals(request.pathParams.get("path"))) {
            out.append("<Status>0</Status><Description>OK</Description><InvoiceInfoList>");
            for (JsonElement invoice : member.getAsJsonArray("invoices")) {
                out.append("<Item><AccountBan>").append(escape(member.get("accountBan").getAsString())).append("</AccountBan>");
                for (Map.Entry<String, JsonElement> f : invoice.getAsJsonObject().entrySet()) {
                    out.append('<').append(f.getKey()).append('>').append(escape(f.getValue().getAsString())).append("</").append(f.getKey()).append('>');
                }
                out.append("</Item>");
            }
            out.append("</InvoiceInfoList>");
        } else {
            out.append("<Status>2</Status><Description>no data for ").append(escape(request.pathParams.get("path"))).append("</Description>");
        }
        out.append("</EBPP>");
        return soap(out.toString());
    }

    /** An EBPP answer in the SOAP envelope the app's bill service reads (its string return holds the EBPP XML). */
    static StubServer.Response soap(String ebpp) {
        String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body><ns1:getInfoResponse xmlns:ns1=\"http://servlet.mgr.ws.ebpp.telco.example\">"
                + "<getInfoReturn xsi:type=\"xsd:string\">" + escape(ebpp) + "</getInfoReturn>"
                + "</ns1:getInfoResponse></soapenv:Body></soapenv:Envelope>";
        return new StubServer.Response(200, "text/xml; charset=utf-8", soap);
    }

    /** The member's profile: the account's data with what updates changed laid over it. */
    private static JsonObject profileData(StubServer server, JsonObject m) {
        JsonObject user = new JsonObject();
        user.addProperty("id", m.get("userId").getAsLong());
        user.addProperty("msisdn", m.get("msisdn").getAsString());
        user.addProperty("name", m.get("name").getAsString());
        user.addProperty("contactName", m.get("name").getAsString());
        user.addProperty("nickName", m.get("nickName").getAsString());
        user.addProperty("birth", m.get("birth").getAsString());
        user.addProperty("contactBirthday", m.get("birth").getAsString());
        user.addProperty("email", m.get("email").getAsString());
        user.addProperty("contactEmail", m.get("email").getAsString());
        user.addProperty("paidType", m.get("paidType").getAsString());
        user.addProperty("subscriberId", m.get("subscriberId").getAsString());
        user.addProperty("accountId", m.get("accountBan").getAsString());
        String changed = state(server, "retrofit.profile").get(m.get("userId").getAsString());
        if (changed != null) {
            for (Map.Entry<String, JsonElement> e : com.google.gson.JsonParser.parseString(changed).getAsJsonObject().entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        return user;
    }

    private static StubServer.Response profile(StubServer server, JsonObject m) {
        JsonObject body = codeBody("200", "");
        body.add("userAttributes", new com.google.gson.JsonArray());
        body.add("userData", profileData(server, m));
        return StubServer.Response.json(body);
    }

    /** Keeps the fields sent (nickName, birth, gender, email, ...) for later profile reads. */
    private static StubServer.Response updateProfile(StubServer server, StubServer.Request request, JsonObject m) {
        String id = m.get("userId").getAsString();
        JsonObject changed = com.google.gson.JsonParser.parseString(state(server, "retrofit.profile").getOrDefault(id, "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : request.json().getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull()) changed.add(e.getKey(), e.getValue());
        }
        state(server, "retrofit.profile").put(id, changed.toString());
        return StubServer.Response.json(codeBody("0000", "profile updated"));
    }

    /** The member's receipts dated within startDate..endDate (yyyy/MM/dd). */
    private static StubServer.Response receipts(StubServer server, StubServer.Request request, JsonObject m) {
        JsonObject body = request.json().getAsJsonObject();
        String start = body.get("startDate").getAsString();
        String end = body.get("endDate").getAsString();
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        for (JsonElement e : m.getAsJsonArray("receipts")) {
            String date = e.getAsJsonObject().get("invoiceDate").getAsString();
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("details");
                found.add(row);
            }
        }
        JsonObject answer = json("code", "0000");
        answer.addProperty("message", "");
        answer.add("invoices", found);
        return StubServer.Response.json(answer);
    }

    /** Receipts with a winning amount in the period (Jan-Feb, Mar-Apr, ...) of the request's date (yyyy/MM/dd). */
    private static StubServer.Response winningReceipts(StubServer.Request request, JsonObject m, boolean qr) {
        String date = request.json().getAsJsonObject().get("date").getAsString();
        int month = Integer.parseInt(date.substring(5, 7));
        int first = month % 2 == 0 ? month - 1 : month;
        String start = String.format("%s/%02d/01", date.substring(0, 4), first);
        String end = String.format("%s/%02d/31", date.substring(0, 4), first + 1);
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        for (JsonElement e : m.getAsJsonArray("receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            String day = receipt.get("invoiceDate").getAsString();
            boolean ofQr = receipt.has("type") && "QR".equals(receipt.get("type").getAsString());
            if (ofQr == qr && day.compareTo(start) >= 0 && day.compareTo(end) <= 0 && !"0".equals(receipt.get("winningAmount").getAsString())) {
                JsonObject row = json("invNum", receipt.get("invNum").getAsString());
                row.addProperty("result", "Y");
                row.addProperty("amount", receipt.get("winningAmount").getAsString());
                found.add(row);
            }
        }
        JsonObject answer = json("code", "0000");
        answer.addProperty("message", "");
        answer.add("invoices", found);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response receiptDetail(StubServer.Request request, JsonObject m) {
        JsonObject body = request.json().getAsJsonObject();
        String number = body.get("invNum").getAsString();
        for (JsonElement e : m.getAsJsonArray("receipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (receipt.get("invNum").getAsString().equals(number)) {
                JsonObject answer = json("code", "0000");
                answer.addProperty("message", "");
                answer.addProperty("invNum", number);
                answer.addProperty("invDate", receipt.get("invoiceDate").getAsString().replace('/', '.'));
                answer.addProperty("sellerName", receipt.get("sellerName").getAsString());
                answer.addProperty("amount", receipt.get("amount").getAsString());
                answer.addProperty("status", receipt.get("status").getAsString());
                answer.add("details", receipt.get("details"));
                return StubServer.Response.json(answer);
            }
        }
        JsonObject answer = json("code", "4040");
        answer.addProperty("message", "no receipt " + number);
        return StubServer.Response.json(answer);
    }

    /** The latest bill of the account named in the request (accountId), or returnCode 4040. */
    private static StubServer.Response accountBill(StubServer server, StubServer.Request request) {
        JsonElement accountId = request.json().getAsJsonObject().get("accountId");
        JsonObject header = json("processName", "getBalanceByAccountWithBillType");
        for (Map.Entry<String, JsonElement> e : server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").entrySet()) {
            JsonObject member = e.getValue().getAsJsonObject();
            if (accountId != null && !accountId.isJsonNull() && member.get("accountBan").getAsString().equals(accountId.getAsString())
                    && member.getAsJsonArray("invoices").size() > 0) {
                com.google.gson.JsonArray invoices = member.getAsJsonArray("invoices");
                JsonObject latest = invoices.get(invoices.size() - 1).getAsJsonObject();
                header.addProperty("returnCode", "0000");
                header.addProperty("returnMesg", "OK");
                JsonObject body = json("returnHeader", header);
                body.addProperty("billDateYYMM", latest.get("BillDateYYMM").getAsString());
                body.addProperty("invoiceNumber", latest.get("InvoiceID").getAsString());
                body.addProperty("invoiceSubTotal_ALL", latest.get("TotalAmountDue").getAsString());
                body.addProperty("invoiceBalance", "PAID".equals(latest.get("BillStatus").getAsString()) ? "0" : latest.get("TotalAmountDue").getAsString());
                body.addProperty("dueDate", latest.get("DuteDate").getAsString());
                body.addProperty("paymentStatus", latest.get("BillStatus").getAsString());
                body.addProperty("ebppAccountNo", member.get("accountBan").getAsString());
                return StubServer.Response.json(body);
            }
        }
        header.addProperty("returnCode", "4040");
        header.addProperty("returnMesg", "no such account");
        return StubServer.Response.json(json("returnHeader", header));
    }

    /** Answers as the server answers the same request at another path. */
    private static StubServer.Response forward(StubServer server, StubServer.Request request, String path) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.address() + path).openConnection();
        connection.setRequestMethod(request.method);
        for (String header : new String[] {"Content-Type", "Authorization"}) {
            if (request.header(header) != null) connection.setRequestProperty(header, request.header(header));
        }
        if (!request.body.isEmpty()) {
            connection.setDoOutput(true);
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(request.body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        try (java.io.InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String body = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new StubServer.Response(code, String.valueOf(connection.getContentType()), body);
        }
    }

    /** The member's own referral code and how many signed up with it. */
    private static StubServer.Response recommendInfo(StubServer server, JsonObject m) {
        String id = m.get("userId").getAsString();
        JsonObject body = json("id", id);
        body.addProperty("drarevexId", id);
        body.addProperty("mgmCode", m.get("mgmCode").getAsString());
        body.addProperty("referralCount", m.get("referralCount").getAsInt() + Integer.parseInt(state(server, "retrofit.referrals").getOrDefault(id, "0")));
        // mgmResult: the referral code the member signed up under (empty while none).
        String referrer = state(server, "retrofit.referredBy").get(id);
        body.addProperty("mgmResult", referrer == null ? "" : server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(referrer).get("mgmCode").getAsString());
        return StubServer.Response.json(body);
    }

    /** Signs the member up under another member's referral code, once; the answer is plain text. */
    private static StubServer.Response registerPromoAgent(StubServer server, StubServer.Request request, JsonObject m) {
        String code = request.json().getAsJsonObject().get("mgmCode").getAsString();
        String id = m.get("userId").getAsString();
        for (Map.Entry<String, JsonElement> e : server.json("retrofit.json").getAsJsonObject().getAsJsonObject("members").entrySet()) {
            if (e.getValue().getAsJsonObject().get("mgmCode").getAsString().equalsIgnoreCase(code)) {
                if (e.getKey().equals(id)) return StubServer.Response.status(400, "own referral code");
                if (state(server, "retrofit.referredBy").putIfAbsent(id, e.getKey()) != null) return StubServer.Response.status(409, "already referred");
                state(server, "retrofit.referrals").merge(e.getKey(), "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
                return StubServer.Response.text("OK");
            }
        }
        return StubServer.Response.status(404, "no such referral code");
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).getLength() == 0 ? "" : parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
