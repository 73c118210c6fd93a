package io.privonor.core.net

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import io.privonor.internal.InitType
import io.privonor.localization.Localization
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimePayoutListener
import io.privonor.sdk.custom.PlaytimeRewardListener
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The SDK's client of its backend: builds the Privonor-* headers from the stored user, device and
 * SDK hash, and sends requests on the io executor, handing each answer to its response handler.
 */
internal class BackendRequestClient(
    private val configStore: Lazy<ConfigStore>,
    private val setupInfo: BackendSetupInfo,
    private val passkeyHolder: Lazy<PasskeyHolder>,
    private val localization: Lazy<Localization>,
    private val appMetadataProvider: Lazy<AppMetadataProvider>,
    private val userAgentHolder: Lazy<UserAgentHolder>,
    private val storageWrapper: Lazy<StorageWrapper>,
    private val fullAppListState: Lazy<FullAppListState>,
    private val storage: Lazy<io.privonor.storage.Storage>,
) {
    val preferences: ConfigStore
        get() = configStore.value

    /** The options of the last init, set by the navigator. */
    var options: PlaytimeOptions? = null

    val sdkHash: String?
        get() = preferences.sdkHash

    /** The device's advertising id, stored under "c". */
    val advertisingId: String?
        get() = preferences.getValue("c", String::class.java, null) as String?

    fun updateHash(hash: String) {
        preferences.setSdkHash(hash)
    }

    /** Throws while the SDK isn't initialised or the backend has disabled it ("w"). */
    fun checkSdkReady(context: Context) {
        if (preferences.storage.get("w", false)) throw SdkStateException(null, "Invalid api key or disabled SDK")
        if (sdkHash.isNullOrEmpty()) throw SdkStateException(null, "SDK hash is missing")
    }

    fun buildRequestHeaders(context: Context, extra: Map<String, String>?): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Privonor-SDKVersion"] = "40400200"
        headers["Privonor-AppID"] = setupInfo.appId
        headers["Privonor-AppVersion"] = setupInfo.appVersion.toString()
        headers["Privonor-DeviceType"] = setupInfo.deviceType
        headers["Privonor-DisplayResolution"] = "${setupInfo.screenSize.x}X${setupInfo.screenSize.y}"
        headers["Privonor-TargetSDKVersion"] = setupInfo.targetSDKVersion.toString()
        headers["Privonor-OS"] = "android"
        sdkHash?.let { headers["Privonor-SDKHash"] = it }
        (preferences.getValue("j", String::class.java, null) as String?)?.let { headers["Privonor-SessionToken"] = it }
        if (extra != null) headers.putAll(extra)
        return headers
    }

    /** Sends an analytics event of the user's device to the backend. */
    fun sendEvent(context: Context, event: AnalyticsEvent, postData: ExtraPayload?) {
        checkSdkReady(context)
        val userId = preferences.getValue("f", String::class.java, null) as String?
        val body = JSONObject()
            .put("Name", event.name)
            .put("Channel", event.channel.name)
            .put("Timestamp", event.timestamp)
            .put("Extras", JSONObject(event.extras))
            .put("Contexts", JSONObject(event.contexts))
        postData?.let { body.put("Source", it.source.name) }
        val url = baseUrl + "v1/user/$userId/device/$advertisingId/sdk/$sdkHash/event"
        sendPost(HttpRequestConfig(url, body.toString(), buildRequestHeaders(context, null), null), false, HttpResponseHandler())
    }

    /**
     * The query of a campaign request: the user-acquisition params (PlaytimeParamsHelper.toMap),
     * "debug" for a debuggable app and "installed" when only the device's installed campaigns are asked.
     */
    fun buildCampaignParams(params: PlaytimeParams?, isDebug: Boolean, installedOnly: Boolean): HashMap<String, String> {
        @Suppress("UNCHECKED_CAST")
        val query = PlaytimeParamsHelper.toMap(params) as HashMap<String, String>
        if (isDebug) query["debug"] = "true"
        if (installedOnly) query["installed"] = "true"
        return query
    }

    /** Asks the backend for the user's campaigns (only the installed ones when installedOnly); the answer goes to handler. */
    fun fetchCampaigns(context: Context, params: PlaytimeParams?, extraPayload: ExtraPayload, handler: HttpResponseHandler, installedOnly: Boolean = false) {
        checkSdkReady(context)
        val userId = preferences.getValue("f", String::class.java, null) as String?
        val url = baseUrl + "v1/user/$userId/sdk/$sdkHash/language/${java.util.Locale.getDefault().language}/campaigns"
        val body = JSONObject().put("Source", extraPayload.source.name)
        val query = buildCampaignParams(params, AppInfo.isDebuggable(context), installedOnly)
        sendPost(HttpRequestConfig(url, body.toString(), buildRequestHeaders(context, null), query), true, handler)
    }

    /** Asks for the campaigns installed on the device (the stored params' attribution); the answer goes to listener. */
    fun requestInstalledCampaigns(context: Context, extraPayload: ExtraPayload, listener: PlaytimeCampaignListener) =
        fetchCampaigns(context, null, extraPayload, PlaytimeCampaignResponseHandler(context, listener), true)

    /**
     * Sends the device's details (SdkInfoRequest) to the init endpoint and waits for the answer:
     * its user id is stored as "f", its session token as "j", its telemetry settings ("TelemetryConfig")
     * as "telemetry_config" (and handed to the holder the logging reads) and each value of its "Config"
     * object as "config_<name>". An error status is thrown as HttpStatusException.
     */
    fun sendInitRequest(context: Context, options: PlaytimeOptions?, includeAppList: Boolean, resetUser: Boolean, initType: InitType) {
        val deviceIdHash = advertisingId?.let { id -> Hashing.sha256(id).joinToString("") { "%02x".format(it) } }
        val request = SdkInfoRequest(context, sdkHash, "${setupInfo.screenSize.x}X${setupInfo.screenSize.y}", deviceIdHash, advertisingId, options?.userId, includeAppList)
        request.extensions = options?.extensions
        val body = request.toJson().put("InitType", initType.type).put("ResetUser", resetUser)
        var failure: HttpStatusException? = null
        sendPost(HttpRequestConfig(baseUrl + "v1/device/$advertisingId/sdk/$sdkHash/init", body.toString(), buildRequestHeaders(context, null), null), false, object : HttpResponseHandler() {
            override fun logJsonObjectResponse(response: JSONObject) {
                response.optString("UserID").takeIf { it.isNotEmpty() }?.let { preferences.put("f", it) }
                response.optString("SessionToken").takeIf { it.isNotEmpty() }?.let { preferences.setSessionToken(it) }
                for (grant in arrayOf("PlaytimeStudioIntegration", "PlaytimeCustomIntegration")) if (response.has(grant)) preferences.put(grant, response.getBoolean(grant))
                if (response.has("TestGroup")) preferences.put("tg", response.getInt("TestGroup"))
                response.optJSONObject("TelemetryConfig")?.let { telemetry ->
                    storage.value["telemetry_config"] = telemetry.toString()
                    ServiceLocator.telemetryConfigHolder.value.telemetryConfig = storage.value.getObject("telemetry_config", io.privonor.sdk.TelemetryConfig::class.java, false)
                }
                val config = response.optJSONObject("Config") ?: return
                for (key in config.keys()) preferences.put("config_$key", config.get(key))
            }

            override fun onHttpError(e: HttpErrorException) {
                failure = HttpStatusException(e.statusCode, e)
            }
        })
        failure?.let { throw it }
    }

    /** The init request of an auto init (InitType.AUTO) on the application context. */
    fun sendAutoInit(options: PlaytimeOptions?, resetUser: Boolean) =
        sendInitRequest(ServiceLocator.getAppContext(), options, false, resetUser, InitType.AUTO)

    /** The user's address on the backend, as the events' (v1/user/{userId}/device/{id}/sdk/{hash}/). */
    private fun userUrl(): String =
        baseUrl + "v1/user/${preferences.getValue("f", String::class.java, null)}/device/$advertisingId/sdk/$sdkHash/"

    /** Pays the user's available coins out; the answer ("Coins") goes to the listener. */
    fun executePayout(context: Context, listener: PlaytimePayoutListener) {
        checkSdkReady(context)
        sendPost(HttpRequestConfig(userUrl() + "payout", "{}", buildRequestHeaders(context, null), null), true, PayoutResponseHandler(listener))
    }

    /** Asks for the user's rewards; the answer goes to the listener as a PlaytimeRewardResponse. */
    fun deliverRewards(context: Context, listener: PlaytimeRewardListener) {
        checkSdkReady(context)
        sendPost(HttpRequestConfig(userUrl() + "rewards", "{}", buildRequestHeaders(context, null), null), true, PlaytimeRewardResponseHandler(listener))
    }

    /**
     * Asks for the user's auto-click links ("Links") and opens each in a WebView inside the layout
     * the campaigns are shown in, so that the click is made from the host's screen.
     */
    fun fetchAutoClickCampaigns(context: Context, layout: FrameLayout?) {
        if (layout == null) return
        sendPost(HttpRequestConfig(userUrl() + "autoclick", "{}", buildRequestHeaders(context, null), null), false, object : HttpResponseHandler() {
            override fun logJsonObjectResponse(response: JSONObject) {
                val links = response.optJSONArray("Links") ?: return
                layout.post {
                    for (i in 0 until links.length()) {
                        val webView = WebView(layout.context)
                        webView.visibility = View.INVISIBLE
                        layout.addView(webView, 1, 1)
                        webView.loadUrl(links.getString(i))
                    }
                }
            }
        })
    }

    /**
     * Downloads the icon at url into the handler's map under its package name (cacheKey); a failed
     * download goes to the handler's onHttpError.
     */
    fun downloadIcon(context: Context, url: String, handler: IconDownloadErrorHandler) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val status = connection.responseCode
            if (status !in 200..299) {
                handler.onHttpError(HttpErrorException("icon download failed", status))
                return
            }
            handler.iconUrls[handler.cacheKey] = connection.inputStream.use { it.readBytes() }
        } catch (e: java.io.IOException) {
            handler.onHttpError(HttpErrorException(e.toString(), e, -998))
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Posts config.payload (config.contentType when the payload is unset) to config.endpoint on the
     * io executor. A JSON object, array or text answer goes to the handler's matching log method,
     * any other status to onHttpError.
     */
    fun sendPost(config: HttpRequestConfig, async: Boolean, handler: HttpResponseHandler) {
        val task = { execute(config, handler) }
        if (async) ExecutorProvider.executor.value.io(task) else task()
    }

    private fun execute(config: HttpRequestConfig, handler: HttpResponseHandler) {
        val query = config.params.entries.joinToString("&") { it.key + "=" + java.net.URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL(if (query.isEmpty()) config.endpoint else config.endpoint + "?" + query).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = config.connectTimeoutMs
            connection.readTimeout = config.readTimeoutMs
            connection.instanceFollowRedirects = config.followRedirects
            for ((key, value) in config.headers) connection.setRequestProperty(key, value)
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.outputStream.use { it.write((config.payload ?: config.contentType ?: "").toByteArray()) }
            val status = connection.responseCode
            if (status !in 200..299) {
                val error = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                handler.onHttpError(HttpErrorException(error, status, 0))
                return
            }
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            when (val json = if (text.isBlank()) text else JSONTokener(text).nextValue()) {
                is JSONObject -> handler.logJsonObjectResponse(json)
                is JSONArray -> handler.logJsonArrayResponse(json)
                else -> handler.logStringResponse(text)
            }
        } catch (e: java.io.IOException) {
            handler.onHttpError(HttpErrorException(e.toString(), e, -998))
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @JvmField
        val logTag = LogTags.backendTag

        /** The backend's address; the pelvotec.server setting points it elsewhere. */
        val baseUrl: String
            get() = System.getProperty("pelvotec.server") ?: "https://prod.backend.example/"

        @Volatile
        @JvmStatic
        var instance: BackendRequestClient? = null
    }
}
