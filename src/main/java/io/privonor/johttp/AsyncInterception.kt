package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Run the interceptor on the client's executor, capped by [timeout].
 */
public data class AsyncInterception(public val timeout: Time, public val interceptor: AsyncHttpHolder) : AbstractHttpHolder() {
  override fun toString(): String = "Async(interceptor=$interceptor, timeout=$timeout)"
}
