package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reports a partner app's stored install click to the backend once its usage has been handled; the
 * click of a campaign that needs an activity check is only synced when its activity log shows use
 * (UsageResponseHandler decides that).
 */
internal object ClickSyncHelper {

    /**
     * Posts the package's click (its click UUID and the time of the install click) to the backend's
     * clicks endpoint; a package without a stored record or click UUID sends nothing.
     */
    @JvmStatic
    fun syncClicks(context: Context, packageName: String?) {
        val record = AppDataStore.getInstance(context).getPartnerApp(packageName) ?: return
        val clickUuid = record.clickUuid
        if (clickUuid.isNullOrEmpty()) return
        val client = ServiceLocator.getBackendRequestClient()
        val body = JSONObject()
            .put("Platform", "android")
            .put("Clicks", JSONArray().put(
                JSONObject()
                    .put("AppID", record.packageName)
                    .put("ClickUUID", clickUuid)
                    .put("ClickedAt", AppInfo.formatTimestamp(record.installClicked))
            ))
        // The user id, advertising id and hash are written into the URL as usage requests do.
        val userId = client.preferences.getValue("f", String::class.java, null) as String?
        val url = BackendRequestClient.baseUrl + "v1/user/$userId/device/${client.advertisingId}/sdk/${client.sdkHash}/clicks"
        val config = HttpRequestConfig(url, body.toString(), client.buildRequestHeaders(context, null), null)
        client.sendPost(config, true, HttpResponseHandler())
    }
}
