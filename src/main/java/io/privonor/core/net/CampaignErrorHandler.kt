package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

 /**
  * Wraps any exception as a response error, sends it to the listener and closes the navigator.
  */
 class CampaignErrorHandler(val listener: CampaignCallbacks) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        val responseError = PlaytimeResponseError(exception)
        listener.errorCallback.onError(responseError)
        listener.navigator.finish(true)
    }
}
