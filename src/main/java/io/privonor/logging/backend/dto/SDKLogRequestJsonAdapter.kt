/*
 * Converts SDKLogRequest to and from a JSON object with the keys "Algorithm" and "Data", where
 * "Data" carries the logs property. fromJson accepts the keys in any order and holds them in local
 * nullable variables. It builds the object only once the whole JSON object has been read. toJson
 * always writes both keys, in a fixed order.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SDKLogRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SDKLogRequest>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 and 1 in fromJson
   * must keep the same order as these names.
   */
  private val options: Options = Options.of("Algorithm", "Data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "algorithm")

  override fun fromJson(reader: JsonReader): SDKLogRequest {
    reader.beginObject()
    var algorithm: String? = null
    var data: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> algorithm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "algorithm", "Algorithm", reader)
        1 -> data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "logs", "Data", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject: a key that never appeared throws missingProperty here,
    // while a key given as JSON null has already thrown unexpectedNull in the loop.
    return SDKLogRequest(
        algorithm = algorithm ?: throw Util.missingProperty("algorithm",
        "Algorithm", reader),
        logs = data ?: throw Util.missingProperty("logs", "Data",
        reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SDKLogRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Algorithm")
    stringAdapter.toJson(writer, value.algorithm)
    writer.name("Data")
    stringAdapter.toJson(writer, value.logs)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("SDKLogRequest").append(')')
  }
}
