package io.privonor.core.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetUtils {

    /**
     * A null or empty body is skipped entirely, so output is never enabled and no request body is
     * sent.
     */
    public static void writeBody(HttpRequestConfig request, HttpsURLConnection conn) throws IOException {
        if (!TextUtils.isEmpty(request.payload)) {
            DataOutputStream os = null;
            try {
                conn.setDoOutput(true);

                String encoding = request.headers.get("content-encoding");
                // The lookup is case-sensitive: only a lowercase "content-encoding" key with value
                // "gzip" compresses the body.
                if ("gzip".equals(encoding)) {
                    os = new DataOutputStream(new GZIPOutputStream(conn.getOutputStream()));
                } else {
                    os = new DataOutputStream(conn.getOutputStream());
                }
                os.write(request.payload.getBytes("UTF-8"));
                os.flush();
            } finally {
                // GZIPOutputStream writes its trailer on close, not on flush, so this close
                // completes a gzip body.
                closeQuietly(os);
            }
        }
    }

    /**
     * Returns "" for a null stream. Line breaks are dropped, so "a\nb" reads as "ab". Both the
     * reader and the given stream get closed.
     */
    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        BufferedReader reader = null;
        try {
            final StringBuilder result = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } finally {
            closeQuietly(reader);
            closeQuietly(in);
        }
    }

    /**
     * Null is ignored and close failures are only logged, so this never throws.
     */
    public static void closeQuietly(Closeable closable) {
        try {
            if (closable == null) {
                return;
            }
            closable.close();
        } catch (final IOException ex) {
            Log.e("PrivonorNetwork", "Unable to close the stream", ex);
        }
    }
}
