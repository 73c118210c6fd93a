/*
 * Lets requests retry while RetryClassifier deems the result retryable and fewer than three
 * attempts have run. It waits with exponential backoff plus jitter, then reposts the retry on the
 * io executor after that delay.
 */
package io.privonor.core.net

import io.privonor.utils.millis
import java.util.Random
import kotlin.math.max
import kotlin.math.pow

class RetryPolicy : RetryScheduler {
    override fun isReady(): Boolean {
        return true
    }

    override fun canSchedule(request: HttpRequestConfig?, result: HttpResult?, attempts: Int): Boolean {
        val retryable = RetryClassifier.shouldRetry(request, result)
        if (!retryable && result != null) {
            LoggerHolder.logger.value.debug("Not retrying due to non-retryable error code: " + result.code + " reason: " + RetryClassifier.getRetryReason(result))
                    .log()
        }
        // Attempts 0, 1 and 2 may retry; 3 or more stops.
        return retryable && attempts < 3
    }

    // Exponential backoff with a random jitter of up to 10% in either direction.
    override fun computeDelay(attempt: Int): Long {
        val initial = 500L
        val delay = initial * 2.0.pow(attempt.toDouble()).toLong()
        val jitter = (delay * 0.1f).toLong()
        // floorMod keeps the offset between 0 and 2*jitter-1 even for negative random values, so
        // the delay lies from delay-jitter to delay+jitter-1. For attempt 2 that is 2000 ms with
        // 200 jitter, giving 1800 to 2199 ms.
        return max(0L, delay + Math.floorMod(RANDOM.nextLong(), 2 * jitter) - jitter)
    }

    override fun postDelayed(delayMs: Long, retryTask: Runnable) {
        ExecutorProvider.executor.value.io(millis(delayMs)) { retryTask.run() }
    }

    companion object {
        private val RANDOM: Random = Random()
    }
}
