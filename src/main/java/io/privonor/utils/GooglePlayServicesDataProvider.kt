package io.privonor.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logger.logErrorIfNotIgnored
import io.privonor.logger.trace
import io.privonor.storage.Storage

/**
 * Keeps the advertising id cached in memory and in storage; the cache starts from any value stored
 * earlier.
 */
class GooglePlayServicesDataProvider(
    context: Context,
    storage: Storage,
    exec: JoExecutorScope,
    logConfig: LogConfig? = null
) {
    private val appContext = context
    private val storage = storage
    private val executor = exec
    private val logConfig = logConfig

    /**
     * Volatile because it is written on the cpu executor and read from any thread.
     */
    @Volatile
    var cachedAdvertisingId: String? = storage.get(GoogleAdIdStorageKey)
        private set
    /**
     * Not synchronized, so concurrent callers may both start a refresh.
     */
    private var refreshRequested: Boolean = false

    companion object {
        private const val GoogleAdIdStorageKey: String = "io.privonor.GOOGLE_ADVERTISER_ID"

        private val defaultTimeout: Time = seconds(3)
    }

    /**
     * Returns the cached advertising id, or fetches it synchronously if none is cached.
     *
     * @param timeout how long to wait for the fetch
     * @return advertising id if Google Play services are available, null otherwise.
     */
    fun getAdvertisingId(timeout: Time = defaultTimeout): String? {
        // Blocks for up to the timeout only when nothing is cached yet.
        return cachedAdvertisingId ?: fetchAdvertisingId(timeout)
    }

    /**
     * Requests the advertising id from Google Play services asynchronously.
     * Does nothing if a refresh was already requested, unless [forced] is set.
     */
    fun refreshAdvertisingId(forced: Boolean = false, timeout: Time = defaultTimeout) {
        // Without forced, only the first refresh request is acted on, even if it failed.
        if (refreshRequested && !forced) {
            return
        }
        refreshRequested = true

        logConfig.trace("Refreshing advertising id")?.log()
        executor.ioWithTimeout(timeout) {
            retrieveAdvertisingId()
        }
    }

    fun fetchAdvertisingId(timeout: Time = defaultTimeout): String? {
        // A timeout or failure yields null rather than an exception.
        return executor.ioWithTimeoutBlocking(timeout) {
            retrieveAdvertisingId()
        }.getOrNull()
    }

    private fun retrieveAdvertisingId(): String? {
        val value: String? = try {
            logConfig.trace("Requesting GPS ad id")?.log()
            // Failures such as missing Google Play services are logged and turned into null.
            AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
        } catch (e: Exception) {
            if (logConfig != null) {
                logConfig.logger?.logErrorIfNotIgnored(e, emptyList(), arrayOf(logConfig.logTag))
            }
            null
        }

        if (value != null) {
            logConfig.trace("Received GPS ad id")?.let {
                it.withData("NewValue" to value)
                it.log()
            }
            // The cache and storage are updated on the cpu executor, so the returned value can be
            // seen before cachedAdvertisingId changes.
            executor.cpu {
                setAdvertisingId(value)
            }
        }
        return value
    }

    private fun setAdvertisingId(value: String?) {
        // A null never overwrites a stored id.
        if (value != null) {
            storage.set(GoogleAdIdStorageKey, value)
            cachedAdvertisingId = value
        }
    }
}
