/*
 * Forwards each exception to the permissions listener's onError, wrapped in a
 * PlaytimeResponseError, for use as a plain (Exception) -> Unit callback.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

class PermissionsErrorHandler(
    private val listener: PlaytimePermissionsListener
) : (Exception) -> Unit {
    override operator fun invoke(error: Exception) {
        listener.onError(PlaytimeResponseError(error))
    }
}
