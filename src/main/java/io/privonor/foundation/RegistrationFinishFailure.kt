/*
 * Handles a failed registration-finish call: logs a tagged warning with the error if a logger
 * exists, then always forwards the error to onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.HttpError

internal class RegistrationFinishFailure(
    private val context: ApiClientHolder,
    private val onFailure: RegistrationFinishFailureCallback
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        // Write Registration finish failure logs
        context.logger?.warn("Registration finish failed")
            ?.withTag(REGISTRATION_TAG, REPOSITORY_TAG)
            ?.withError(error)
            ?.log()

        onFailure(error)
    }
}
