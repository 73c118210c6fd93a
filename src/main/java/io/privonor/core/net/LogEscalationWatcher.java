/*
 * Logs each JSON response at debug level under the request client's tag, then increments a counter
 * in the owner's preferences. A failure in either step is logged as a warning and is not passed on
 * to the caller.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import org.json.JSONObject;

public final class LogEscalationWatcher extends HttpResponseHandler2 {
    public final BackendRequestClient owner;

    public LogEscalationWatcher(BackendRequestClient owner) {
        this.owner = owner;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject response) {
        try {
            final JoeLogger logger = (JoeLogger) LoggerHolder.logger.getValue();
            JoeLogger.Log log = logger.debug(
                    "JSONObject"
            );
            log.withData(AppInfo.toLogData(new Object[]{"response", response}));
            log.withTag(BackendRequestClient.logTag);
            log.log();

            // The counter is kept under key "l" and read with a default of 0, so the first
            // response stores 1 and the next stores 2.
            int escalations = (Integer) owner.preferences.get("l", Integer.class, 0);
            owner.preferences.set("l", escalations + 1);
        } catch (Exception e) {
            final JoeLogger logger = (JoeLogger) LoggerHolder.logger.getValue();
            JoeLogger.Log log = logger.warn(
                    "Pokemon"
            );
            log.withError(e);
            log.withTag(BackendRequestClient.logTag);
            log.log();
        }
    }

    @Override
    public final void onHttpError(final HttpStatusException error) {
        super.onHttpError(error);
        throw null;
    }
}
