package io.privonor.sdk

/** Told when the SDK's initialisation has finished or failed. */
interface PlaytimeInitialisationListener {
    fun onInitialisationFinished()
    fun onInitialisationError(exception: Exception)
}
