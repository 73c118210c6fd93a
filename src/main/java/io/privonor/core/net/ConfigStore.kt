/*
 * Keeps SDK settings in a Storage under short string keys and builds PlaytimeOptions from them.
 * Reads go through getValue, which picks the Storage overload by the requested class and
 * substitutes a fallback default. Writes go through setValue, which accepts only String, Int,
 * Boolean, Float, Long or sets of strings and skips null. get and put simply forward to these two.
 * One process-wide instance is handed out by getInstance, created with the first Storage passed
 * in.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeExtensions
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.storage.Storage
import java.util.concurrent.ConcurrentSkipListSet

class ConfigStore(val storage: Storage) {
    fun getStoredLong(): Long {
        // Reads key "bg" directly from storage, giving 0 when it is absent.
        return storage.get("bg", 0L)
    }

    val playtimeOptions: PlaytimeOptions
        get() {
            // Built anew on every read, so storage changes show up on the next access; a missing
            // key leaves the matching option unset.
            val options = PlaytimeOptions()
            val userId = getValue("g", String::class.java, null) as String?
            if (userId != null) {
                options.setUserId(userId)
            }
            val json = getValue("PlaytimeSubIds", String::class.java, null) as String?
            val extensions = PlaytimeExtensions.fromJson(json)
            if (extensions != null) {
                options.extensions = extensions
            }
            val hash = sdkHash
            if (hash != null) {
                options.sdk = hash
            }
            // The params are always replaced, with each field null when its key is missing.
            val builder = PlaytimeParams.Builder()
            builder.placement = getValue("aop", String::class.java, null) as String?
            builder.uaChannel = getValue("ai", String::class.java, null) as String?
            builder.uaNetwork = getValue("ah", String::class.java, null) as String?
            builder.uaSubPublisherEncrypted = getValue("auspe", String::class.java, null) as String?
            builder.uaSubPublisherCleartext = getValue("auspc", String::class.java, null) as String?
            options.params = PlaytimeParams(builder)
            return options
        }

    fun setSessionToken(token: String?) {
        setValue("j", token)
    }

    fun setVersion(version: Int) {
        setValue("k", version)
    }

    val sdkHash: String?
        get() = getValue("h", String::class.java, null) as String?

    fun setSdkHash(sdkHash: String) {
        setValue("h", sdkHash)
    }

    val isUsePublisherDataEnabled: Boolean
        get() = storage.get("config_UsePublisherData", false)

    /** True while nothing is stored. */
    fun isEmpty(): Boolean = storage.getAllKeys().isEmpty()

    /** Removes every stored value. */
    fun reset() {
        // Takes a snapshot of all keys and removes them in one call; the singleton instance itself
        // stays in place.
        storage.removeKeys(*storage.getAllKeys().toTypedArray())
    }

    /**
     * Key "i" is read by PermissionsTask as the terms acceptance flag.
     */
    fun setPermissionsGranted() {
        setValue("i", true)
    }

    // Falls back to the default value when the stored value has an unexpected type.
    fun <T> getValue(key: String, clazz: Class<T>, defaultValue: T?): T? {
        try {
            if (clazz == String::class.java) {
                // With a null default the get overload without a default is used, so a missing key
                // yields whatever that overload returns.
                return (if (defaultValue == null) storage.get(key)
                else storage.get(key, defaultValue as String)) as T?
            }

            if (clazz == Int::class.javaPrimitiveType || clazz == Int::class.javaObjectType) {
                // A default that is not of the requested type is replaced by a fallback: -1,
                // false, -1f or -1L. For example, getValue("k", Int::class.java, null) on an empty
                // store returns -1, not null.
                return storage.get(key, if (defaultValue is Int) defaultValue else -1) as T?
            }

            if (clazz == Boolean::class.javaPrimitiveType || clazz == Boolean::class.javaObjectType) {
                return storage.get(key, if (defaultValue is Boolean) defaultValue else false) as T?
            }

            if (clazz == Float::class.javaPrimitiveType || clazz == Float::class.javaObjectType) {
                return storage.get(key, if (defaultValue is Float) defaultValue else -1f) as T?
            }

            if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.javaObjectType) {
                return storage.get(key, if (defaultValue is Long) defaultValue else -1L) as T?
            }

            if (clazz == MutableSet::class.java || clazz == MutableSet::class.java) {
                @Suppress("UNCHECKED_CAST")
                val ret = storage.get(key, if (defaultValue is MutableSet<*>) defaultValue as Set<String> else emptySet<String>())
                // An empty stored set is reported as the caller's default, even when that is null;
                // a non-empty one is copied into a new sorted concurrent set.
                return if (ret.isEmpty()) {
                    defaultValue
                } else ConcurrentSkipListSet<String>(ret) as T?
            }

            // Other classes, such as Double, end here; this exception escapes because only
            // ClassCastException is caught below.
            throw IllegalArgumentException("Unsupported type: " + clazz.simpleName)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            return defaultValue
        }
    }

    fun <T> get(key: String, clazz: Class<T>, defaultValue: T?): T? = getValue(key, clazz, defaultValue)

    fun put(key: String, value: Any?) = setValue(key, value)

    fun setFirstFullInitFinished() {
        setValue("FirstFullInitFinished", true)
    }

    val isFirstFullInitFinished: Boolean
        get() = storage.get("FirstFullInitFinished", false)

    fun setValue(key: String, value: Any?) {
        // A null value writes nothing, so any existing value under the key stays; only reset
        // removes values.
        if (value == null) return
        when (value) {
            is String -> {
                storage[key] = value
            }

            is Int -> {
                storage[key] = value
            }

            is Boolean -> {
                storage[key] = value
            }

            is Float -> {
                storage[key] = value
            }

            is Long -> {
                storage[key] = value
            }

            is MutableSet<*> -> {
                // Every element must be a String; an empty set passes this check and is stored.
                if (value.all { it is String }) {
                    @Suppress("UNCHECKED_CAST") val stringSet = value as Set<String>
                    storage[key] = stringSet
                } else {
                    throw IllegalArgumentException("Set contains non-string elements")
                }
            }

            else -> {
                throw IllegalArgumentException("Unsupported type: " + value.javaClass.simpleName)
            }
        }
    }

    fun setPlaytimeSubIds(extension: PlaytimeExtensions?) {
        setValue("PlaytimeSubIds", extension?.toJson().toString())
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully constructed instance.
         */
        @Volatile private var instance: ConfigStore? = null

        @JvmStatic
        fun getInstance(storage: Storage): ConfigStore {
            // The second check inside the lock stops two racing callers from creating two stores;
            // later calls ignore their storage argument and return the first instance.
            return instance ?: synchronized(this) {
                instance ?: ConfigStore(storage).also { instance = it }
            }
        }

    }
}
