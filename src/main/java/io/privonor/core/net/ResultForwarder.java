/*
 * Passes both response callbacks unchanged to a ResponseListener, which lets a listener be used
 * wherever an HttpResponseHandler is expected.
 */
package io.privonor.core.net;

import org.json.JSONObject;

public final class ResultForwarder extends HttpResponseHandler {
    public final ResponseListener delegate;

    public ResultForwarder(ResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject response) {
        delegate.logJsonObjectResponse(response);
    }

    @Override
    public final void onHttpError(HttpErrorException e) {
        delegate.onHttpError(e);
    }
}
