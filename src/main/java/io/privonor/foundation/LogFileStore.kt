/*
 * Collects log text by file name and appends it to private app files when a flush runs.
 * FLUSH_DELAY holds the timeout of 5 seconds.
 */
package io.privonor.foundation

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.utils.Time
import io.privonor.utils.seconds
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Middleman to queue up log messages to be flushed to disk after a set timeout.
 */
internal class LogFileStore(
    internal val appContext: Context,
    internal val logEncryptor: AesGcmCipher,
    val executorScope: JoExecutorScope,
    internal val config: LogConfig?,
) {
    /**
     * Maps a file name to text not yet written. It is changed under this object's lock, which
     * flushPendingLogs holds.
     */
    internal val pending: MutableMap<String, String> = HashMap()
    var lastFlush: Time? = null
    internal val closed = AtomicBoolean(false)

    internal fun flushPendingLogs() {
        lastFlush = null
        synchronized(this@LogFileStore) {
            // Once closed is set, a flush writes nothing and pending keeps its contents.
            if (!closed.get()) {
                for ((logFileName, content) in pending) {
                    try {
                        appContext.openFileOutput(
                            logFileName,
                            Context.MODE_PRIVATE or Context.MODE_APPEND,
                        ).use { it.write(content.toByteArray()) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                pending.clear()
            }
        }
    }

    companion object {
        internal val FLUSH_DELAY = seconds(5)
    }
}
