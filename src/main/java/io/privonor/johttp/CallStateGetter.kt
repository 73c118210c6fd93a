/*
 * Adapts a call into a predicate reporting its cancelled flag.
 */
package io.privonor.johttp

internal class CallStateGetter(
  private val call: Call<*>,
) : () -> Boolean {
  override fun invoke(): Boolean = call.cancelled.get()
}
