package io.privonor.core.net;

public interface ResponseCallback2 {
    /**
     * Receives the request result together with a response handler.
     */
    void onResult(HttpResult response, HttpResponseHandler handler);
}
