package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset

/**
 * Map addition replaces an existing header of the same name rather than appending a second value.
 */
fun Request.withHeader(name: String, value: String): Request = when (this) {
  is Request.Get -> copy(headers = headers + (name to value))
  is Request.Delete -> copy(headers = headers + (name to value))
  is Request.Post -> copy(headers = headers + (name to value))
  is Request.Put -> copy(headers = headers + (name to value))
}

/**
 * Later pairs win: for duplicate names, the last value in the arguments is kept.
 */
fun Request.withHeaders(vararg headers: Pair<String, String>): Request = when (this) {
  is Request.Get -> copy(headers = this.headers + headers)
  is Request.Delete -> copy(headers = this.headers + headers)
  is Request.Post -> copy(headers = this.headers + headers)
  is Request.Put -> copy(headers = this.headers + headers)
}

/**
 * Defaults keep the current values, so passing only one timeout leaves the other unchanged; null
 * clears it.
 */
fun Request.withTimeouts(
  connect: Time? = connectTimeout,
  read: Time? = readTimeout
): Request = when (this) {
  is Request.Get -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Delete -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Post -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Put -> copy(connectTimeout = connect, readTimeout = read)
}

/**
 * Every branch copies its own subtype, so the result keeps the request kind.
 */
fun Request.withCharset(charset: Charset): Request = when (this) {
  is Request.Get -> copy(charset = charset)
  is Request.Delete -> copy(charset = charset)
  is Request.Post -> copy(charset = charset)
  is Request.Put -> copy(charset = charset)
}
