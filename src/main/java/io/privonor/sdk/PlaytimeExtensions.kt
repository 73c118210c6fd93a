package io.privonor.sdk

import org.json.JSONException
import org.json.JSONObject

/**
 * The host app's sub-ids, sent to the backend as "Extension" and stored as JSON under
 * "PlaytimeSubIds".
 */
data class PlaytimeExtensions(val subIds: Map<String, String>) {

    fun toJson(): JSONObject = JSONObject(subIds)

    companion object {
        /** Null for missing or malformed JSON. */
        @JvmStatic
        fun fromJson(json: String?): PlaytimeExtensions? {
            if (json.isNullOrEmpty()) return null
            return try {
                val obj = JSONObject(json)
                PlaytimeExtensions(obj.keys().asSequence().associateWith { obj.getString(it) })
            } catch (e: JSONException) {
                null
            }
        }
    }
}
