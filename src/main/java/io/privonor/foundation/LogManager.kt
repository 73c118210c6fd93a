package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.joshi.Joshi
import java.text.SimpleDateFormat
import java.util.Locale

class LogManager(
    private val joshi: Joshi,
    executorScope: JoExecutorScope,
    fileRotator: LogFileRotator,
    private val logFileStore: LogFileStore,
) {
    companion object {
        /**
         * Day-first, 24-hour format; Locale.US keeps digits and output stable across device
         * locales.
         */
        private val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    }
}
