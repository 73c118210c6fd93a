/*
 * Holds click information per package name, loaded once from storage under rcc when the object is
 * built, with an empty map as default.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.storage.Storage
import io.privonor.utils.days

internal class ClickInfoCache(
    val storage: Storage,
    val authenticationStateHolder: UserAcquisitionState
) : ClickInfoStore {
    @Volatile
    var cache = storage.getObjectMap(
        key = "rcc",
        valueClass = ApplicationClickInfo::class.java,
        default = mapOf()
    )

    /** The cached clicks by package name (what [cache] holds). */
    val clickInfos: Map<String, ApplicationClickInfo>
        get() = cache

    companion object {
        val RETENTION_PERIOD = days(2)
    }
}
