/*
 * Handles a failed registration start. When the holder has a logger, a warning with registration
 * and repository tags is logged, and the HttpError always goes on to onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.HttpError

internal class RegistrationStartFailedCallback(
    private val client: ApiClientHolder,
    private val onFailure: RegistrationStartFailureHandler,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        client.logger?.warn("Registration start failed")?.apply {
            withTag(REGISTRATION_TAG, REPOSITORY_TAG)
            withError(e)
            log()
        }
        onFailure.invoke(e)
    }
}
