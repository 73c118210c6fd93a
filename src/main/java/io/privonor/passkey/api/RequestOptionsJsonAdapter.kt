/*
 * Reads and writes a RequestOptions as an object whose only recognized key is "publicKey". Any
 * other keys are skipped on input. The value is handled by the Moshi-supplied RawJson adapter, and
 * it is required and non-null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

public class RequestOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<RequestOptions>() {
  /**
   * A single name, so selectName returns only 0 or -1.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("publicKey")

  private val publicKeyAdapter: JsonAdapter<RawJson> = moshi.adapter<RawJson>(RawJson::class.java, emptySet(), "publicKey")

  public override fun fromJson(reader: JsonReader) : RequestOptions {
    var publicKey: RawJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> {
          // A JSON null here throws at once, before the object is finished.
          publicKey = publicKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey", "publicKey", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This throws when "publicKey" never appeared. If it appeared more than once, the last value
    // is used.
    return RequestOptions(
        publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RequestOptions?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publicKey")
    publicKeyAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }

  /**
   * 36 matches the output length: 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("RequestOptions")
      .append(')') }
}
