package io.privonor.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.privonor.logger.LogConfig

/**
 * Thin wrapper over one private SharedPreferences file; object, list and map entries are stored as
 * JSON strings and read back leniently.
 */
public class Storage internal constructor(
    private val context: Context,
    private val name: String,
    private val logConfig: LogConfig?,
    private val moshi: Moshi
) {

    /** @hide */
    internal val prefs: Lazy<SharedPreferences> =
        lazy {
            // Opened lazily so constructing Storage never touches disk; the first access to prefs
            // pays the file load.
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

    /** @hide */
    public fun get(key: String): String? = prefs.value.getString(key, null)

    /**
     * Gets a single object entry.
     * @param key The entry key.
     * @param objectClass Class object that will parameterize deserialized stored data.
     * @param default Default value to return on failure.
     * @return The entry value, or the default value if absent.
     * @hide
     */
    public fun <T> getObject(key: String, objectClass: Class<T>, default: T): T =
        try {
            val json = prefs.value.getString(key, null)
            if (json != null) {
                val adapter = moshi.adapter<T>(objectClass)
                // Lenient parsing accepts loosely formed stored JSON; a literal JSON null falls
                // back to the default as well.
                adapter.lenient().fromJson(json) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            // Unreadable stored data is logged and replaced by the default, and the stale entry is
            // left in place.
            logError("Cached object deserialization error", Pair("Key", key), e)
            default
        }

    /**
     * Gets a single object entry.
     * @param key The entry key.
     * @param objectClass Class object that will parameterize deserialized stored data.
     * @param report Whether or not to log a deserialization error.
     * @return The entry value, or `null` if absent.
     * @hide
     */
    public fun <T> getObject(
        key: String,
        objectClass: Class<T>,
        report: Boolean = true
    ): T? = try {
        val json = prefs.value.getString(key, null)
        if (json != null) {
            val adapter = moshi.adapter<T>(objectClass)
            adapter.lenient().fromJson(json)
        } else {
            null
        }
    } catch (e: Exception) {
        // With report false a corrupt entry and a missing entry are indistinguishable to the
        // caller, both giving null.
        if (report) {
            logError("Cached object deserialization error", Pair("Key", key), e)
        }
        null
    }

    /**
     * Gets a single object entry.
     * @param key The entry key.
     * @param jsonAdapter Adapter used to deserialize stored data.
     * @param default Default value to return on failure.
     * @return The entry value, or the default value if absent.
     * @hide
     */
    public fun <T> getObject(key: String, jsonAdapter: JsonAdapter<T>, default: T): T =
        try {
            val json = prefs.value.getString(key, null)
            if (json != null) {
                // The supplied adapter is used as is, without lenient(), so its own strictness
                // decides what parses.
                jsonAdapter.fromJson(json) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached object deserialization error", Pair("Key", key), e)
            default
        }

    /**
     * Gets a single object entry.
     * @param key The entry key.
     * @param jsonAdapter Adapter used to deserialize stored data.
     * @param report Whether or not to log a deserialization error.
     * @return The entry value, or `null` if absent.
     * @hide
     */
    public fun <T> getObject(
        key: String,
        jsonAdapter: JsonAdapter<T>,
        report: Boolean = true
    ): T? = try {
        val json = prefs.value.getString(key, null)
        if (json != null) {
            jsonAdapter.fromJson(json)
        } else {
            null
        }
    } catch (e: Exception) {
        if (report) {
            logError("Cached object deserialization error", Pair("Key", key), e)
        }
        null
    }

    /**
     * Gets a list entry.
     * @param key The entry key.
     * @param elementClass Class object that will parameterize deserialized stored data.
     * @param default Default value to return on failure.
     * @return The entry value, or the default value if absent.
     * @hide
     */
    public fun <T> getObjectList(key: String, elementClass: Class<T>, default: List<T>): List<T> =
        try {
            val json = prefs.value.getString(key, null)
            if (json != null) {
                // The element class alone builds the List<T> type, so nested generics inside T are
                // not captured here.
                val type = Types.newParameterizedType(List::class.java, elementClass)
                val adapter = moshi.adapter<List<T>>(type)
                adapter.lenient().fromJson(json) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached list deserialization error", Pair("Key", key), e)
            default
        }

    /**
     * Gets a list entry.
     * @param key The entry key.
     * @param elementClass Class object that will parameterize deserialized stored data.
     * @param report Whether or not to log a deserialization error.
     * @return The entry value, or `null` if absent.
     * @hide
     */
    public fun <T> getObjectList(
        key: String,
        elementClass: Class<T>,
        report: Boolean = true
    ): List<T>? = try {
        val json = prefs.value.getString(key, null)
        if (json != null) {
            val type = Types.newParameterizedType(List::class.java, elementClass)
            val adapter = moshi.adapter<List<T>>(type)
            adapter.lenient().fromJson(json)
        } else {
            null
        }
    } catch (e: Exception) {
        if (report) {
            logError("Cached list deserialization error", Pair("Key", key), e)
        }
        null
    }

    /**
     * Gets a map entry.
     * @param key The entry key.
     * @param valueClass Class object that will parameterize deserialized stored data.
     * @param default Default value to return on failure.
     * @return The entry value, or the default value if absent.
     * @hide
     */
    public fun <T> getObjectMap(
        key: String,
        valueClass: Class<T>,
        default: Map<String, T>
    ): Map<String, T> =
        try {
            val json = prefs.value.getString(key, null)
            if (json != null) {
                // Keys are always read as strings; JSON object names are strings, so only the
                // value type varies.
                val type = Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    valueClass
                )
                val adapter = moshi.adapter<Map<String, T>>(type)
                adapter.lenient().fromJson(json) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached map deserialization error", Pair("Key", key), e)
            default
        }

    /**
     * Gets a map entry.
     * @param key The entry key.
     * @param valueClass Class object that will parameterize deserialized stored data.
     * @param report Whether or not to log a deserialization error.
     * @return The entry value, or `null` if absent.
     * @hide
     */
    public fun <T> getObjectMap(
        key: String,
        valueClass: Class<T>,
        report: Boolean = true
    ): Map<String, T>? = try {
        val json = prefs.value.getString(key, null)
        if (json != null) {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
            val adapter = moshi.adapter<Map<String, T>>(type)
            adapter.lenient().fromJson(json)
        } else {
            null
        }
    } catch (e: Exception) {
        if (report) {
            logError("Cached map deserialization error", Pair("Key", key), e)
        }
        null
    }

    /** @hide */
    public fun has(key: String): Boolean = prefs.value.contains(key)

    /** @hide */
    public operator fun set(key: String, value: String): Unit =
        prefs.value.edit { putString(key, value) }

    /**
     * Sets a single object entry.
     * @param key The entry name.
     * @param value The value to store.
     * @param type The specific [Class] of the value to store.
     * @hide
     */
    public fun <T> setObject(key: String, value: T, type: Class<T>) {
        // Unlike trySetObject, a serialization failure here propagates to the caller and nothing
        // is written.
        val adapter = moshi.adapter<T>(type)
        set(key, adapter.toJson(value))
    }

    /**
     * Sets a single object entry.
     * @param key The entry name.
     * @param value The value to store.
     * @param jsonAdapter Adapter used to serialize the value.
     * @hide
     */
    public fun <T> setObject(key: String, value: T, jsonAdapter: JsonAdapter<T>) {
        set(key, jsonAdapter.toJson(value))
    }

    /**
     * Sets multiple object entries under a given key.
     * @param key The entry name.
     * @param value The value to store.
     * @param elementClass The specific [Class] of the values to store.
     * @hide
     */
    public fun <T> setObjectList(key: String, value: List<T>, elementClass: Class<T>) {
        val type = Types.newParameterizedType(List::class.java, elementClass)
        val adapter = moshi.adapter<List<T>>(type)
        set(key, adapter.toJson(value))
    }

    /**
     * Sets multiple object entries under a given key.
     * @param key The entry name.
     * @param value The value to store.
     * @param valueClass The specific [Class] of the values to store.
     * @hide
     */
    public fun <T> setObjectMap(key: String, value: Map<String, T>, valueClass: Class<T>) {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
        val adapter = moshi.adapter<Map<String, T>>(type)
        set(key, adapter.toJson(value))
    }

    /**
     * Sets a single object value if no exception is encountered while serializing.
     * @param key The entry name.
     * @param value The value to store.
     * @param type The specific [Class] of the value to store.
     * @param logErrors Whether or not to log the serialization error.
     * @hide
     */
    public fun <T> trySetObject(
        key: String,
        value: T,
        type: Class<T>,
        logErrors: Boolean = false
    ) {
        val adapter = moshi.adapter<T>(type)
        // Serialization happens before any write, so a failure leaves the previous stored value
        // untouched.
        val serialized = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Object serialization error", Pair("Key", key), e)
            }
            // Returning here skips set, and errors are silent unless logErrors is true.
            return
        }
        set(key, serialized)
    }

    /**
     * Sets a single object value if no exception is encountered while serializing.
     * @param key The entry name.
     * @param value The value to store.
     * @param jsonAdapter Adapter used to serialize the value.
     * @param logErrors Whether or not to log the serialization error.
     * @hide
     */
    public fun <T> trySetObject(
        key: String,
        value: T,
        jsonAdapter: JsonAdapter<T>,
        logErrors: Boolean = false
    ) {
        val serialized = try {
            jsonAdapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Object serialization error", Pair("Key", key), e)
            }
            return
        }
        set(key, serialized)
    }

    /**
     * Sets multiple object values if no exception is encountered while serializing.
     * @param key The entry name.
     * @param value The value to store.
     * @param elementClass The specific [Class] of the values to store.
     * @param logErrors Whether or not to log the serialization error.
     * @hide
     */
    public fun <T> trySetObjectList(
        key: String,
        value: List<T>,
        elementClass: Class<T>,
        logErrors: Boolean = false
    ) {
        val type = Types.newParameterizedType(List::class.java, elementClass)
        val adapter = moshi.adapter<List<T>>(type)
        // Same write-only-on-success rule as trySetObject; an empty list still serializes and
        // overwrites.
        val serialized = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("List serialization error", Pair("Key", key), e)
            }
            return
        }
        set(key, serialized)
    }

    /**
     * Sets multiple object values if no exception is encountered while serializing.
     * @param key The entry name.
     * @param value The value to store.
     * @param valueClass The specific [Class] of the values to store.
     * @param logErrors Whether or not to log the serialization error.
     * @hide
     */
    public fun <T> trySetObjectMap(
        key: String,
        value: Map<String, T>,
        valueClass: Class<T>,
        logErrors: Boolean = false
    ) {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
        val adapter = moshi.adapter<Map<String, T>>(type)
        // Same write-only-on-success rule as trySetObject, applied to the map serialization.
        val serialized = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Map serialization error", Pair("Key", key), e)
            }
            return
        }
        set(key, serialized)
    }

    /** @hide */
    public fun get(key: String, defaultValue: Int): Int = prefs.value.getInt(key, defaultValue)

    /** @hide */
    public operator fun set(key: String, value: Int): Unit =
        prefs.value.edit { putInt(key, value) }

    /** @hide */
    public fun get(key: String, defaultValue: Float): Float = prefs.value.getFloat(key, defaultValue)

    /** @hide */
    public operator fun set(key: String, value: Float): Unit =
        prefs.value.edit { putFloat(key, value) }

    /**
     * Gets a single string entry.
     * @param key The entry key.
     * @param defaultValue Default value to return on failure.
     * @return The entry value, or the default value if absent.
     * @hide
     */
    public fun get(key: String, defaultValue: String): String =
        prefs.value.getString(key, defaultValue) ?: defaultValue

    /** @hide */
    public fun get(key: String, defaultValue: Set<String>): Set<String> =
        prefs.value.getStringSet(key, defaultValue.toHashSet()) ?: defaultValue

    /** @hide */
    public operator fun set(key: String, value: Set<String>): Unit =
        prefs.value.edit { putStringSet(key, value.toHashSet()) }

    /** @hide */
    public fun get(key: String, defaultValue: Long): Long = prefs.value.getLong(key, defaultValue)

    /** @hide */
    public operator fun set(key: String, value: Long): Unit = prefs.value.edit { putLong(key, value) }

    /** @hide */
    public fun get(key: String, defaultValue: Boolean): Boolean = prefs.value.getBoolean(key, defaultValue)

    /** @hide */
    public operator fun set(key: String, value: Boolean): Unit =
        prefs.value.edit { putBoolean(key, value) }

    /** @hide */
    public fun getAllKeys(): Set<String> = prefs.value.all.keys

    /**
     * Removes a single value from the store.
     * @param key Key to remove.
     * @hide
     */
    public fun remove(key: String) {
        // edit from androidx applies asynchronously by default, so the removal is not confirmed on
        // return.
        prefs.value.edit { remove(key) }
    }

    /**
     * Removes multiple values from the store.
     * @param keys Keys to remove.
     * @hide
     */
    public fun removeKeys(vararg keys: String) {
        val editor = prefs.value.edit()
        for (key in keys) {
            editor.remove(key)
        }
        // commit writes synchronously and reports success, which is why this path, unlike the
        // others, can warn on failure.
        if (!editor.commit()) {
            // The array of keys is passed as the log data and is not joined into a string.
            logWarn("Error trying to remove stored data", Pair("Keys", keys))
        }
    }

    private fun logWarn(message: String, data: Pair<String, Any?>) {
        // With no LogConfig every warning is dropped silently.
        logConfig?.run {
            logger.warn(message).apply {
                withTag(logTag)
                withData(data)
                log()
            }
        }
    }

    private fun logError(message: String, data: Pair<String, Any?>, error: Exception) {
        // Errors are dropped silently when no LogConfig was supplied, so read fallbacks leave no
        // trace.
        logConfig?.run {
            logger.error(message).apply {
                withTag(logTag)
                withData(data)
                withError(error)
                log()
            }
        }
    }
}
