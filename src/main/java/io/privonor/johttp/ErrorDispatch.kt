/*
 * Delivers an error to an optional callback, then clears the call.
 */
package io.privonor.johttp

internal class ErrorDispatch(
  private val callback: ((HttpError) -> Unit)?,
  private val error: HttpError,
  private val call: Call<*>,
) : () -> Unit {
  override fun invoke() {
    callback?.invoke(error)
    call.clear()
  }
}
