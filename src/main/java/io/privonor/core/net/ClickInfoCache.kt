package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.storage.Storage
import io.privonor.utils.days

internal class ClickInfoCache(
    private val storage: Storage,
    private val authenticationStateHolder: UserAcquisitionState
) : ClickInfoStore {
    /**
     * The volatile field lets a replaced map be seen across threads.
     */
    @Volatile
    private var cache = storage.getObjectMap(
        key = "rcc",
        valueClass = ApplicationClickInfo::class.java,
        default = mapOf()
    )

    /** The cached clicks by package name (what [cache] holds). */
    val clickInfos: Map<String, ApplicationClickInfo>
        get() = cache

    companion object {
        // Retention of two days.
        val RETENTION_PERIOD = days(2)
    }
}
