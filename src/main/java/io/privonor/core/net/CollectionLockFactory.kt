/*
 * Hands out one 60-second collection semaphore at a time. Its expiry and id are kept in the config
 * store under "semto_bf" and "sem_bf".
 */
package io.privonor.core.net

import io.privonor.logger.LogTag

internal object CollectionLockFactory {
    @JvmField
    val lock = Any()

    @JvmField
    val tag: LogTag = LogTags.playtimeTag

    @JvmStatic
    fun getSemaphoreOrNull(sharedPref: ConfigStore): ExpiringSemaphore? {
        // Holding lock makes the read-check-write atomic within this process, so two threads
        // cannot both claim the same expired slot.
        synchronized(lock) {
            val expiry = sharedPref.storage.get("semto_bf", 0L)
            val now = System.currentTimeMillis()
            // An expiry of 0 means nothing was stored. An expired non-zero value is logged with a
            // stack trace and then taken over.
            if (expiry <= now) {
                if (expiry != 0L) {
                    LoggerHolder.logger.value
                        .warn("SemaphoreManager#getSemOrNull: Previous owner did not release sem.")
                        .apply {
                            withTag(tag)
                            withError(Exception())
                        }
                        .log()
                }
                val sem: ExpiringSemaphore = ExpiringSemaphore(System.currentTimeMillis() + 60000L)
                sharedPref.setValue("semto_bf", sem.expiryTime)
                sharedPref.setValue("sem_bf", sem.semUUID)
                return sem
            }
            // While the stored expiry lies in the future, for example 30 s left, every caller gets
            // null.
            return null
        }
    }
}
