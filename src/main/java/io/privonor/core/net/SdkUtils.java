package io.privonor.core.net;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class SdkUtils {

    /**
     * Runs the request on the shared TaskRunner, created on first use, and passes the result to a
     * RetryResponseHandler. Submission failures are logged, not thrown, and the request is
     * dropped.
     */
    public static void enqueueRequest(HttpRequestConfig req, ErrorNotifier notifier) {
        try {
            if (TaskRunner.instance == null) {
                TaskRunner.instance = new TaskRunner();
            }
            TaskRunner.instance.submit(
                    new Callable<HttpResult>() {
                        @Override
                        public HttpResult call() {
                            return execute(req);
                        }
                    },
                    new RetryResponseHandler(notifier)
            );
        } catch (Exception e) {
            ErrorNotifier.logError(e);
        }
    }

    public static HttpResult execute(HttpRequestConfig request) {
        return SdkUtils.performRequest(request);
    }

    /**
     * Never throws. Non-2xx responses carry the error body in the exception. Any other failure
     * becomes 702, outside the three-digit HTTP range, so it cannot clash with a server code.
     */
    public static HttpResult performRequest(HttpRequestConfig request) {
        HttpsURLConnection conn = null;
        try {
            URLConnection connection = openConnection3(request);
            // A plain http URL opens an HttpURLConnection, not an HttpsURLConnection, so it stops
            // here and the caller gets 702.
            if (!(connection instanceof HttpsURLConnection)) {
                throw new IllegalStateException(
                        "Only Https connection allowed or set allowHttp in the HttpRequest"
                );
            }
            conn = (HttpsURLConnection) connection;
            conn.setRequestMethod(request.method);
            for (Map.Entry<String, String> keys : request.headers.entrySet()) {
                conn.setRequestProperty(keys.getKey(), keys.getValue());
            }

            // The body must be written before connect() and getResponseCode(), because output
            // cannot be opened once the response is read.
            NetUtils.writeBody(request, conn);

            conn.connect();
            int responseCode = conn.getResponseCode();
            String responseBody = "";
            if (responseCode < 200 || responseCode >= 300) {
                String stream = NetUtils.readStream(conn.getErrorStream());
                return new HttpResult(responseCode, null, new HttpErrorException(stream, responseCode, 0));
            }
            responseBody = readResponseBody(conn);
            return new HttpResult(responseCode, responseBody, null);
        } catch (Exception e) {
            return new HttpResult(702, null, new HttpErrorException("HTTP request failed", e, 702));
        } finally {
            if (null != conn) {
                // disconnect() runs on every path, including error responses.
                conn.disconnect();
            }
        }
    }

    /**
     * Only 200 counts as success; other 2xx codes come back as errors carrying the response body.
     * Any exception yields 701.
     */
    public static HttpResult downloadFile(
            HttpRequestConfig request,
            String dirPath,
            String fileName,
            NetworkRequestContext requestContext
    ) {
        HttpsURLConnection urlConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Direct cast: a non-https connection throws ClassCastException here, which is
            // reported as 701.
            urlConnection = (HttpsURLConnection) openConnection3(request);

            for (Map.Entry<String, String> keys : request.headers.entrySet()) {
                urlConnection.setRequestProperty(keys.getKey(), keys.getValue());
            }
            // Replaces the connect timeout set in openConnection3 with 1000 ms for downloads.
            urlConnection.setConnectTimeout(1000);
            NetUtils.writeBody(request, urlConnection);

            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String stream = NetUtils.readStream(urlConnection.getErrorStream());
                return new HttpResult(responseCode, null, new HttpErrorException(stream, responseCode, 0));
            }

            File parentFolder = new File(dirPath);
            if (!parentFolder.exists()) {
                // If the folder still does not exist afterwards, opening the file below throws and
                // the call returns 701.
                parentFolder.mkdirs();
            }

            File destFile = new File(parentFolder, fileName);
            fos = new FileOutputStream(destFile);

            is = urlConnection.getInputStream();
            byte[] buffer = new byte[32768];

            int downloadedContentSize = 0;
            // This is -1 when the server sends no length, and then the equality check in the loop
            // never matches.
            int contentLength = urlConnection.getContentLength();
            int read;
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
                downloadedContentSize += read;
                if (requestContext != null) {
                    Intent intent = new Intent();
                    intent.setAction("io.privonor.sdk.DOWNLOAD_PROGRESS");
                    intent.putExtra("total", contentLength);
                    intent.putExtra("progress", downloadedContentSize);
                    // Sets "ba" false once the byte count equals the announced length, e.g. 65536
                    // of 65536.
                    if (contentLength == downloadedContentSize) {
                        requestContext.requestConfig.getPreferences().put("ba", Boolean.FALSE);
                    }
                    requestContext.context.sendBroadcast(intent);
                }
            }

            // Sent whenever any bytes arrived, with progress equal to total, so listeners see
            // completion even when the length was unknown (both -1).
            if (requestContext != null && downloadedContentSize > 0) {
                Intent intent = new Intent();
                intent.setAction("io.privonor.sdk.DOWNLOAD_PROGRESS");
                intent.putExtra("total", contentLength);
                intent.putExtra("progress", contentLength);
                requestContext.requestConfig.getPreferences().put("ba", Boolean.FALSE);
                requestContext.context.sendBroadcast(intent);
            }

            fos.flush();

            return new HttpResult(responseCode, null, null);
        } catch (Exception e) {
            return new HttpResult(701, null, new HttpErrorException("Unable To Download a request", e, 701));
        } finally {
            NetUtils.closeQuietly(is);
            NetUtils.closeQuietly(fos);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Decompresses only when Content-Encoding is exactly "gzip"; any other value is read as is.
     */
    public static String readResponseBody(HttpsURLConnection conn) throws IOException {
        String contentEncoding = conn.getContentEncoding();
        String body;
        if ("gzip".equals(contentEncoding)) {
            GZIPInputStream pzip = new GZIPInputStream(conn.getInputStream());
            body = NetUtils.readStream(pzip);
        } else {
            body = NetUtils.readStream(conn.getInputStream());
        }
        return body;
    }

    /**
     * Accepts only URLs starting with "http", which also covers "https"; anything else fails with
     * 700. Values are UTF-8 encoded and keys are not, e.g. {q: "a b"} adds "?q=a+b".
     */
    public static URLConnection openConnection3(
            HttpRequestConfig request
    ) throws HttpErrorException, IOException {
        if (!request.endpoint.startsWith("http")) {
            throw new HttpErrorException("There is no HOST for the provided url: " + request.endpoint, 700);
        }

        StringBuilder urlBuilder = new StringBuilder().append(request.endpoint);
        boolean firstParamAdded = false;

        if (request.params != null && !request.params.isEmpty()) {
            for (Map.Entry<String, String> keys : request.params.entrySet()) {
                try {
                    if (!firstParamAdded) {
                        // The first parameter opens the query with "?", and later ones are joined
                        // with "&".
                        urlBuilder.append("?");
                    } else {
                        urlBuilder.append("&");
                    }
                    urlBuilder.append(String.format("%s=%s", keys.getKey(), URLEncoder.encode(keys.getValue(), "UTF-8")));
                    firstParamAdded = true;
                } catch (UnsupportedEncodingException e) {
                    Log.e("PrivonorNetwork", "Unable to encode params");
                }
            }
        }

        URL url = new URL(urlBuilder.toString());
        // The connection is wrapped for Firebase Performance monitoring before timeouts and
        // caching are set.
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(request.connectTimeoutMs);
        connection.setReadTimeout(request.readTimeoutMs);
        connection.setDoInput(true);
        connection.setUseCaches(request.useCaches);
        return connection;
    }
}
