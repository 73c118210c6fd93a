package io.privonor.core.net

import io.privonor.sdk.PlaytimeOptionsListener
import kotlin.jvm.functions.Function1

/**
 * Receives errors and forwards their localized message to the [PlaytimeOptionsListener]
 */
internal class OptionsErrorHandler(private val listener: PlaytimeOptionsListener) : Function1<Exception?, Unit> {

    override fun invoke(error: Exception?) {
        // Errors with no localized message, and null errors, are dropped without telling the
        // listener.
        error?.localizedMessage?.let(listener::onError)
    }

}
