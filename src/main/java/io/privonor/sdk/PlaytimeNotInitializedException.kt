package io.privonor.sdk

/**
 * The error an SDK call reports or throws when the SDK has not been initialised yet.
 */
class PlaytimeNotInitializedException(message: String?) : PlaytimeException(message) {

    enum class Errors(val message: String) {
        SDK_NOT_INITIALIZED("The Playtime SDK is not initialized.");

        val throwable: PlaytimeNotInitializedException
            get() = PlaytimeNotInitializedException(message)
    }
}
