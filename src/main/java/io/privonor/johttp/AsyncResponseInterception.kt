package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Async counterpart of [AsyncInterception] for the response pipeline, capped by [timeout].
 */
public data class AsyncResponseInterception(public val timeout: Time, public val interceptor: AsyncHttpStub) : AbstractHttpStub() {
  override fun toString(): String = "Async(interceptor=$interceptor, timeout=$timeout)"
}
