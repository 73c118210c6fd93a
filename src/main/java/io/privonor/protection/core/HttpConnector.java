package io.privonor.protection.core;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Minimal HTTP wrapper built on {@link HttpURLConnection}.
 *
 * <h3>Threading</h3>
 * <p>
 * {@link #request(DialogClickListener)} executes on the caller’s thread.
 * {@link #requestAsync(DialogClickListener, HttpCallback)} runs the request on
 * the network executor, returns immediately and delivers the result on the
 * Android main thread.
 * </p>
 *
 * <h3>Security</h3>
 * <p>
 * Only HTTPS connections are accepted.
 * </p>
 *
 * <h3>Error handling</h3>
 * <p>
 * Any {@link Exception} encountered is mapped to a synthetic HTTP 702 and
 * wrapped in {@link HttpStatusException}. A non-2xx HTTP response is reported by
 * {@code HttpResult} together with an {@link HttpStatusException} holding the error body.
 * </p>
 */
public final class HttpConnector {

    /**
     * Asynchronously performs an HTTP request and returns the result to the callback.
     *
     * <p>
     * The method returns immediately; the actual network I/O is posted on the
     * network executor. The callback is invoked on the main thread.
     * </p>
     *
     * @param request   HTTP specification
     * @param callback  result or error callback
     */
    public static void requestAsync(final DialogClickListener request, final HttpCallback callback) {
        try {
            TaskExecutor.getInstance().submitToNetworkWithResult(() -> request(request),  new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    HttpResult response = (HttpResult) result;
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });

        } catch (final Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Executes the given HTTP request.
     *
     * @param request HTTP request specification
     * @return {@link HttpResult} wrapper, always non-null
     */
    private static HttpResult doRequest(final DialogClickListener request) {
        HttpURLConnection connection = null;
        try {
            final URLConnection urlConnection = openConnection2(request);
            // Plain http is rejected here, although openConnection2 accepts any URL starting with
            // "http".
            if (!(urlConnection instanceof HttpsURLConnection)) {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            connection = (HttpsURLConnection) urlConnection;
            connection.setRequestMethod(request.method);

            // Headers and then the body must be written before connect(); writing the body opens
            // the output stream.
            HttpIoUtils.writeHeaders(request, connection);
            HttpIoUtils.writeBody(request, connection);
            connection.connect();
            final int responseCode = connection.getResponseCode();

            // Only a 2xx response reads the body. Any other code reads the error stream into the
            // exception instead.
            if (responseCode >= 200 && responseCode < 300) {
                return new HttpResult(responseCode,  readResponse(connection), null);

            } else {
                return new HttpResult(responseCode, null, new HttpStatusException("Http Error", HttpIoUtils.readStream(connection.getErrorStream()), responseCode));
            }
        } catch (Exception e) {
            // Any exception, including the HTTPS check and the 700 host error, is reported as code
            // 702.
            return new HttpResult(702, null,  new HttpStatusException(e));
        } finally {
            // Disconnect always runs, and only after the response has been read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Performs an HTTP request synchronously on the caller’s thread.
     *
     * <p><b>Warning:</b> " MUST NOT " call this from the Android main thread.
     * Use {@link #requestAsync(DialogClickListener, HttpCallback)} instead.</p>
     *
     * @param request fully formed HTTP request
     * @return result wrapper; never {@code null}
     */
    public static HttpResult request(final DialogClickListener request) {
        return doRequest(request);
    }

    /**
     * Reads an HTTP response from the given connection, handling gzip-compressed bodies.
     *
     * @param httpURLConnection the connection instance
     * @return response string
     * @throws IOException if stream reading fails
     */
    private static String readResponse(final HttpURLConnection httpURLConnection) throws IOException {
        // The body is decompressed only when the server declares gzip encoding.
        if ("gzip".equals(httpURLConnection.getContentEncoding())) {
            return HttpIoUtils.readStream(new GZIPInputStream(httpURLConnection.getInputStream()));
        }
        return HttpIoUtils.readStream(httpURLConnection.getInputStream());
    }

    /**
     * Opens an {@link URLConnection} to the target URL with the query parameters appended.
     *
     * @param request the HTTP request specification
     * @return a new {@link URLConnection}, not yet connected
     * @throws IOException if opening the connection fails
     * @throws HttpStatusException if the URL does not start with "http"
     */
    private static URLConnection openConnection2(final DialogClickListener request) throws IOException, HttpStatusException {
        // Only the prefix is checked, so both "http" and "https" URLs pass.
        if (!request.url.startsWith("http")) {
            throw new HttpStatusException("There is no HOST for the provided url: " + request.url, 700);
        }


        final StringBuilder builder = new StringBuilder();
        builder.append(request.url);

        if (request.queryParams != null && !request.queryParams.isEmpty()) {
            int i = 0;
            for (Map.Entry<String, String> next : request.queryParams.entrySet()) {
                try {
                    // The first parameter gets "?" and later ones "&". Only the values are
                    // URL-encoded; for example {a=1, b=x y} gives url?a=1&b=x+y.
                    if (i == 0) {
                        builder.append("?");
                    } else {
                        builder.append("&");
                    }
                    builder.append(String.format("%s=%s", next.getKey(), URLEncoder.encode((String) next.getValue(), "UTF-8")));
                    // i counts appended parameters, so a skipped parameter does not change the
                    // separators.
                    i++;
                } catch (final UnsupportedEncodingException e) {
                    // the parameter is skipped
                }
            }
        }

        String urlString = builder.toString();

        // Firebase Performance instrumentation wraps the connection; the cast turns the result
        // back into a URLConnection.
        final URLConnection urlConnection =  (URLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString).openConnection());
        // Both timeouts are in milliseconds and come from the request.
        urlConnection.setConnectTimeout(request.connectTimeout);
        urlConnection.setReadTimeout(request.readTimeout);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(true);
        return urlConnection;
    }
}
