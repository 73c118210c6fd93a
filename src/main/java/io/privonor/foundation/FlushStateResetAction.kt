package io.privonor.foundation

/**
 * Action that resets the flushing state of the [LogUploader] and [LogFileStore].
 *
 * If an upload was requested in the meantime ([LogUploader.hasPendingUpload]), it clears
 * [LogUploader.lastUploadTime] and calls [LogUploader.uploadLogs].
 */
internal class FlushStateResetAction(private val manager: LogUploader) : () -> Unit {
    override fun invoke() {
        // Cleared under the store lock so it cannot change while a merge holds that lock.
        synchronized(manager.fileStore) {
            manager.fileStore.closed.set(false)
        }
        manager.isSending.set(false)
        // getAndSet clears the request atomically, so a request raised during a send triggers one
        // forced upload.
        if (manager.hasPendingUpload.getAndSet(false)) {
            manager.lastUploadTime = null
            manager.uploadLogs(true)
        }
    }
}
