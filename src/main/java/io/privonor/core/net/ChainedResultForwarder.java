/*
 * Passes both response callbacks unchanged to another HttpResponseHandler, so it can be put in
 * front of an existing handler without changing its behaviour.
 */
package io.privonor.core.net;

import org.json.JSONObject;

public final class ChainedResultForwarder extends HttpResponseHandler {
    public final HttpResponseHandler delegate;

    public ChainedResultForwarder(HttpResponseHandler delegate) {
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
