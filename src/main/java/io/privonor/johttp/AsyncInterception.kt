package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Run the interceptor on the client's executor, capped by [timeout].
 */
public data class AsyncInterception(public val timeout: Time) : AbstractHttpHolder() {
  /**
   * The text always names the interceptor as null.
   */
  override fun toString(): String = "Async(interceptor=null, timeout=$timeout)"
}
