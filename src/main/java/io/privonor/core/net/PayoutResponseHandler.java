/*
 * Turns the backend's reply to a payout request into a call on a PlaytimePayoutListener after
 * logging it. A JSON object is read for its Coins count and reported as an executed payout. A raw
 * string, a JSON array, or an object without a numeric Coins value becomes a payout error built
 * from a NetworkErrorType, and HTTP errors are mapped by status code. A null listener is allowed,
 * in which case replies are only logged.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.custom.PlaytimePayoutError;
import io.privonor.sdk.custom.PlaytimePayoutListener;
import io.privonor.sdk.internal.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayoutResponseHandler extends HttpResponseHandler {
    public final PlaytimePayoutListener listener;

    public PayoutResponseHandler(PlaytimePayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void logStringResponse(final String response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .warn("Received a raw string response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", response}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        if (listener != null) {
            listener.onPayoutError(new PlaytimePayoutError(NetworkErrorType.UNEXPECTED_STRING.toApiException()));
        }
    }

    @Override
    public final void logJsonArrayResponse(final JSONArray json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                .warn("Received a JSON array response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", json}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        if (listener != null) {
            listener.onPayoutError(new PlaytimePayoutError(NetworkErrorType.UNEXPECTED_JSON_ARRAY.toApiException()));
        }
    }

    @Override
    public final void logJsonObjectResponse(final JSONObject json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject");
        log.withData(AppInfo.toLogData(new Object[]{"response", json}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        if (listener != null) {
            try {
                // getInt throws JSONException when Coins is absent or not a number, so {"Coins":
                // 50} reports 50, while {} goes to the catch and reports
                // UNEXPECTED_SERVER_RESPONSE.
                listener.onPayoutExecuted(json.getInt("Coins"));
            } catch (JSONException e) {
                listener.onPayoutError(new PlaytimePayoutError(NetworkErrorType.UNEXPECTED_SERVER_RESPONSE.toApiException()));
            }
        }
    }

    @Override
    public final void onHttpError(final HttpErrorException httpStatusException) {
        // The listener hears of the failure only if the base handler throws HttpStatusException;
        // if the base call returns normally nothing is reported, and any other exception passes
        // straight out of this method.
        try {
            super.onHttpError(httpStatusException);
        } catch (HttpStatusException ignored) {
            if (listener != null) {
                // ErrorMapper chooses the error from the status code of the received exception,
                // and that exception is passed along with the code.
                final ApiException apiException =
                        ErrorMapper.toError(httpStatusException.statusCode, httpStatusException);

                listener.onPayoutError(new PlaytimePayoutError(apiException));
            }
        }
    }
}
