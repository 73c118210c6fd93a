package io.privonor.core.net;

import java.net.HttpURLConnection;

/**
 * Holds the status code, body and error of one HTTP call.
 */
public final class HttpResult {

    public final int code;
    public final String response;
    public final HttpErrorException errorResponse;

    public HttpResult(int code, String response, HttpErrorException errorResponse) {
        this.code = code;
        this.response = response;
        this.errorResponse = errorResponse;
    }

    public final boolean isSuccess() {
        // Any 2xx status counts as success, so redirects and errors fail this check.
        return code >= HttpURLConnection.HTTP_OK && code < 300;
    }

    @Override
    public final String toString() {
        return "Result{"
                + "code=" + code
                + ", response='" + response + '\''
                + ", errorResponse=" + errorResponse
                + ", headers=" + null
                + '}';
    }
}
