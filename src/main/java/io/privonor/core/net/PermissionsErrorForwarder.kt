/*
 * Wraps any exception in a PlaytimeResponseError and passes it to the permissions listener's
 * onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeResponseError

class PermissionsErrorForwarder(private val listener: PlaytimePermissionsListener) : (Exception) -> Unit {
  override fun invoke(error: Exception) {
    listener.onError(PlaytimeResponseError(error))
  }
}
