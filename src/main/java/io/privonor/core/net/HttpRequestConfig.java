package io.privonor.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the configuration for a HTTP request to send to the backend.
 */
public final class HttpRequestConfig {

    /**
     * The backend endpoint
     */
    public final String endpoint;

    /**
     * The headers to set for the HTTP request.
     */
    public final Map<String, String> headers;

    /**
     * The URL parameters to set for the HTTP request.
     */
    public final Map<String, String> params;

    /**
     * The payload for the HTTP request's body
     */
    public String payload;

    /**
     * The connect timeout in milliseconds.
     */
    public int connectTimeoutMs = 60000;

    /**
     * The read timeout in milliseconds.
     */
    public int readTimeoutMs = 60000;

    /**
     * Whether the HTTP client follows redirects.
     */
    public boolean followRedirects = true;

    /**
     * No default is set; null unless assigned.
     */
    public String contentType;

    /**
     * The HTTP method; the backend takes its requests as POST.
     */
    public String method = "POST";

    /**
     * Whether the connection may answer from the HTTP cache.
     */
    public boolean useCaches = false;

    public HttpRequestConfig(String endpoint, String payload, HashMap<String, String> headers,
                             HashMap<String, String> params) {
        this.endpoint = endpoint;
        this.payload = payload;
        // Null maps are replaced with empty mutable maps, so callers can always add entries.
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.params = params != null ? params : new HashMap<String, String>();
    }
}
