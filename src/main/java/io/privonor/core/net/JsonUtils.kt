package io.privonor.core.net

import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun optFloat(jsonObject: JSONObject, key: String): Float? {
        return try {
            jsonObject.getDouble(key).toFloat()
        } catch (e: Exception) {
            null
        }
    }
}
