/*
 * Reads and writes ApplicationClickInfo as a JSON object with a single "clickTime" field, handing
 * that field's value to the Moshi adapter registered for Time. fromJson matches each name against
 * the prepared options and skips unknown names. It throws if clickTime is null or absent. toJson
 * refuses a null value outright.
 */
package io.privonor.sdk.connect.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time

@Suppress("deprecation")
internal class ApplicationClickInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationClickInfo>() {
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApplicationClickInfo").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("clickTime")

    private val clickTimeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java, emptySet(),
            "clickTime")

    public override fun fromJson(reader: JsonReader): ApplicationClickInfo {
        var _reader: JsonReader = reader
        var clickTime: Time? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns 0 for "clickTime" and -1 for any other name. A repeated clickTime
            // key overwrites the earlier value.
            when (_reader.selectName(options)) {
                0 -> clickTime = clickTimeAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("clickTime", "clickTime", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Example: for {"other":1} the loop ends with clickTime still null, so missingProperty
        // throws here.
        val _result = ApplicationClickInfo(
            clickTime = clickTime ?: throw Util.missingProperty("clickTime", "clickTime", _reader)
        )
        return _result
    }

    public override fun toJson(writer: JsonWriter, value: ApplicationClickInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickTime")
        clickTimeAdapter.toJson(writer, value.clickTime)
        writer.endObject()
    }
}
