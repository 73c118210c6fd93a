package io.privonor.core.net;

import android.content.Context;

import io.privonor.sdk.PlaytimeOptions;

import org.json.JSONObject;

/**
 * On success this does what AppListResponseHandler does, minus the partner-app store updates and
 * the full-list flag. It passes true instead of false to applyInitResponse.
 */
public final class AppListCallback extends HttpResponseHandler {

    public final BackendRequestClient client;
    public final Context context;
    public final PlaytimeOptions options;

    public AppListCallback(BackendRequestClient client, Context context, PlaytimeOptions options) {
        super(0);
        this.client = client;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject result) {
        InitResponse res = new InitResponse(result);
        BackendRequestClient.applyInitResponse(client, context, res, 1, true, options.playtimeParams);
        BackendRequestClient.downloadBundles(client, context, res);
    }

    @Override
    public final void onHttpError(HttpErrorException e) {
        super.onHttpError(e);
        throw null;
    }
}
