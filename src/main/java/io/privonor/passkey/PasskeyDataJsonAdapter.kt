/*
 * Reads and writes PasskeyData as a JSON object with a single required uuid string. Reading skips
 * unknown keys and throws if uuid is null or absent. Writing emits only uuid.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PasskeyDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasskeyData>() {
    /**
     * Index 0 selects the uuid branch in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(),
      "uuid"
    )

    /**
     * The capacity of 33 matches GeneratedJsonAdapter(PasskeyData), which is 20 plus 13
     * characters.
     */
    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter").append("(PasskeyData)")
        }

    /**
     * For {"uuid":"u1","extra":1} the extra key is skipped and PasskeyData("u1") is returned. For
     * {} missingProperty is thrown after endObject.
     */
    public override fun fromJson(reader: JsonReader): PasskeyData {
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                    "uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasskeyData(uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader))
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, `value`: PasskeyData?) {
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, `value`.uuid)
        writer.endObject()
    }
}
