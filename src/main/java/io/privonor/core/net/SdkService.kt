package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the installed apps of the device to the backend; attempt counts the sends so far.
 */
internal class SdkService(private var attempt: Int) {

    /** Posts one entry per installed app: its package name and install time. */
    fun sendAppList(context: Context, handler: HttpResponseHandler, apps: Collection<CachedItem>) {
        val client = ServiceLocator.getBackendRequestClient()
        client.checkSdkReady(context)
        val list = JSONArray()
        for (app in apps) {
            list.put(JSONObject().put("AppID", app.key).put("InstalledAt", AppInfo.formatTimestamp(app.timestamp)))
        }
        val userId = client.preferences.getValue("f", String::class.java, null) as String?
        val url = BackendRequestClient.baseUrl + "v1/user/$userId/device/${client.advertisingId}/sdk/${client.sdkHash}/apps"
        attempt++
        client.sendPost(
            HttpRequestConfig(url, JSONObject().put("Apps", list).toString(), client.buildRequestHeaders(context, null), null),
            true,
            handler
        )
    }
}
