/*
 * Decides whether a failed HTTP request should be retried and gives a log text for the outcome.
 * Both methods are static and keep no state.
 */
package io.privonor.core.net;

import java.net.SocketTimeoutException;

public final class RetryClassifier {
    /**
     * A null result, meaning no response, is retried. A timeout cause and any payload containing
     * "payout" are never retried, nor are 4xx codes other than 425 and 429. Otherwise only a
     * result that is not a success is retried, so 503 is retried while 404 is not.
     */
    public static boolean shouldRetry(HttpRequestConfig r, HttpResult result) {
        if (result == null) {
            return true;
        }

        if (result.errorResponse != null && result.errorResponse.getCause() instanceof SocketTimeoutException) {
            return false;
        }

        if (r.payload != null && r.payload.contains("payout")) {
            return false;
        }

        if (result.code != 425 && result.code != 429 && result.code >= 400 && result.code < 500) {
            return false;
        }

        return true ^ result.isSuccess();
    }

    /**
     * The text depends only on the result, and the 406 and 403 checks come first so they get their
     * own messages before the general 4xx case.
     */
    public static String getRetryReason(HttpResult result) {
        if (result == null) return "Network error - will retry";

        if (result.errorResponse != null && result.errorResponse.getCause() instanceof SocketTimeoutException) {
            return "Socket timeout - will not retry";
        }
        if (result.code == 406) return "Fraud user (406) - will not retry";
        if (result.code == 403) return "SDK disabled or mismatched SDK hash(403) - will not retry";

        if (result.code == 429) {
            return "Too many requests (429) - will retry";
        }
        if (result.code == 425) {
            return "Too early (425) - will retry";
        }

        if (result.code >= 400 && result.code < 500) {
            return "Client error (" + result.code + ") - will not retry";
        }

        if (result.code >= 500) {
            return "Server error (" + result.code + ") - will retry";
        }

        return "Unknown error - will retry";
    }
}
