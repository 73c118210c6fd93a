/*
 * Pairs a BackendRequestClient with an HttpResponseHandler in two final fields set once by the
 * constructor.
 */
package io.privonor.core.net;

public final class RequestHandlerPair {

    public final BackendRequestClient requestHandler;
    public final HttpResponseHandler responseHandler;

    public RequestHandlerPair(
            final BackendRequestClient rH, final HttpResponseHandler rL) {
        this.requestHandler = rH;
        this.responseHandler = rL;
    }
}
