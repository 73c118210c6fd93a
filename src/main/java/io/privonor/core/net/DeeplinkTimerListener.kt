/*
 * Wraps a deeplink listener so the timer finishes after the wrapped callback returns. Errors
 * finish the timer with true, and a successful open finishes it with no flag.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeDeeplinkListener
import io.privonor.sdk.studio.PlaytimeResponseError

class DeeplinkTimerListener(
  private val listener: PlaytimeDeeplinkListener,
  private val timer: AsyncTimer,
) : PlaytimeDeeplinkListener {
  override fun onOpened() {
    listener.onOpened()
    timer.finish()
  }

  override fun onError(error: PlaytimeResponseError?) {
    listener.onError(error)
    timer.finish(true)
  }
}
