package io.privonor.core.net

import android.content.Context

/**
 * Provides the single application-wide [AppDataStore] instance using the
 * double-checked locking idiom.
 */
internal class InstanceProvider {
    fun getInstance(context: Context): AppDataStore {
        // The unlocked first read skips the lock once the instance exists; the second read inside
        // the lock stops two threads creating two stores.
        return AppDataStore.instance ?: synchronized(this) {
            AppDataStore.instance ?: AppDataStore(context).also { AppDataStore.instance = it }
        }
    }
}
