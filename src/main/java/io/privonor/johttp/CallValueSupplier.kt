/*
 * Reads the call's cancelled flag; PipelineRunner hands it to the blocking request pipeline.
 */
package io.privonor.johttp

internal class CallValueSupplier(
  private val call: Call<*>,
) : () -> Boolean {
  override fun invoke(): Boolean = call.cancelled.get()
}
