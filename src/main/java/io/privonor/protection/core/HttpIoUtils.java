package io.privonor.protection.core;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class HttpIoUtils {

    /**
     * Writes the request body to the connection’s output stream, supporting gzip
     * Content-Encoding when requested by headers.
     *
     * @param request        request model
     * @param urlConnection  open connection ready for output
     * @throws IOException   if writing fails
     */
    public static void writeBody(
            final DialogClickListener request,
            final HttpURLConnection urlConnection
    ) throws IOException {
        // A null or empty body writes nothing and leaves output disabled.
        if (!TextUtils.isEmpty(request.body)) {
            DataOutputStream outputStream = null;
            try {
                urlConnection.setDoOutput(true);
                // The lookup uses the exact lower-case key, so a header stored as
                // "Content-Encoding" does not turn on gzip.
                if ("gzip".equals(request.headers.get("content-encoding"))) {
                    outputStream = new DataOutputStream(
                            new GZIPOutputStream(urlConnection.getOutputStream())
                    );
                } else {
                    outputStream = new DataOutputStream(urlConnection.getOutputStream());
                }
                outputStream.write(request.body.getBytes("UTF-8"));
                outputStream.flush();
            } finally {
                // Closing also finishes the gzip stream, which writes its trailer.
                closeQuietly(outputStream);
            }
        }
    }

    /**
     * Applies request headers onto the given connection.
     *
     * @param request        request model
     * @param urlConnection  connection to set headers on
     */
    public static void writeHeaders(
            final DialogClickListener request,
            final HttpURLConnection urlConnection
    ) {
        for (final Map.Entry<String, String> header : request.headers.entrySet()) {
            urlConnection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Reads a text stream fully and closes it.
     *
     * @param stream input stream (may be {@code null})
     * @return decoded string or empty string if {@code stream} is {@code null}
     * @throws IOException if reading fails
     */
    public static String readStream(final InputStream stream) throws IOException {
        // A null stream, such as a missing error stream, yields an empty string.
        if (stream == null) {
            return "";
        }
        BufferedReader bufferedReader = null;
        try {
            final StringBuilder buffer = new StringBuilder();
            String line;
            // Decodes with the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            // readLine drops line breaks, so a multi-line body is joined without separators.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } finally {
            // Both are closed, and close errors are ignored.
            closeQuietly(bufferedReader);
            closeQuietly(stream);
        }
    }

    /**
     * Closes a resource without propagating exceptions.
     *
     * @param closeable object to close (may be {@code null})
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (final IOException e) {
            // ignore
        }
    }
}
