/*
 * Turns one log item into a disk entry, serializes it to JSON, encrypts it and appends it to the
 * pending buffer of the current log file, then reports the entry to the callback.
 * LogFileCleaner.execute queues it on the io executor.
 */
package io.privonor.foundation

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.logger.LogTag
import io.privonor.logging.dto.DiskStorageItem

internal class LogItemWriter(
    private val manager: LogFileCleaner,
    private val logItem: JoeLogger.LogItem,
    private val onWritten: EscalationLevelCheck
) : () -> Unit {
    override fun invoke() {
        val fileName = LogFileRotator.currentLogFileName()

        val maxDepth = manager.remoteConfig.stackTraceMaxDepth

        // Stack frames are kept only for CRITICAL items with a positive depth limit; a limit of 20
        // keeps the first 20 frames, one per line.
        val fullStackTrace = if (maxDepth > 0 && logItem.level == LogLevel.CRITICAL) {
            logItem.throwable?.stackTrace?.take(maxDepth)?.joinToString("\n")
        } else {
            null
        }

        val diskEntry = DiskStorageItem(
            timestamp = logItem.timestamp,
            level = logItem.level.ordinal,
            message = logItem.message,
            tags = logItem.tags.mapTo(ArrayList(), LogTag::fullLabel),
            data = logItem.logData.toString(),
            errorMessage = logItem.throwable?.message,
            errorStackTrace = fullStackTrace
        )

        val adapter = manager.moshi.adapter(DiskStorageItem::class.java)
        val jsonString = try {
            adapter.toJson(diskEntry)
        } catch (e: Exception) {
            // On a serialization failure the item is dropped and onWritten is never called.
            return
        }

        // Add to buffer
        synchronized(manager.fileStore) {
            val encrypted = manager.fileStore.logEncryptor.encrypt(jsonString)
            manager.fileStore.pending.run {
                if (get(fileName) == null) {
                    set(fileName, "")
                }
                set(fileName, this[fileName] + encrypted + "\n")
            }
        }
        onWritten(diskEntry)
    }

}
