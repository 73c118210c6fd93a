package io.privonor.logger

import io.privonor.utils.Time
import io.privonor.utils.now
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * The JoeLogger class is used to provide logging functionality. Each instance can have
 * multiple listeners that can be used to handle, distribute and persist logs.
 *
 * @property levelFilter The minimum log level for the current logger
 * @property parent The parent logger instance, if any
 */
open class JoeLogger(private val levelFilter: LogLevel = LogLevel.TRACE,
                     private val parent: JoeLogger? = null,
                     private val executor: Executor) {

    /**
     * Copy-on-write lets listeners be added or removed while the executor thread iterates. Each
     * pass sees a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<LogListener>()

    /**
     * Add a listener to receive logs that pass the level filter of this JoeLogger.
     * @param listener A LogListener instance.
     */
    fun addListener(listener: LogListener) {
        listeners.add(listener)
    }

    /**
     * Set up a log at the Critical level.
     * @param message The log message.
     */
    fun critical(message: String) = Log(LogLevel.CRITICAL, message)

    /**
     * Set up a log at the Debug level.
     * @param message The logged string.
     */
    fun debug(message: String) = Log(LogLevel.DEBUG, message)

    /**
     * Set up a log at the Error level.
     * @param message The logged string.
     */
    fun error(message: String) = Log(LogLevel.ERROR, message)

    /**
     * Set up a log at the Info level.
     * @param message The logged string.
     */
    fun info(message: String) = Log(LogLevel.INFO, message)

    /**
     * Dispatch to the executor, which hands the log to the listeners and the parent logger
     * if it passes the level filter.
     */
    fun log(logItem: LogItem) {
        executor.execute {
            // The filter runs on the executor. A rejected item reaches neither the listeners nor
            // the parent.
            if (logItem.level >= levelFilter) {
                listeners.forEach { listener ->
                    listener.onLog(logItem)
                }

                // The parent filters again and dispatches through its own executor, so an item
                // must pass both levels to reach the parent's listeners.
                parent?.log(logItem)
            }
        }
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun removeListener(listener: LogListener) {
        listeners.remove(listener)
    }

    /**
     * Set up a log at the Trace level.
     * @param message The logged string.
     */
    fun trace(message: String) = Log(LogLevel.TRACE, message)

    /**
     * Set up a log at the Warning level.
     * @param message The logged string.
     */
    fun warn(message: String) = Log(LogLevel.WARN, message)

    data class LogItem(val timestamp: Time = now(),
                       val level: LogLevel,
                       val message: String,
                       val tags: Set<LogTag> = setOf(),
                       val throwable: Throwable? = null,
                       val logData: Map<String, Any?> = mapOf())

    /**
     * Builder returned by trace, debug and the other level methods. Nothing is dispatched until
     * log() is called. The timestamp is taken when the builder is created, not at log().
     */
    inner class Log(private val level: LogLevel, private val message: String, private val timestamp: Time = now()) {

        private var throwable: Throwable? = null
        private val tags = mutableSetOf<LogTag>()
        private val logData = mutableMapOf<String, Any?>()

        fun log() {
            // Copies tags and data, so later builder calls do not change an item that was already
            // dispatched.
            this@JoeLogger.log(LogItem(timestamp, level, message, tags.toSet(), throwable, logData.toMap()))
        }

        fun withData(key: String, value: Any?): Log {
            // A repeated key overwrites the earlier value.
            logData[key] = value
            return this
        }

        fun withData(map: Map<String, Any?>): Log {
            logData.putAll(map)
            return this
        }

        fun withData(vararg data: Pair<String, Any?>): Log {
            data.forEach {
                withData(it.first, it.second)
            }
            return this
        }

        fun withError(value: Throwable): Log {
            // Only the last error set is kept.
            throwable = value
            return this
        }

        fun withTag(tags: List<LogTag>): Log {
            // Tags form a set, so duplicates collapse.
            this@Log.tags += tags
            return this
        }

        fun withTag(vararg values: LogTag): Log {
            tags += values
            return this
        }
    }
}
