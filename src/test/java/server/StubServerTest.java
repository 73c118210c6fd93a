package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class StubServerTest {

    private static String[] post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("pelvotec.server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String[] {String.valueOf(code), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    /**
     * This test's server is one of its own (the tests' sandbox has another), so the address it sets is put back
     * afterwards: the sandbox's code that reads the address later would otherwise call this one.
     */
    @Test
    public void refreshTokenRotatesTheStoredRefreshToken() throws Exception {
        String sandboxServer = System.getProperty(StubServer.PROPERTY);
        StubServer.start();
        try {
            rotates();
        } finally {
            StubServer.stop();
            if (sandboxServer == null) System.clearProperty(StubServer.PROPERTY);
            else System.setProperty(StubServer.PROPERTY, sandboxServer);
        }
    }

    private static void rotates() throws Exception {
        String[] first = post("token-proxy-api/queryToken", "grant_type=refresh_token&refresh_token=rt-1001&deviceId=d&brand=b");
        assertEquals("200", first[0]);
        JsonObject token = JsonParser.parseString(first[1]).getAsJsonObject();
        assertTrue(token.get("access_token").getAsString().startsWith("at-1001-"));
        assertEquals(1800, token.get("expires_in").getAsInt());

        // the old refresh token is spent; the new one works
        assertEquals("400", post("token-proxy-api/queryToken", "grant_type=refresh_token&refresh_token=rt-1001")[0]);
        assertEquals("200", post("token-proxy-api/queryToken", "grant_type=refresh_token&refresh_token=" + token.get("refresh_token").getAsString())[0]);
        assertEquals("404", post("no/such/path", "")[0]);
    }
}
