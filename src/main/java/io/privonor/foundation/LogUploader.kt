/*
 * Collects parsed log entries from the log files and sends them as one encrypted batch, with one
 * send at a time. uploadLogs picks files, filters entries by level, caps them at 500 and keys them
 * by file name and line index, then passes the batch to sendLogs. sendLogs marks the file store
 * closed, serializes and encrypts the batch, and gives the sender success and failure handlers
 * that share one reset action.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.logging.dto.DiskStorageItem
import io.privonor.utils.Time
import io.privonor.utils.minutes
import java.util.concurrent.atomic.AtomicBoolean

internal class LogUploader(
    internal val config: LogConfig?,
    internal val fileStore: LogFileStore,
    internal val executorScope: JoExecutorScope,
    private val logFileRotator: LogFileRotator,
    private val logFileExporter: LogManager,
    private val backendEncryptor: LogEncryptor,
    private val remoteConfigProvider: SDKLoggingRemoteConfigProvider,
    private val logRepository: SdkLogSender,
    private val entriesMapper: LogEntriesSerializer
) {
    /**
     * Set while a batch is in flight; a sendLogs call during that time only records a pending
     * upload.
     */
    internal val isSending = AtomicBoolean(false)
    internal val hasPendingUpload = AtomicBoolean(false)
    internal var lastUploadTime: Time? = null


    fun uploadLogs(force: Boolean) {
        if (!remoteConfigProvider.enableSDKLogs) {
            return
        }

        // Forced uploads read only files sharing the current file's key, newest name first;
        // regular uploads read every file in ascending name order.
        val files = if (force) {
            val current = LogFileRotator.getLogFileKey(LogFileRotator.currentLogFileName())
            logFileRotator.listLogFileNames()
                .filter { LogFileRotator.getLogFileKey(it) == current }
                .sortedDescending()
        } else {
            logFileRotator.listLogFileNames().sorted()
        }

        val uploadItems = LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>>()
        var totalCollectedItems = 0

        for (fileName in files) {
            val fileLines = logFileExporter.readLines(fileName)
            // Counts every raw line, so the index matches the line's position in the file.
            var lineIndex = 0

            // Lines that fail to parse become null and are skipped, so one bad line does not abort
            // the file.
            val diskStorageItem = fileLines.map {
                val adapter = logFileExporter.moshi.adapter(DiskStorageItem::class.java)
                try {
                    adapter.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }

            for (logItem in diskStorageItem) {
                // At most 500 entries are sent per upload
                if (totalCollectedItems >= 500) break

                if (logItem == null) {
                    lineIndex++
                    continue
                }

                // Maps the configured level name to a minimum ordinal, with unknown names falling
                // back to 2. For example, "warn" gives 3, so an entry with level 2 is skipped
                // unless force is set.
                val minLevelRank = when (remoteConfigProvider.minimalLogsLevel) {
                    "debug", "trace" -> 0
                    "info" -> 2
                    "warn", "warning" -> 3
                    "error" -> 4
                    "fault", "critical" -> 5
                    else -> 2
                }

                if (force || logItem.level >= minLevelRank) {
                    val fileEntry = uploadItems.getOrPut(fileName) { LinkedHashMap() }
                    fileEntry[lineIndex] = logItem
                    totalCollectedItems++
                }

                lineIndex++
            }
        }

        // An empty result sends nothing and leaves both flags untouched.
        if (uploadItems.isNotEmpty()) {
            sendLogs(uploadItems)
        }
    }
    fun sendLogs(batch: LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>>) {
        // getAndSet claims the flag atomically, so only one caller proceeds; the others do not
        // send their batch and only set hasPendingUpload.
        if (isSending.getAndSet(true)) {
            hasPendingUpload.set(true)
            return
        }

        val onFinish = FlushStateResetAction(this)

        // The store is marked closed under its own lock before any payload is built.
        synchronized(fileStore) {
            fileStore.closed.set(true)
        }

        try {
            val jsonString = entriesMapper.buildEntriesJson(batch)
                .toByteArray(Charsets.UTF_8)
            val payload = backendEncryptor.encrypt(jsonString)
            logRepository.sendLogs(
                payload,
                LogMergeAction(
                    this,
                    batch,
                    onFinish,
                ), BatchSendFailureHandler(this, onFinish)
            )
        } catch (e: Exception) {
            // If building, encrypting or handing off the payload throws, no handler will run, so
            // the reset action runs here; a warning is logged when a logger is configured.
            onFinish()
            if (config != null && config.logger != null) {
                config.logger?.warn("Failed to encrypt logs for sending.")
                    ?.withTag(
                        config.logTag
                    )
                    ?.withError(e)
                    ?.log()
            }
            return
        }
    }

    internal companion object {
        internal val uploadInterval = minutes(5L)
    }
}
