/*
 * Stand-in server endpoint (see StubServer) for the EBPP SOAP bill PDF, API005 (soap005, the app's
 * BillSoapParameter050101): the bill of the request's InvoiceID among the invoices that data/telecom.json's
 * "ebpp" section holds for the request's UserId, answered as BinaryData, the Base64 of a one-page PDF made
 * from that bill: its invoice id and each of its fields, one a line, in the reader's built-in Traditional
 * Chinese font (MSung-Light, nothing embedded). An unknown subscriber gets Status 1, an unknown invoice
 * Status 2, and neither has BinaryData. Registered before TelecomEndpoints' ebpp/{path}, which answers the
 * other EBPP queries.
 */
package server;

import static server.RetrofitEndpoints.escape;
import static server.TelecomEndpoints.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.w3c.dom.Element;

public class BillPdfEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("POST", "dsp/crmapi/app/v1/ebpp/soap005", r -> billPdf(server, r));
    }

    private static StubServer.Response billPdf(StubServer server, StubServer.Request request) throws Exception {
        Element ebpp = TelecomEndpoints.ebppDocument(request);
        String invoiceId = text(ebpp, "InvoiceID");
        JsonElement subscriber = server.json("telecom.json").getAsJsonObject().getAsJsonObject("ebpp").get(text(ebpp, "UserId"));
        JsonElement invoice = subscriber == null ? null : subscriber.getAsJsonObject().getAsJsonObject("invoices").get(invoiceId);
        StringBuilder out = new StringBuilder("<EBPP APIId=\"").append(escape(ebpp.getAttribute("APIId"))).append("\"><TrackingID>")
                .append(UUID.randomUUID()).append("</TrackingID>");
        if (subscriber == null) {
            out.append("<Status>1</Status><Description>unknown subscriber</Description>");
        } else if (invoice == null) {
            out.append("<Status>2</Status><Description>no bill ").append(escape(invoiceId)).append("</Description>");
        } else {
            List<String> lines = new ArrayList<>();
            lines.add("InvoiceID: " + invoiceId);
            for (Map.Entry<String, JsonElement> e : invoice.getAsJsonObject().getAsJsonObject("bill").entrySet()) {
                lines.add(e.getKey() + ": " + e.getValue().getAsString());
            }
            out.append("<Status>0</Status><Description>OK</Description><InvoiceID>").append(escape(invoiceId))
                    .append("</InvoiceID><BinaryData>").append(Base64.getEncoder().encodeToString(pdf(lines))).append("</BinaryData>");
        }
        out.append("</EBPP>");
        return RetrofitEndpoints.soap(out.toString());
    }

    /** A one-page A4 PDF showing the lines top down, each as UTF-16 text of a CJK font the reader supplies. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" <");
            for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) text.append(String.format("%02X", b & 0xff));
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type0 /BaseFont /MSung-Light /Encoding /UniCNS-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /MSung-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (CNS1) /Supplement 0 >> /FontDescriptor 7 0 R >>",
            "<< /Type /FontDescriptor /FontName /MSung-Light /Flags 6 /FontBBox [-160 -249 1015 888] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>",
        };
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            write(pdf, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = pdf.size();
        write(pdf, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String ascii) {
        out.writeBytes(ascii.getBytes(StandardCharsets.US_ASCII));
    }
}
