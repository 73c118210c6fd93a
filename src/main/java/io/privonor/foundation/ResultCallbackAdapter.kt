/*
 * Passes each FoundationException unchanged to the wrapped callback.
 */
package io.privonor.foundation

class ResultCallbackAdapter(
    private val callback: (FoundationException) -> Unit,
) : (FoundationException) -> Unit {
    override fun invoke(result: FoundationException) {
        callback.invoke(result)
    }
}
