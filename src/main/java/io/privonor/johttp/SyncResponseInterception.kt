package io.privonor.johttp

/**
 * Sync counterpart of [SyncInterception] for the response pipeline. Runs inline.
 */
public data class SyncResponseInterception(public val interceptor: ResponseInterceptor) : AbstractHttpStub() {
  /**
   * Runs inline with no timeout.
   */
  override fun toString(): String = "Sync(interceptor=$interceptor)"
}
