/*
 * Retry policy that never waits. Retries are allowed only for errors the classifier accepts, and
 * only while attempts is below 3.
 */
package io.privonor.core.net

import android.os.Handler
import android.os.Looper

class ImmediateRetryScheduler : RetryScheduler {
    override fun isReady(): Boolean = false
    override fun computeDelay(attempts: Int): Long = 0
    override fun canSchedule(
        request: HttpRequestConfig,
        lastResult: HttpResult?,
        attempts: Int
    ): Boolean {
        val isRetryable = RetryClassifier.shouldRetry(request, lastResult)

        if (!isRetryable && lastResult != null) {
            LoggerHolder.logger.value.debug("Not retrying due to non-retryable error code: ${lastResult.code} reason: ${RetryClassifier.getRetryReason(lastResult)}").log()
        }

        // Attempts 0, 1 and 2 may retry; at 3 it stops even for retryable errors.
        return isRetryable && attempts < 3
    }

    override fun postDelayed(delay: Long, retryTask: Runnable) {
        if (delay > 0) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(retryTask, delay)
        } else {
            // With the zero delay from computeDelay, the task runs synchronously on the calling
            // thread instead of the main looper.
            retryTask.run()
        }
    }
}
