/*
 * Logs backend responses at debug level and turns HTTP errors into HttpStatusException after
 * logging them. The constructor sets mode, and mode sets the error log level: the no-arg
 * constructor gives mode 1 and a warning, while the int constructor gives mode 2 and a critical
 * entry. For some statuses the error path records a flag in the shared ConfigStore before it
 * throws.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpResponseHandler {

    public void logStringResponse(final String response) {
        JoeLogger.Log log = LoggerHolder.logger.getValue().debug("String");
        log.withTag(BackendRequestClient.logTag).withData("response", response).log();
    }

    public void logJsonArrayResponse(final JSONArray response) {
        JoeLogger.Log log = LoggerHolder.logger.getValue().debug("JSONArray");
        log.withTag(BackendRequestClient.logTag).withData("response", response).log();
    }

    public void logJsonObjectResponse(final JSONObject response) {
        JoeLogger.Log log = LoggerHolder.logger.getValue().debug("JSONObject");
        log.withTag(BackendRequestClient.logTag).withData("response", response).log();
    }

    /**
     * Always ends by throwing; no status code returns normally.
     */
    public void onHttpError(final HttpErrorException e) {
        if (mode == 2) {
            LoggerHolder.logger.getValue().critical("Received a HTTP error").withData("code", e.statusCode).withTag(BackendRequestClient.logTag).withError(e).log();
        } else {
            LoggerHolder.logger.getValue().warn("Received a HTTP error").withData("code", e.statusCode).withTag(BackendRequestClient.logTag).withError(e).log();
        }

        ConfigStore config = ServiceLocator.configStore.getValue();
        switch (e.statusCode) {
            // -998 is rethrown with code 806, keeping the original message and cause.
            case -998:
                throw new HttpStatusException(806, e.getMessage(), e.getCause());
            case 403:
                ErrorResponse errorResponse = null;
                try {
                    // Any parse failure, including a null errorBody, is swallowed and leaves
                    // errorResponse null, so the generic message is used.
                    errorResponse = ErrorParser.INSTANCE.parseErrorResponse(e.errorBody.getBytes());
                } catch (Exception ignored) {
                }

                // Only the exact error text "SDKHash is incorrect" selects the hash-mismatch
                // message.
                final boolean isWrongHash = errorResponse != null && errorResponse.error.equals("SDKHash is incorrect");
                final String msg = isWrongHash
                        ? "Mismatched App ID and SDK hash"
                        : "Invalid api key or disabled SDK";
                // Every 403 stores true under "w" before throwing, whichever message was chosen.
                config.put("w", Boolean.TRUE);
                throw new HttpStatusException(msg, 403);
            case 406:
                // Stores 1 under "m" before throwing.
                config.put("m", 1);
                throw new HttpStatusException("Not available for this user", 406);
            default:
                // Any other status keeps its own code, message and cause.
                throw new HttpStatusException(e.statusCode, e.getMessage(), e.getCause());
        }
    }

    public final int mode;

    public HttpResponseHandler() {
        mode = 1;
    }

    public HttpResponseHandler(int i) {
        mode = 2;
    }
}
