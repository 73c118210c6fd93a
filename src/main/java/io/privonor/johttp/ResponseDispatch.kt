/*
 * Delivers a typed response to an optional callback, then clears the call.
 */
package io.privonor.johttp

internal class ResponseDispatch<T : Any>(
  private val callback: ((Response<T>) -> Unit)?,
  private val response: Response<T>,
  private val call: Call<T>,
) : () -> Unit {
  override fun invoke() {
    callback?.invoke(response)
    call.clear()
  }
}
