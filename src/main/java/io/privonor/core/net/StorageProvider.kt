package io.privonor.core.net

import io.privonor.logger.LogConfig
import io.privonor.storage.Storage

/**
 * Injects [Storage]()
 */
internal object StorageProvider : Function0<Storage> {

    override fun invoke(): Storage {
        // Each call creates a new Storage over the file "privonor", logging under the storage tag.
        return Storage(
            context = ServiceLocator.getAppContext(),
            name = "privonor",
            logConfig = LogConfig(
                logger = LoggerHolder.logger.value,
                logTag = LogTags.storageTag
            ),
            moshi = ServiceLocator.moshi.value
        )
    }

}
