package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Retry configuration for a client. Disabled by default — only one attempt per call.
 */
public data class RetryPolicy(
  public val maxAttempts: Int = 1,
  public val shouldRetry: (attempt: Int, error: HttpError) -> Boolean = DefaultShouldRetry,
  public val backoff: (attempt: Int) -> Time = ExponentialBackoff,
) {
  /**
   * maxAttempts counts the first call too, so 1 means no retry.
   */
  public companion object {
    /** Default — single attempt, no retry. */
    public val None: RetryPolicy = RetryPolicy(maxAttempts = 1)

    /** [maxAttempts] attempts, jittered exponential backoff, 5xx + transport errors only. */
    public fun exponential(
      maxAttempts: Int,
    ): RetryPolicy {
      // Uses the default retry predicate and exponential backoff, varying only the attempt count.
      return RetryPolicy(maxAttempts)
    }
  }
}
