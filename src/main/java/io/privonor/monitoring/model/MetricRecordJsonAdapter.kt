/*
 * Converts MetricRecord to and from a JSON object with the keys id, name, durationNanos, isError
 * and timestamp. Reading walks the object key by key and dispatches on the index that selectName
 * finds in options. It hands each value to a per-type adapter that is taken from the Moshi
 * instance at construction. Writing emits the same five keys in a fixed order, and every field is
 * required and non-null in both directions.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time

internal class MetricRecordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MetricRecord>() {
    /**
     * selectName returns a position in this list, so the order here must match branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "durationNanos", "isError", "timestamp")

    /**
     * Used for both id and name, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(),
      "id"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
      Long::class.javaPrimitiveType!!, emptySet(),
      "durationNanos"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
      Boolean::class.javaPrimitiveType!!, emptySet(),
      "isError"
    )

    private val time: JsonAdapter<Time> = moshi.adapter<Time>(
      Time::class.java, emptySet(),
      "timestamp"
    )

    /**
     * The capacity of 34 is exactly the length of GeneratedJsonAdapter(MetricRecord), which is 20
     * plus 14 characters.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter").append("(MetricRecord)")
        }

    /**
     * Keys may come in any order, and a repeated key keeps its last value. A JSON null for a known
     * key throws at once. A key still missing when the object ends throws missingProperty, so
     * {"id":"a","name":"b","durationNanos":5,"isError":false} fails on timestamp.
     */
    public override fun fromJson(reader: JsonReader): MetricRecord {
        var id: String? = null
        var name: String? = null
        var durationNanos: Long? = null
        var isError: Boolean? = null
        var timestamp: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> durationNanos = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationNanos",
                    "durationNanos", reader)
                3 -> isError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isError",
                    "isError", reader)
                4 -> timestamp = time.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                    "timestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetricRecord(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            durationNanos = durationNanos ?: throw Util.missingProperty("durationNanos",
                "durationNanos", reader),
            isError = isError ?: throw Util.missingProperty("isError", "isError", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        )
    }

    /**
     * Keys are written in declaration order, and a null record throws instead of being written as
     * JSON null.
     */
    public override fun toJson(writer: JsonWriter, `value`: MetricRecord?) {
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value`.id)
        writer.name("name")
        stringAdapter.toJson(writer, `value`.name)
        writer.name("durationNanos")
        longAdapter.toJson(writer, `value`.durationNanos)
        writer.name("isError")
        booleanAdapter.toJson(writer, `value`.isError)
        writer.name("timestamp")
        time.toJson(writer, `value`.timestamp)
        writer.endObject()
    }
}
