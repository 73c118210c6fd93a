/*
 * Moshi adapter for Entry that maps the seven PascalCase JSON keys to its properties by option
 * index. Six fields are required strings that share one String adapter. StackTrace uses a second
 * adapter and may be null or absent, in which case the entry gets null. Reading accepts any key
 * order and unknown keys, then checks for missing required fields once the object closes. Writing
 * emits the seven keys in declaration order.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Entry>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Timestamp",
            "Level",
            "SDKService",
            "Message",
            "File",
            "Line",
            "StackTrace",
        )

    /**
     * One String adapter serves all six required fields. The third argument only names the field
     * in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "stackTrace")

    override fun fromJson(reader: JsonReader): Entry {
        var timestamp: String? = null
        var level: String? = null
        var sdkService: String? = null
        var message: String? = null
        var file: String? = null
        var line: String? = null
        // stackTrace has no required check, so it stays null when the key is absent or its value
        // is null.
        var stackTrace: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of options. For example, a Line key selects 5 and a
            // StackTrace key selects 6.
            when (reader.selectName(options)) {
                0 ->
                    timestamp =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "Timestamp", reader)
                1 ->
                    level =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("level", "Level", reader)
                2 ->
                    sdkService =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sdkService", "SDKService", reader)
                3 ->
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "Message", reader)
                4 ->
                    file =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("file_", "File", reader)
                5 ->
                    line =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("line", "Line", reader)
                6 -> stackTrace = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing required key raises only after the full object has been read. The checks run
        // in constructor-argument order, so the first missing field is the one reported. For
        // example, an object that lacks both Level and File fails on level.
        return Entry(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
            level = level ?: throw Util.missingProperty("level", "Level", reader),
            sdkService = sdkService ?: throw Util.missingProperty("sdkService", "SDKService", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader),
            file = file ?: throw Util.missingProperty("file_", "File", reader),
            line = line ?: throw Util.missingProperty("line", "Line", reader),
            stackTrace = stackTrace,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Entry?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("Level")
        stringAdapter.toJson(writer, value.level)
        writer.name("SDKService")
        stringAdapter.toJson(writer, value.sdkService)
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.name("File")
        stringAdapter.toJson(writer, value.file)
        writer.name("Line")
        stringAdapter.toJson(writer, value.line)
        // When stackTrace is null, whether the key appears depends on the writer's serializeNulls
        // setting. Moshi writers drop a name followed by a null value unless that setting is on.
        writer.name("StackTrace")
        nullableStringAdapter.toJson(writer, value.stackTrace)
        writer.endObject()
    }

    /**
     * The capacity of 27 equals the length of the appended text.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(Entry)")
        }
}
