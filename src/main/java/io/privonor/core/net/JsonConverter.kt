/*
 * Turns maps and collections into org.json objects and arrays. toJsonObject and toJsonArray call
 * each other for nested containers and expand JsonConvertible values; any other type, null
 * included, is stored as its toString text. A separate check tells whether a package name lies
 * outside the current process.
 */
package io.privonor.core.net

import android.app.Application
import org.json.JSONArray
import org.json.JSONObject

/**
 * Helper object to convert maps to JSONObject and JSONArray.
 * Supports basic data types and nested structures.
 */
internal object JsonConverter {

    /**
     * Converts a [Map] into a [JSONObject].
     */
    fun toJsonObject(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        for ((key, value) in map) {
            val mapKey = key.toString()
            // Only List is matched here, so a Set value is stored as text, unlike in toJsonArray.
            // Float is widened to Double.
            when (value) {
                is Map<*, *> -> json.put(mapKey, toJsonObject(value))
                is List<*> -> json.put(mapKey, toJsonArray(value))
                is JsonConvertible -> json.put(mapKey, value.toJson())
                is JSONObject, is JSONArray -> json.put(mapKey, value)
                is Int -> json.put(mapKey, value)
                is Long -> json.put(mapKey, value)
                is Boolean -> json.put(mapKey, value)
                is Float -> json.put(mapKey, value.toDouble())
                is Double -> json.put(mapKey, value)
                else -> json.put(mapKey, value.toString())
            }
        }
        return json
    }

    /**
     * Converts a [Collection] into a [JSONArray].
     */
    fun toJsonArray(collection: Collection<*>): JSONArray {
        val array = JSONArray()
        for (element in collection) {
            when (element) {
                is Map<*, *> -> array.put(toJsonObject(element))
                is Collection<*> -> array.put(toJsonArray(element))
                is JsonConvertible -> array.put(element.toJson())
                is JSONObject, is JSONArray -> array.put(element)
                is Int -> array.put(element)
                is Long -> array.put(element)
                is Boolean -> array.put(element)
                is Float -> array.put(element.toDouble())
                is Double -> array.put(element)
                else -> array.put(element.toString())
            }
        }
        return array
    }

    /**
     * Names starting with java or android always count as outside. Otherwise the process name up
     * to its first colon must be non-null and absent from fqPackageName. For process
     * com.example.app:remote, com.example.app.Foo gives false and org.other.Bar gives true.
     */
    fun isNotCurrentProcess(fqPackageName: String): Boolean {
        return if (fqPackageName.startsWith("java") || fqPackageName.startsWith("android")) {
            true
        } else {
            // first part of the process name, before any ":" suffix
            val currentProcessName = Application.getProcessName()
                ?.split(Regex(":"))
                ?.dropLastWhile { it.isEmpty() }
                ?.firstOrNull()
            currentProcessName != null && !fqPackageName.contains(currentProcessName)
        }
    }
}
