package io.privonor.foundation

import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

internal class LogManager(
    internal val moshi: Moshi,
    executorScope: JoExecutorScope,
    fileRotator: LogFileRotator,
    private val logFileStore: LogFileStore,
) {
    /**
     * The decrypted lines of a stored log file; a missing file gives none and a line that fails to
     * decrypt reads as blank, so each line keeps its position in the file.
     */
    internal fun readLines(fileName: String): List<String> {
        val file = File(logFileStore.appContext.filesDir, fileName)
        if (!file.exists()) return emptyList()
        return file.readLines(Charsets.UTF_8).map {
            try {
                logFileStore.logEncryptor.decrypt(it)
            } catch (e: Exception) {
                ""
            }
        }
    }

    companion object {
        /**
         * Day-first, 24-hour format; Locale.US keeps digits and output stable across device
         * locales.
         */
        private val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    }
}
