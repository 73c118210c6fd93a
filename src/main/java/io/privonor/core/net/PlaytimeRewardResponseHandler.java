/*
 * Turns the outcome of a reward request into calls on a PlaytimeRewardListener. A JSON object body
 * is logged and parsed into a PlaytimeRewardResponse. A plain string body, a JSON array body, a
 * parse failure and an HTTP error each become a PlaytimeRewardResponseError carrying a mapped
 * error. The body paths log under the backend client's tag before reporting. With a null listener
 * the handler only logs, or does nothing at all for HTTP errors.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.custom.PlaytimeRewardListener;
import io.privonor.sdk.custom.PlaytimeRewardResponse;
import io.privonor.sdk.custom.PlaytimeRewardResponseError;
import io.privonor.sdk.internal.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for responses to requests for playtime rewards
 */
public final class PlaytimeRewardResponseHandler extends HttpResponseHandler {

    /**
     * May be null; each method checks it before reporting anything.
     */
    public final PlaytimeRewardListener listener;

    public PlaytimeRewardResponseHandler(final PlaytimeRewardListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void logStringResponse(String response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .warn("Received a raw string response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", response}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        // A string body never counts as success; it is reported as UNEXPECTED_STRING.
        if (this.listener != null) {
            this.listener.onUserReceivesRewardError(new PlaytimeRewardResponseError(NetworkErrorType.UNEXPECTED_STRING.toError()));
        }
    }

    @Override
    public final void logJsonArrayResponse(JSONArray response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .warn("Received a JSON array response where a JSON object was expected\"");
        log.withData(AppInfo.toLogData(new Object[]{"response", response}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        if (this.listener != null) {
            this.listener.onUserReceivesRewardError(new PlaytimeRewardResponseError(NetworkErrorType.UNEXPECTED_JSON_ARRAY.toError()));
        }
    }

    @Override
    public final void logJsonObjectResponse(JSONObject response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("JSONObject");
        log.withData(AppInfo.toLogData(new Object[]{"response", response}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        if (this.listener != null) {
            try {
                // The response constructor may throw JSONException while parsing. That is reported
                // as UNEXPECTED_SERVER_RESPONSE instead of propagating, so a malformed object body
                // still reaches the listener as an error.
                PlaytimeRewardResponse rewardResponse = new PlaytimeRewardResponse(response);
                this.listener.onUserReceivesReward(rewardResponse);
            } catch (JSONException e) {
                this.listener.onUserReceivesRewardError(new PlaytimeRewardResponseError(NetworkErrorType.UNEXPECTED_SERVER_RESPONSE.toError()));
            }
        }
    }

    @Override
    public final void onHttpError(HttpErrorException response) {
        // the base implementation reports the error by throwing an HttpStatusException
        try {
            // Catching the throw here turns it into a listener call, so the status error does not
            // escape to the caller.
            super.onHttpError(response);
        } catch (final HttpStatusException exception) {
            if (this.listener != null) {
                // ErrorMapper converts the status code and exception into the ApiException the
                // listener receives; with no listener the exception is dropped.
                ApiException wrappedException = ErrorMapper.toError(exception.statusCode, exception);
                this.listener.onUserReceivesRewardError(new PlaytimeRewardResponseError(wrappedException));
            }
        }
    }
}
