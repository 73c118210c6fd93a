package io.privonor.johttp

/**
 * Run the interceptor inline. There is no timeout.
 */
public data class SyncInterception(public val interceptor: RequestInterceptor) : AbstractHttpHolder() {
  /**
   * No timeout is applied; the interceptor runs inline.
   */
  override fun toString(): String = "Sync(interceptor=$interceptor)"
}
