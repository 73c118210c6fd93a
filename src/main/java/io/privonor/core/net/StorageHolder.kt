package io.privonor.core.net

import io.privonor.storage.Storage
import io.privonor.utils.Time
import io.privonor.utils.minutes
import io.privonor.utils.now

/**
 * Holds a Storage reference and tells when a tracked campaign view is too old to count.
 */
class StorageHolder(val storage: Storage) {
    /** A view older than 30 minutes no longer counts as recent. */
    fun isTrackingExpired(viewedAt: Time): Boolean = now() - viewedAt > minutes(30)
}
