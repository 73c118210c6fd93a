package io.privonor.core.net

import android.content.Context

/**
 * Drops the stored session token ("j") so the next backend answer sets a fresh one.
 */
internal object TokenRefresher {
    fun clear(context: Context) {
        ServiceLocator.getConfigStore().storage.remove("j")
    }
}
