/*
 * Stand-in server endpoints (see StubServer) for com.pelvotec.retrofit's services: the member's level
 * and points, the password, the electronic-receipt wallet (terms, carrier barcode, winning numbers),
 * the session id, the token revoke, the app-update settings and the bill SOAP queries. Members are
 * told apart by the access token that StartEndpoints handed out; their data is in data/p1.json, and
 * what a request changes (terms accepted, carrier signed in or out, password, points) is kept in
 * state. The paths are the ones app.api names where both name the same endpoint.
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

public class P1Endpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("GET", "dsp/middle/member/level", r -> member(server, r, m -> level(m)));
        server.on("GET", "dsp/middle/member/torroLioBalance", r -> member(server, r, m -> torroLio(m)));
        server.on("POST", "member/changePassword", r -> member(server, r, m -> changePassword(server, r, m)));
        // The wallet's terms: com.pelvotec.retrofit's FridayWalletService and app.api's FridayWalletApi
        // name them under two given paths each, one endpoint.
        for (String path : new String[] {"dsp/financial/v1.0/checkstatus", "financial/checkstatusv2"}) {
            server.on("POST", path, r -> member(server, r, m -> checkStatus(server, m)));
        }
        for (String path : new String[] {"dsp/financial/v1.0/confirmtandc", "financial/confirmtandc"}) {
            server.on("POST", path, r -> member(server, r, m -> {
                state(server, "p1.tandcConfirmed").put(m.get("userId").getAsString(), server.json("p1.json").getAsJsonObject().getAsJsonObject("tandc").get("version").getAsString());
                return StubServer.Response.json(json("flag", true));
            }));
        }
        server.on("POST", "dsp/financial/v1.0/getwinninglist", r -> {
            JsonObject body = json("code", "0000");
            body.addProperty("message", "");
            body.add("winningNumbers", server.json("p1.json").getAsJsonObject().get("winningNumbers"));
            return StubServer.Response.json(body);
        });
        server.on("POST", "dsp/financial/v1.0/geteinvoicedata", r -> member(server, r, m -> carrierStatus(server, m)));
        server.on("POST", "dsp/financial/v1.0/addaccountbarcode", r -> member(server, r, m -> carrierLogin(server, r, m)));
        server.on("POST", "dsp/financial/v1.0/removeaccountbarcode", r -> member(server, r, m -> {
            boolean was = state(server, "p1.carrier").remove(m.get("userId").getAsString()) != null;
            return codeMsg(was ? "0000" : "3000", was ? "signed out" : "no carrier signed in");
        }));
        server.on("*", "session/getSessionId", r -> session(server, r));
        server.on("POST", "token-proxy-api/revokeToken", r -> revoke(server, r));
        server.on("GET", "sys/v1/appUpdate", r -> StubServer.Response.json(server.json("p1.json").getAsJsonObject().get("appUpdate")));
        server.on("POST", "dsp/crmapi/app/v1/ebpp/{path}", r -> billSoap(server, r));
    }

    interface MemberHandler {
        StubServer.Response handle(JsonObject member) throws Exception;
    }

    /** Runs the handler with the member's record (account and p1.json data), or answers 401. */
    private static StubServer.Response member(StubServer server, StubServer.Request request, MemberHandler handler) throws Exception {
        JsonObject account = StartEndpoints.accountOf(server, request.header("Authorization"));
        if (account == null) return StubServer.Response.json(401, json("error", "invalid_token"));
        String id = account.get("userId").getAsString();
        JsonObject member = server.json("p1.json").getAsJsonObject().getAsJsonObject("members").getAsJsonObject(id).deepCopy();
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
        return middle(body);
    }

    private static StubServer.Response torroLio(JsonObject m) {
        return middle(m.getAsJsonObject("torroLio"));
    }

    private static StubServer.Response changePassword(StubServer server, StubServer.Request request, JsonObject m) {
        JsonObject body = request.json().getAsJsonObject();
        String id = m.get("userId").getAsString();
        String current = state(server, "p1.password").getOrDefault(id, m.get("password").getAsString());
        if (!current.equals(body.get("oldPassword").getAsString())) {
            return StubServer.Response.json(400, codeBody("400", "old password does not match"));
        }
        state(server, "p1.password").put(id, body.get("newPassword").getAsString());
        return StubServer.Response.json(codeBody("200", "password changed"));
    }

    private static JsonObject codeBody(String code, String message) {
        JsonObject body = json("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static StubServer.Response checkStatus(StubServer server, JsonObject m) {
        JsonObject tandc = server.json("p1.json").getAsJsonObject().getAsJsonObject("tandc");
        String accepted = state(server, "p1.tandcConfirmed").get(m.get("userId").getAsString());
        boolean current = tandc.get("version").getAsString().equals(accepted);
        JsonObject body = json("isNew", accepted == null ? "Y" : "N");
        body.addProperty("tandcVersion", tandc.get("version").getAsString());
        body.addProperty("tandc", current ? "" : tandc.get("text").getAsString());
        return StubServer.Response.json(body);
    }

    private static StubServer.Response carrierStatus(StubServer server, JsonObject m) {
        String barcode = state(server, "p1.carrier").get(m.get("userId").getAsString());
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
        String barcode = body.has("mobile") ? body.get("mobile").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        if (!carrier.get("barcode").getAsString().equals(barcode) || !carrier.get("password").getAsString().equals(password)) {
            return codeMsg("1001", "barcode or verification code is wrong");
        }
        state(server, "p1.carrier").put(m.get("userId").getAsString(), barcode);
        return codeMsg("0000", "signed in");
    }

    /** A session for an access token (form field, query or bearer header) that the token service handed out. */
    private static StubServer.Response session(StubServer server, StubServer.Request request) {
        String token = request.field("access_token");
        JsonObject account = StartEndpoints.accountOf(server, token != null ? token : request.header("Authorization"));
        if (account == null) return StubServer.Response.json(401, json("error", "invalid_token"));
        String sessionId = "sid-" + account.get("userId").getAsString() + "-" + UUID.randomUUID();
        state(server, "p1.sessions").put(sessionId, account.get("userId").getAsString());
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
        for (Map.Entry<String, JsonElement> e : server.json("p1.json").getAsJsonObject().getAsJsonObject("members").entrySet()) {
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
        String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body><ns1:getInfoResponse xmlns:ns1=\"http://servlet.mgr.ws.ebpp.telco.example\">"
                + "<getInfoReturn xsi:type=\"xsd:string\">" + escape(out.toString()) + "</getInfoReturn>"
                + "</ns1:getInfoResponse></soapenv:Body></soapenv:Envelope>";
        return new StubServer.Response(200, "text/xml; charset=utf-8", soap);
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).getLength() == 0 ? "" : parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
