/*
 * Ignores the HTTP response and runs the ClearMetricsAction when the call succeeds.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

internal class VoidSuccessCallback(
    private val onSuccess: ClearMetricsAction
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        onSuccess()
    }
}
