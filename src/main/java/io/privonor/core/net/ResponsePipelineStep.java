package io.privonor.core.net;

public interface ResponsePipelineStep {
    /**
     * Receives the request result together with a response handler.
     */
    void onResult(HttpResult response, HttpResponseHandler handler);
}
