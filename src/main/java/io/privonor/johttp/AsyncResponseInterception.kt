package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Async counterpart of [AsyncInterception] for the response pipeline, capped by [timeout].
 */
public data class AsyncResponseInterception(public val timeout: Time) : AbstractHttpStub() {
  /**
   * The text always reports the interceptor as null.
   */
  override fun toString(): String = "Async(interceptor=null, timeout=$timeout)"
}
