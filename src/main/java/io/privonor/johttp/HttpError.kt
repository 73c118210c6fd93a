/*
 * Sealed failure hierarchy, so callers can match every case with when; each variant is an
 * Exception with a fixed message, and Http also carries the status code and response body text.
 */
package io.privonor.johttp

sealed class HttpError(
  message: String,
  cause: Throwable? = null
) : Exception(message, cause) {

  class Network(cause: Throwable) : HttpError("Network error", cause)

  class Http(
    val code: Int,
    val body: String
  ) : HttpError("HTTP $code: $body")

  class Timeout(cause: Throwable? = null) : HttpError("Timeout", cause)

  class Parse(cause: Throwable) : HttpError("Parse error", cause)

  class Unknown(cause: Throwable) : HttpError("Unknown error", cause)

  class Cancelled(cause: Throwable? = null) : HttpError("Cancelled", cause)
}
