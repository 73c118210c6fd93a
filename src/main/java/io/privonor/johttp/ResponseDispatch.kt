package io.privonor.johttp

internal class ResponseDispatch(
  private val callback: ((Response) -> Unit)?,
  private val response: Response,
  private val call: Call,
) : () -> Unit {
  override fun invoke() {
    // The call is cleared even when no callback is set.
    callback?.invoke(response)
    call.clear()
  }
}
