package io.privonor.core.net

import io.privonor.sdk.internal.AppInfo
import java.util.UUID

internal class ExpiringSemaphore(
    val expiryTime: Long
) {
    val semUUID = UUID.randomUUID().toString()

    /**
     * Releases the stored semaphore if it has timed out, is owned by this instance or is empty.
     * Does nothing once this instance's own expiry time has passed.
     */
    fun clearIfOwnedOrExpired(sharedPref: ConfigStore) {
        val logTag = AppInfo.logTag
        // Once this instance has expired it never touches the shared entry, so a late caller
        // cannot clear a semaphore held by someone else.
        if (System.currentTimeMillis() >= expiryTime) {
            return
        }
        synchronized(SemaphoreLock.lock) {
            val semTimeoutTime = sharedPref.storage.get("semto_bf", 0L)
            val currentSem = sharedPref.storage.get("sem_bf", "")?.toString() ?: ""
            // Cleared when the stored timeout has passed, this instance owns it, or nobody holds
            // it; an entry held and unexpired by another instance is kept.
            if (semTimeoutTime < System.currentTimeMillis() || semUUID == currentSem || currentSem.isEmpty()) {
                sharedPref.put("semto_bf", 0L)
                sharedPref.put("sem_bf", "")
            }
        }
    }

    override fun toString(): String {
        return "PrivonorSem{" +
                "semUUID='" + semUUID + '\'' +
                ", semKey='bf" + '\'' +
                ", expiryTime=" + AppInfo.formatTimestamp(expiryTime) +
                '}'
    }

}
