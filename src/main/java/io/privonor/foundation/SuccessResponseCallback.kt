/*
 * Ignores the HTTP response and runs onSuccess when the log upload succeeds.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

internal class SuccessResponseCallback(
    private val onSuccess: LogMergeAction
) : (Response<*>) -> Unit {
    override fun invoke(
        response: Response<*>
    ) {
        onSuccess()
    }
}
