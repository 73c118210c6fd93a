package io.privonor.johttp

/**
 * Default retry predicate: retry on 5xx HTTP, plus timeout / network / unknown errors.
 * All other errors are not retried.
 */
internal object DefaultShouldRetry : (Int, HttpError) -> Boolean {
  override fun invoke(
    attempt: Int,
    error: HttpError,
  ): Boolean = when (error) {
    is HttpError.Timeout, is HttpError.Network, is HttpError.Unknown -> true
    is HttpError.Http -> error.code in 500..599
    else -> false
  }
}
