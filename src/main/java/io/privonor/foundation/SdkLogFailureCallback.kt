/*
 * Wraps an HttpError in FoundationException for onFailure; the log and metric senders both use it.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class SdkLogFailureCallback(
    private val onFailure: ((FoundationException) -> Unit)
) : (HttpError) -> Unit {
    override fun invoke(
        error: HttpError
    ) {
        onFailure(FoundationException(error))
    }
}
