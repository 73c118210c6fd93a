/*
 * Decoded reply whose body has type T; out T lets a Response<Child> stand where a Response<Parent>
 * is expected.
 */
package io.privonor.johttp

data class Response<out T>(
  val code: Int,
  val headers: Map<String, List<String>>,
  val body: T
)
