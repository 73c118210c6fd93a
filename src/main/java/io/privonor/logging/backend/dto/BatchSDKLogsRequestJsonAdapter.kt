/*
 * Moshi adapter that reads and writes BatchSDKLogsRequest as a JSON object with the keys Metadata
 * and Logs, passing each value to an adapter looked up from the given Moshi. Reading accepts the
 * keys in any order, skips unknown keys, and fails if either value is null or missing. Writing
 * emits both keys in a fixed order.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BatchSDKLogsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatchSDKLogsRequest>() {
    /**
     * fromJson's when branches rely on the position of each name here, because selectName returns
     * that position. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Metadata", "Logs")

    private val nullableAdapter: JsonAdapter<SDKMetaDataRequest> =
        moshi.adapter(SDKMetaDataRequest::class.java, emptySet(), "metadata")

    private val sDKLogsAdapter: JsonAdapter<SDKLogRequest> =
        moshi.adapter(SDKLogRequest::class.java, emptySet(), "logs")

    override fun fromJson(reader: JsonReader): BatchSDKLogsRequest {
        var metadata: SDKMetaDataRequest? = null
        var logs: SDKLogRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 ->
                    metadata =
                        nullableAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("metadata", "Metadata", reader)
                1 ->
                    logs =
                        sDKLogsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("logs", "Logs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run only after the whole object has been consumed. For
        // example, an object that holds only Logs is read to its end and then fails on metadata.
        return BatchSDKLogsRequest(
            metadata = metadata ?: throw Util.missingProperty("metadata", "Metadata", reader),
            logs = logs ?: throw Util.missingProperty("logs", "Logs", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BatchSDKLogsRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Metadata")
        nullableAdapter.toJson(writer, value.metadata)
        writer.name("Logs")
        sDKLogsAdapter.toJson(writer, value.logs)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the appended text.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(BatchSDKLogsRequest)")
        }
}
