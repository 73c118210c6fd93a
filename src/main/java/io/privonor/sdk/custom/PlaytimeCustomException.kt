package io.privonor.sdk.custom

import io.privonor.sdk.PlaytimeException

/**
 * The error the custom integration's calls report; [Errors] names the fixed failures.
 */
class PlaytimeCustomException(message: String?) : PlaytimeException(message) {

    enum class Errors(val message: String) {
        CUSTOM_INTEGRATION_NOT_ALLOWED("The custom integration is not allowed for this app.");

        val throwable: PlaytimeCustomException
            get() = PlaytimeCustomException(message)
    }
}
