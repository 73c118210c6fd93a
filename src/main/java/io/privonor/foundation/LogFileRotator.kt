/*
 * Names hourly log files and decides which of them to upload. Files sit in the app's files
 * directory as log_ followed by year-month-day-hour and .bin, and the .sent ending is also
 * recognized. The companion holds the name and date rules. The instance methods list the
 * directory. selectLogFilesToSend sends every file not judged recent and, oldest first, enough
 * recent files that at most 5 MB of them stay behind.
 */
package io.privonor.foundation

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class LogFileRotator(private val appContext: Context) {
    internal companion object {
        private const val BIN_EXTENSION = ".bin"
        private const val SENT_EXTENSION = ".sent"
        private const val DATE_PATTERN = "yyyy-MM-dd-HH"
        private const val MAX_LOG_UPLOAD_SIZE = 5 * 1024 * 1024 // 5 MB

        /**
         * Uses the local time at hour resolution, so every call within one hour gives the same
         * name.
         */
        internal fun currentLogFileName(): String {
            val date = Date(System.currentTimeMillis())
            val dateString = SimpleDateFormat(DATE_PATTERN, Locale.US).format(date)
            return "log_$dateString$BIN_EXTENSION"
        }

        internal fun isRecentLogFile(fileName: String): Boolean {
            try {
                val currentDateString =
                    fileName
                        .removePrefix("log_")
                        .removeSuffix(BIN_EXTENSION)
                        .removeSuffix(SENT_EXTENSION)
                // A name that does not parse makes parse throw, which the catch turns into not
                // recent.
                val logFileDate = SimpleDateFormat(DATE_PATTERN, Locale.US).parse(currentDateString)
                if (logFileDate != null) {
                    val currentDate = Date()
                    val timeDifference = currentDate.time - logFileDate.time
                    // toDays truncates, so any age below 8 full days passes; for example, 7 days
                    // 23 hours gives 7. A name dated up to a day ahead gives 0 and also counts as
                    // recent.
                    val diffDays = TimeUnit.MILLISECONDS.toDays(timeDifference)
                    return diffDays in 0..7
                }
            } catch (_: Exception) {
            }
            return false
        }

        internal fun getLogFileKey(logFileName: String): String {
            // For log_Y-M-D-H.bin, dropping the extension and splitting on dashes gives four
            // parts, and the key is Y-M-D, the day without the hour. Names with fewer than four
            // parts map to "0".
            val key =
                logFileName.substringBeforeLast(".").split("-")
            return if (key.size >= 4) {
                key[0].removePrefix("log_") + "-" + key[1] + "-" + key[2]
            } else {
                "0"
            }
        }

        internal fun isBinLogFile(file: File): Boolean {
            return file.isFile && file.name.endsWith(BIN_EXTENSION)
        }

        internal fun isStaleLogFile(
            currentFileName: String,
            file: File,
        ): Boolean {
            // Leaves out the current hour's file by exact name.
            return file.isFile && (
                file.name.endsWith(BIN_EXTENSION) ||
                    file.name.endsWith(SENT_EXTENSION)
            ) && file.name != currentFileName
        }
    }

    /**
     * Returns the names of all .bin log files in the files directory.
     * @return a list of log file names
     */
    fun listLogFileNames(): List<String> {
        // listFiles gives null when the directory cannot be listed, and orEmpty turns that into an
        // empty list.
        return appContext.filesDir
            .listFiles { file: File -> isBinLogFile(file) }
            ?.map { it.name }
            .orEmpty()
    }

    /**
     * Returns a list of the log file names to send, leaving out the current hour's log file:
     *
     * - Log files that are not recent are always included.
     * - Recent log files are only included, in sorted order, while their total size is above 5 MB.
     *
     * @return a list of log file names to upload
     */
    internal fun selectLogFilesToSend(): ArrayList<String> {
        val currentLogFileName = currentLogFileName()
        val allStaleLogFiles = appContext.filesDir.listFiles { file: File -> isStaleLogFile(currentLogFileName, file) }
        // Both halves are null only when listFiles returned null.
        val (recentFiles, oldFiles) =
            listOf(
                allStaleLogFiles?.filter { isRecentLogFile(it.name) },
                allStaleLogFiles?.filterNot { isRecentLogFile(it.name) },
            )
        // The date-hour text is zero-padded and starts with the year, so string order is oldest
        // first.
        val sortedFiles =
            recentFiles?.sortedBy { file ->
                file.name.substringAfter("log_").substringBeforeLast(".")
            }
                .orEmpty()
        var totalSize = sortedFiles.fold(0L) { acc, file -> acc + file.length() }
        val filesToUpload =
            if (totalSize <= MAX_LOG_UPLOAD_SIZE) {
                oldFiles.orEmpty()
            } else {
                val queue = mutableListOf<File>()
                // Takes files oldest first until the rest fit the limit. For example, recent files
                // of 3, 2 and 2 MB total 7 MB, so the 3 MB file is queued, 4 MB remain, and the
                // other two stay.
                for (file in sortedFiles) {
                    if (totalSize > MAX_LOG_UPLOAD_SIZE) {
                        queue.add(file)
                        totalSize -= file.length()
                    }
                }
                queue + oldFiles.orEmpty()
            }

        // The chosen recent files come first, followed by the non-recent ones in listing order.
        return ArrayList(filesToUpload.map { it.name })
    }
}
