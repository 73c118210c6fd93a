/*
 * Sends a held POST request once token verification finishes. On success the token is added as a
 * header first, and on error the request is sent without it. A failure while sending is rethrown
 * as HttpStatusException with code 807 to the code that invoked the callback.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.protection.PrivonorProtectionLibrary;

public final class TokenVerificationCallback implements PrivonorProtectionLibrary.RequestVerificationCallback {
    public final HttpRequestConfig request;
    public final RequestHandlerPair pending;

    public TokenVerificationCallback(HttpRequestConfig request, RequestHandlerPair pending) {
        this.request = request;
        this.pending = pending;
    }

    @Override
    public final void onSuccess(String requestToken) {
        JoeLogger.Log mLogger = ((JoeLogger) LoggerHolder.logger.getValue())
                .trace("Add token to header");
        mLogger.withTag(BackendRequestClient.logTag);
        mLogger.log();

        // The header must be set before sendPost, because the request object is sent as it is.
        request.headers.put("Privonor-RequestToken", requestToken);
        try {
            pending.requestHandler.sendPost(request, true, pending.responseHandler);
        } catch (Exception e) {
            // Any failure becomes HttpStatusException 807 and goes to whoever calls the callback.
            throw new HttpStatusException(807, "response == null", e);
        }
    }

    @Override
    public final void onError(Exception exception) {
        JoeLogger.Log mLogger = ((JoeLogger) LoggerHolder.logger.getValue())
                .trace("Unable to add token to header");
        mLogger.withData("message", exception.getMessage());
        mLogger.withError(exception);
        mLogger.withTag(BackendRequestClient.logTag);
        mLogger.log();
        try {
            // The request is still sent after a verification error, just without the token header.
            pending.requestHandler.sendPost(request, true, pending.responseHandler);
        } catch (Exception e) {
            throw new HttpStatusException(807, "response == null", e);
        }
    }
}
