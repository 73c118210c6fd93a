/*
 * Turns one analytics event into a JSONObject. Top-level fields carry the message, timestamp,
 * default time zone, country and channel. A nested Context object holds the app id and the
 * caller's context values. A nested Extra object holds the SDK version, session id and the
 * caller's extras. The caller sets contextExtras and extras before calling toJson; when either is
 * null, its section keeps only the fixed keys.
 */
package io.privonor.core.net

import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone

internal class AnalyticsEventRequest(
    private val message: String,
    private val channel: String,
    private val sessionID: String,
    private val countryCode: String,
    private val packageName: String,
    private val timestamp: String?
) : BaseRequest(0) {

    /**
     * Read once when the request is created, not each time toJson runs.
     */
    private val timezone: String = TimeZone.getDefault().id
    // SDK version code
    private val sdkVersion: String = 40400200.toString()

    internal var contextExtras: Map<String, Any?>? = null
    internal var extras: Map<String, Any?>? = null

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put(PARAM_PLATFORM, PLATFORM_VALUE)
        obj.put(PARAM_EVENT_SOURCE, EVENT_SOURCE_VALUE)
        obj.put(PARAM_MESSAGE, message)
        // org.json removes a key when put is given null, so a null timestamp leaves Timestamp out
        // of the object.
        obj.put(PARAM_TIMESTAMP, timestamp)
        obj.put(PARAM_TIMEZONE, timezone)
        obj.put(PARAM_COUNTRY, countryCode)
        obj.put(PARAM_CHANNEL, channel)

        val context = JSONObject()
        context.put(PARAM_APP_ID, packageName)
        // Fixed at -1 for every request.
        context.put(PARAM_CAMPAIGN_UUID, -1)
        // Caller values go in after AppId and CampaignUUID, so a key with the same name overwrites
        // them.
        contextExtras?.forEach { (key, value) ->
            context.put(key, value)
        }

        obj.put(PARAM_CONTEXT, context)

        val extra = JSONObject()
        extra.put("SDKVersion", sdkVersion)
        extra.put("SessionID", sessionID)
        // Same rule as for Context: a caller extra named SDKVersion or SessionID replaces the
        // fixed value.
        extras?.forEach { (key, value) ->
            extra.put(key, value)
        }
        obj.put(PARAM_EXTRA, extra)
        return obj
    }

    private companion object {
        private const val PARAM_PLATFORM = "Platform"
        private const val PARAM_EVENT_SOURCE = "EventSource"
        private const val PARAM_MESSAGE = "Message"
        private const val PARAM_TIMESTAMP = "Timestamp"
        private const val PARAM_TIMEZONE = "Timezone"
        private const val PARAM_COUNTRY = "Country"
        private const val PARAM_CHANNEL = "Channel"
        private const val PARAM_CONTEXT = "Context"
        private const val PARAM_APP_ID = "AppId"
        private const val PARAM_CAMPAIGN_UUID = "CampaignUUID"
        private const val PARAM_EXTRA = "Extra"

        private const val PLATFORM_VALUE = "android"
        private const val EVENT_SOURCE_VALUE = "MonetizeSDK"
    }
}
