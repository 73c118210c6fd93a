/*
 * Chooses load-retry delays. Two connection-level HTTP failures always wait one second. Other
 * failures wait longer as the error count grows, up to the limit given at construction. The
 * minimum loadable retry count is Integer.MAX_VALUE for every type.
 */
package app.player;

import androidx.media3.datasource.HttpDataSource;

import app.dispatch.FailureInfo;

import java.io.IOException;

public final class RetryPolicy
        extends retry.RetryBase {
    public final int maxRetries;

    public RetryPolicy(int retryLimit) {
        super(retryLimit, 3);

        this.maxRetries = retryLimit;
    }

    @Override
    public final long getRetryDelayMsFor(FailureInfo failureInfo) {
        // The failure cause must be an IOException, otherwise this cast throws.
        IOException ioException = (IOException) failureInfo.cause;
        String exceptionMessage = ioException.getMessage();
        // These two messages get a fixed 1000 ms at any error count, even past maxRetries.
        if (ioException instanceof HttpDataSource.HttpDataSourceException && exceptionMessage != null && (exceptionMessage.equals("Unable to connect") || exceptionMessage.equals("Software caused connection abort"))) {
            return 1000L;
        }
        if (failureInfo.errorCount < this.maxRetries) {
            // The delay grows by one second per error and is capped at 5000 ms; counts 1, 3 and 8
            // give 0, 2000 and 5000.
            return Math.min((failureInfo.errorCount - 1) * 1000L, 5000L);
        }
        // Once errorCount reaches maxRetries, the value returned is Long.MIN_VALUE + 1 instead of
        // a delay.
        return 0x8000000000000001L;
    }

    @Override
    public final int getMinimumLoadableRetryCount(int type) {
        return Integer.MAX_VALUE;
    }
}
