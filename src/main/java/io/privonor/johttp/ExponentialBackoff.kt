/*
 * Turns an attempt number into a retry delay scaled by a random factor in [0.8, 1.2).
 */
package io.privonor.johttp

import io.privonor.utils.Time
import io.privonor.utils.millis
import kotlin.random.Random

/**
 * Exponential backoff: `<min(250ms << (attempt - 1), 5s)>` ± 20% jitter.
 */
internal object ExponentialBackoff : (Int) -> Time {
  override fun invoke(attempt: Int): Time {
    // Attempt 3 gives 250 shl 2 = 1000ms; attempt 6 gives 8000, capped to 5000.
    val base = minOf(250L shl (attempt - 1), 5_000L).toDouble()
    val jitter = 0.8 + Random.nextDouble() * 0.4
    return millis((base * jitter).toLong())
  }
}
