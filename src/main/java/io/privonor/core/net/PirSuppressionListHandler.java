/*
 * Handles the PIR engagement suppression list reply. A JSON object is logged, parsed into a set of
 * package names by SuppressionListParser, and that set is passed to AppDataStore's
 * markPackagesNotified. String bodies, array bodies and HTTP errors are only logged at warn level.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import util.BundleUtils;

public final class PirSuppressionListHandler extends HttpResponseHandler {

    public final Context context;

    public PirSuppressionListHandler(Context context) {
        this.context = context;
    }

    /**
     * HTTP errors are logged with the status code in the message, and they are neither rethrown
     * nor retried.
     */
    @Override
    public final void onHttpError(final HttpStatusException httpStatusException) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Network error while retrieving PIR Engagement Suppression list");
        log.withTag(BackendRequestClient.logTag);
        log.withError(new ApiException(httpStatusException,
                BundleUtils.appendIntAndString(
                        new StringBuilder(
                                "A server error occurred (HTTP "),
                        httpStatusException.statusCode,
                        ")")));
        log.log();
    }

    @Override
    public final void logStringResponse(String response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Received a raw string response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", response}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
    }

    @Override
    public final void logJsonArrayResponse(JSONArray json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Received a JSON array response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", json}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
    }

    /**
     * The full reply is logged at debug level before parsing, so a malformed list can be inspected
     * in the logs.
     */
    @Override
    public final void logJsonObjectResponse(JSONObject json) {
        try {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject");
            log.withData(AppInfo.toLogData(new Object[]{"response", json}));
            log.withTag(BackendRequestClient.logTag);
            log.log();
            // Parsing and storing share one try, so a parse failure stores nothing, and a failure
            // while storing is logged the same way.
            Set<String> suppressedAppPackages = SuppressionListParser.parse(json);

            AppDataStore.Companion.getInstance(context).markPackagesNotified(suppressedAppPackages);

        } catch (Exception e) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                     .warn("Exception while parsing PIR Engagement Suppression list Response");
            log.withError(e);
            log.withTag(BackendRequestClient.logTag);
            log.log();
        }
    }
}
