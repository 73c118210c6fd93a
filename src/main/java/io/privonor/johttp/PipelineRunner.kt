/*
 * Runs the call's request pipeline in blocking form, passing a cancellation check.
 */
package io.privonor.johttp

internal class PipelineRunner(
  private val call: Call<*>,
) : () -> Any {
  override fun invoke(): Any =
    call.applyRequestPipelineBlocking(call.client, call.request, CallValueSupplier(call))
}
