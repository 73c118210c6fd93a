/*
 * Schedules the call's next attempt, numbered one higher, reusing the same success and failure
 * callbacks.
 */
package io.privonor.johttp

internal class RetryRunner(
  private val call: Call<*>,
  private val attempt: Int,
  private val onSuccess: (RawResponse) -> Unit,
  private val onFailure: (HttpError) -> Unit,
) : () -> Unit {
  override fun invoke() {
    call.scheduleAttempt(
      attempt = attempt + 1,
      onSuccess = onSuccess,
      onFailure = onFailure,
    )
  }
}
