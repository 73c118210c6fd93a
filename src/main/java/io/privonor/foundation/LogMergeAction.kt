package io.privonor.foundation

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * Action that moves the sent lines of each log file into its ".sent" counterpart after a send attempt.
 *
 * Lines whose index is listed for a file are appended to the ".sent" file. The remaining non-blank
 * lines are written back to the original file, which is deleted if none remain.
 *
 * @property logManager The [LogUploader] instance that owns the logs.
 * @property pendingFiles Map of log file names (e.g., "foundation.bin") to maps keyed by the indices of the lines that were sent.
 * @property onComplete Callback executed after all files have been processed.
 */
internal class LogMergeAction(
    private val logManager: LogUploader,
    private val pendingFiles: LinkedHashMap<String, out Map<Int, *>>,
    private val onComplete: FlushStateResetAction
) : () -> Unit {

    /**
     * Runs once per pending file, then calls onComplete exactly once at the end, even if some
     * files failed to merge.
     */
    override fun invoke() {
        pendingFiles.keys.forEach { originalName ->
            val sentFileName = originalName.replace(".bin", ".sent")
            val sentIds = pendingFiles[originalName]?.keys?.toList() ?: emptyList()
            val fs = logManager.fileStore

            // Holding the store lock keeps writers from appending to the file while it is read and
            // rewritten.
            synchronized(fs) {
                val state = fs.pending[originalName]
                // Buffered data is flushed first so the line indices read below match the lines
                // the uploader counted.
                if (state != null && state.length > 0) {
                    fs.flushPendingLogs()
                }

                val originalFile = File(fs.appContext.filesDir, originalName)
                val sentFile = File(fs.appContext.filesDir, sentFileName)

                // Only the keys of the per-file map matter; the values are ignored.
                val sentIdSet = sentIds.toSet()
                val remainingLines = mutableListOf<String>()
                var error: Exception? = null

                try {
                    // Reads the whole file into memory; a missing file throws and is only logged,
                    // so that file is skipped.
                    val lines = originalFile.bufferedReader(Charsets.UTF_8, 8192).useLines { it.toList() }
                    // Sent lines are appended to the ".sent" file
                    BufferedWriter(OutputStreamWriter(FileOutputStream(sentFile, true), Charsets.UTF_8), 8192).use { writer ->
                        lines.forEachIndexed { idx, line ->
                            if (idx in sentIdSet) {
                                // Sent lines are copied even when blank, so their positions still
                                // line up with the index set.
                                writer.write(line)
                                writer.newLine()
                            } else if (line.isNotBlank()) {
                                // Unsent blank lines are dropped here, so a file holding only
                                // blanks is deleted.
                                remainingLines.add(line)
                            }
                        }
                    }

                    if (remainingLines.isEmpty()) {
                        // Deleting instead of writing an empty file makes a missing file mean no
                        // pending lines.
                        originalFile.delete()
                    } else {
                        // Overwrites the original file; if this fails after the ".sent" append,
                        // those lines exist in both files.
                        originalFile.bufferedWriter(Charsets.UTF_8, 8192).use { writer ->
                            remainingLines.forEach { line ->
                                writer.write(line)
                                writer.newLine()
                            }
                        }
                    }
                } catch (e: Exception) {
                    error = e
                }

                // log the exception
                if((error != null) && fs.config?.logger != null) {
                    val log = fs.config.logger.error("Failed to merge log files: $originalName to $sentFileName.")
                    log.withTag(fs.config.logTag)
                    log.withError(error)
                    log.log()
                }
            }
        }
        onComplete.invoke()
    }
}
