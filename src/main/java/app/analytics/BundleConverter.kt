/*
 * Turns a JSONObject into an Android Bundle. toBundle walks the keys and skips JSONObject.NULL
 * values. It turns nested objects into nested bundles by recursion. Every other value goes to the
 * put-function that TYPE_CONVERTERS holds for its exact runtime class; the init block fills that
 * table once. A class with no entry throws IllegalArgumentException, so one unsupported value
 * fails the whole conversion.
 */
package app.analytics

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

object BundleConverter {
    /**
     * Lookup is by exact class, not by assignability, so a value whose class is not a key is
     * rejected, even a subtype of a listed class.
     */
    val TYPE_CONVERTERS = HashMap<Class<*>, (Bundle, String, Any) -> Unit>()

    init {
        TYPE_CONVERTERS[java.lang.Boolean::class.java] = { bundle, key, value -> bundle.putBoolean(key, value as Boolean) }
        TYPE_CONVERTERS[java.lang.Integer::class.java] = { bundle, key, value -> bundle.putInt(key, value as Int) }
        TYPE_CONVERTERS[java.lang.Long::class.java] = { bundle, key, value -> bundle.putLong(key, value as Long) }
        TYPE_CONVERTERS[java.lang.Double::class.java] = { bundle, key, value -> bundle.putDouble(key, value as Double) }
        TYPE_CONVERTERS[String::class.java] = { bundle, key, value -> bundle.putString(key, value as String) }
        TYPE_CONVERTERS[Array<String>::class.java] = { _, _, _ -> throw IllegalArgumentException("Unexpected type from JSON") }
        // A JSONArray becomes a string list. An empty array still stores an empty list, and any
        // non-String element, such as a number, throws.
        TYPE_CONVERTERS[JSONArray::class.java] = { bundle, key, value ->
            val jsonArray = value as JSONArray
            val stringArrayList = ArrayList<String>()
            if (jsonArray.length() == 0) {
                bundle.putStringArrayList(key, stringArrayList)
            } else {
                for (i in 0 until jsonArray.length()) {
                    val string = jsonArray.get(i)
                    if (string !is String) {
                        throw IllegalArgumentException("Unexpected type in an array: ${string.javaClass}")
                    }
                    stringArrayList.add(string)
                }
                bundle.putStringArrayList(key, stringArrayList)
            }
        }
    }

    fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject.get(key)
            // A null value leaves its key out of the bundle instead of storing null.
            if (value == JSONObject.NULL) {
                continue
            } else if (value is JSONObject) {
                bundle.putBundle(key, toBundle(value))
                continue
            }
            val clazz = value.javaClass
            val converter = TYPE_CONVERTERS[clazz]
                ?: throw IllegalArgumentException("Unsupported type: $clazz")
            converter(bundle, key, value)
        }

        return bundle
    }
}
