package io.privonor.foundation

import com.squareup.moshi.Moshi
import io.privonor.logging.backend.dto.EntriesPayload
import io.privonor.logging.backend.dto.Entry
import io.privonor.logging.dto.DiskStorageItem

/**
 * A serializer responsible for transforming a map of logged disk storage entries into JSON string format.
 *
 * This class maps log data to a structured [EntriesPayload] and serializes it using the provided [Moshi] adapter.
 *
 * @param moshi An instance of [Moshi] used to create the JSON adapter.
 */
internal class LogEntriesSerializer(moshi: Moshi) {

    /**
     * Built once per serializer and reused for every call.
     */
    private val entriesAdapter = moshi.adapter(EntriesPayload::class.java)

    /**
     * Converts a nested map of log entries into a JSON string.
     *
     * The input structure is a map where each key represents a logger name,
     * and the value is a map of line numbers to [DiskStorageItem] objects, representing individual log messages.
     *
     * @param logs The structured log data organized by logger and line number.
     * @return A JSON string containing the serialized log entries.
     */
    fun buildEntriesJson(logs: LinkedHashMap<String, out Map<Int, DiskStorageItem>>): String {
        val entries = mutableListOf<Entry>()

        // LinkedHashMap keeps logger insertion order, so entries come out grouped by logger in
        // that order.
        for (loggerName in logs.keys) {
            logs[loggerName]?.entries?.forEach { (lineNumber, item) ->
                val timeStamp = item.timestamp.toString()
                // Levels 0 and 1 both read "debug"; values outside 0 to 5 become "unknown" instead
                // of failing.
                val level = when (item.level) {
                    0, 1 -> "debug"
                    2 -> "info"
                    3 -> "warn"
                    4 -> "error"
                    5 -> "critical"
                    else -> "unknown"
                }
                // Tags are joined with the default ", " separator, e.g. ["a","b"] becomes "a, b".
                val tags = item.tags.joinToString(transform = IdentityStringMapper)
                val entryMessage =
                    StringBuilder().apply {
                        append(item.message)
                        // Extra parts appear only when non-empty, each on its own line after the
                        // message.
                        if (!item.data.isNullOrEmpty()) {
                            append("\n${item.data}")
                        }
                        if (!item.errorStackTrace.isNullOrEmpty()) {
                            // The stack trace is also sent separately in StackTrace, so it
                            // appears twice.
                            append("\n${item.errorStackTrace}")
                        }
                        if (!item.errorMessage.isNullOrEmpty()) {
                            append("\nError message: ${item.errorMessage}")
                        }
                    }.toString()
                entries.add(
                    Entry(
                        timestamp = timeStamp,
                        level = level,
                        sdkService = tags,
                        message = entryMessage,
                        file = loggerName,
                        line = lineNumber.toString(),
                        stackTrace = item.errorStackTrace
                    )
                )
            }
        }
        val payload = EntriesPayload(entries = entries)
        // On a serialization error the whole batch is replaced by an empty list rather than
        // thrown.
        return try {
            entriesAdapter.toJson(payload)
        } catch (e: Exception) {
            // fallback empty JSON if serialization fails
            "{\"Entries\": []}"
        }
    }
}
