/*
 * Forwards store-opening callbacks to the wrapped listener and then finishes the timer. Errors and
 * a click already in progress finish it with true, while a normal finish passes no flag.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeOpenStoreListener
import io.privonor.sdk.studio.PlaytimeResponseError

class OpenStoreTimerListener(
  private val listener: PlaytimeOpenStoreListener,
  private val timer: AsyncTimer,
) : PlaytimeOpenStoreListener {
  override fun onFinished() {
    listener.onFinished()
    timer.finish()
  }

  override fun onError(error: PlaytimeResponseError?) {
    listener.onError(error)
    timer.finish(true)
  }

  override fun onAlreadyClicking() {
    listener.onAlreadyClicking()
    timer.finish(true)
  }
}
