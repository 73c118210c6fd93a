/*
 * Reports an executor rejection to an optional callback as HttpError.Unknown, then clears the
 * call.
 */
package io.privonor.johttp

import java.util.concurrent.RejectedExecutionException

internal class RejectedDispatch(
  private val callback: ((HttpError) -> Unit)?,
  private val exception: RejectedExecutionException,
  private val call: Call<*>,
) : () -> Unit {
  override fun invoke() {
    callback?.invoke(HttpError.Unknown(exception))
    call.clear()
  }
}
