/*
 * Converts TelemetryConfig to and from JSON with Moshi, using the same seven keys in both
 * directions. The constructor takes one Boolean, one Int and one String delegate adapter from the
 * supplied Moshi instance, and each one is reused for every field of its type. fromJson walks a
 * single JSON object and matches each key by its index in a prebuilt options table. It skips keys
 * it does not know and builds the model only after the object closes. toJson writes the fields in
 * the table's order and passes every value to its delegate, null or not.
 */
package io.privonor.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TelemetryConfigJsonAdapter : JsonAdapter<TelemetryConfig> {
    /**
     * One delegate serves all three Boolean fields for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?>
    private val intAdapter: JsonAdapter<Int?>
    /**
     * selectName returns a name's position in this table, so the when branches in fromJson must
     * keep this exact order; for example, "stackTraceMaxDepth" sits at index 3 and is handled by
     * branch 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enableSDKMetrics",
            "enableSDKLogs",
            "enableForceSendLogsEscalation",
            "stackTraceMaxDepth",
            "minimalLogsLevel",
            "minimalEscalationLogsLevel",
            "logsPublicKey"
        )
    private val stringAdapter: JsonAdapter<String?>

    constructor(moshi: Moshi) : super() {
        // The boxed Java types let the adapters return null; the last argument only names the
        // field for messages.
        this.booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableSDKMetrics")
        this.intAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "stackTraceMaxDepth")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "minimalLogsLevel")
    }

    /**
     * Expects the reader to be at the start of an object; keys may arrive in any order, a repeated
     * key overwrites the earlier value, and a key that never appears leaves its field null.
     */
    override fun fromJson(reader: JsonReader): TelemetryConfig {
        reader.beginObject()
        var enableSDKMetrics: Boolean? = null
        var enableSDKLogs: Boolean? = null
        var enableForceSendLogsEscalation: Boolean? = null
        var stackTraceMaxDepth: Int? = null
        var minimalLogsLevel: String? = null
        var minimalEscalationLogsLevel: String? = null
        var logsPublicKey: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unmatched name and its value must be consumed, otherwise the reader
                    // would be left mid-entry and the next hasNext or selectName would read the
                    // wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Moshi's built-in Boolean adapter is null-safe, so a JSON null here gives
                    // null, which is the same result as a missing key.
                    enableSDKMetrics = booleanAdapter.fromJson(reader) as Boolean?
                }
                1 -> {
                    enableSDKLogs = booleanAdapter.fromJson(reader) as Boolean?
                }
                2 -> {
                    enableForceSendLogsEscalation = booleanAdapter.fromJson(reader) as Boolean?
                }
                3 -> {
                    stackTraceMaxDepth = intAdapter.fromJson(reader) as Int?
                }
                4 -> {
                    minimalLogsLevel = stringAdapter.fromJson(reader) as String?
                }
                5 -> {
                    minimalEscalationLogsLevel = stringAdapter.fromJson(reader) as String?
                }
                6 -> {
                    logsPublicKey = stringAdapter.fromJson(reader) as String?
                }
            }
        }

        // Consumes the closing brace, so a caller reading a larger document continues right after
        // this object.
        reader.endObject()

        return TelemetryConfig(
            enableSDKMetrics = enableSDKMetrics,
            enableSDKLogs = enableSDKLogs,
            enableForceSendLogsEscalation = enableForceSendLogsEscalation,
            stackTraceMaxDepth = stackTraceMaxDepth,
            minimalLogsLevel = minimalLogsLevel,
            minimalEscalationLogsLevel = minimalEscalationLogsLevel,
            logsPublicKey = logsPublicKey
        )
    }

    /**
     * Writes all seven keys in the options order; a null model is rejected with an exception and
     * is never written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TelemetryConfig?) {
        val model = value as TelemetryConfig? ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("enableSDKMetrics")
        booleanAdapter.toJson(writer, model.enableSDKMetrics)

        writer.name("enableSDKLogs")
        booleanAdapter.toJson(writer, model.enableSDKLogs)

        writer.name("enableForceSendLogsEscalation")
        booleanAdapter.toJson(writer, model.enableForceSendLogsEscalation)

        writer.name("stackTraceMaxDepth")
        intAdapter.toJson(writer, model.stackTraceMaxDepth)

        writer.name("minimalLogsLevel")
        stringAdapter.toJson(writer, model.minimalLogsLevel)

        writer.name("minimalEscalationLogsLevel")
        stringAdapter.toJson(writer, model.minimalEscalationLogsLevel)

        writer.name("logsPublicKey")
        stringAdapter.toJson(writer, model.logsPublicKey)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity hint 37 equals the length of the appended text, so the builder never has to
        // grow.
        return buildString(37) { append("GeneratedJsonAdapter(TelemetryConfig)") }
    }


}
