/*
 * Holds an undecoded reply: status code, headers with every value per name, and body as text.
 */
package io.privonor.johttp

data class RawResponse(
  val code: Int,
  val headers: Map<String, List<String>>,
  val rawBody: String
)
