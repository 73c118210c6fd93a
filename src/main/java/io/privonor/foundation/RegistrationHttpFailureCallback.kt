/*
 * Wraps an HttpError in a FoundationException and hands it to the ResultCallbackAdapter.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class RegistrationHttpFailureCallback(
    private val onFailure: ResultCallbackAdapter
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        onFailure(FoundationException(error))
    }
}
