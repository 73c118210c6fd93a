package io.privonor.sdk.internal

import android.content.Context
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.HttpRequestConfig
import io.privonor.core.net.HttpResponseHandler
import io.privonor.core.net.HttpErrorException
import io.privonor.core.net.ClickResultCallback
import io.privonor.core.net.S2sTrackingCallback
import io.privonor.core.net.ServiceLocator
import org.json.JSONObject

/**
 * Server-to-server tracking of the offerwall's clicks and views (written from its callers,
 * WebAppBridge.trackS2SClick/trackS2SView): the page's tracking link is posted with the SDK's
 * headers, the time of the click or view and where it came from. The answer (ClickUUID, MarketLink,
 * ...) goes through [S2sTrackingCallback] to the click's callback, or ends the view's listener.
 */
internal object S2sTracker {

    @JvmStatic
    fun track(context: Context, link: String?, creativeSetUuid: String?, time: String, payload: ExtraPayload, callback: ClickResultCallback?) =
        send(context, link, time, payload, if (callback == null) HttpResponseHandler() else S2sTrackingCallback(callback, creativeSetUuid.orEmpty()))

    /** A view: its listener hears that the backend took it, or not. */
    @JvmStatic
    fun track(context: Context, link: String?, creativeSetUuid: String?, time: String, payload: ExtraPayload, listener: PlaytimePartnerApp.ViewListener?) =
        send(context, link, time, payload, object : HttpResponseHandler() {
            override fun logJsonObjectResponse(response: JSONObject) { listener?.onFinished() }
            override fun logStringResponse(response: String) { listener?.onFinished() }
            override fun onHttpError(e: HttpErrorException) {
                listener?.onError()
                runCatching { super.onHttpError(e) }
            }
        })

    private fun send(context: Context, link: String?, time: String, payload: ExtraPayload, handler: HttpResponseHandler) {
        val client = ServiceLocator.backendRequestClient.value!!
        val body = JSONObject().put("Time", time).put("Source", payload.source.name)
        client.sendPost(HttpRequestConfig(link, body.toString(), client.buildRequestHeaders(context, null), null), true, handler)
    }
}
