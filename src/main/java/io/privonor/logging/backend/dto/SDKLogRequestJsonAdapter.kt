package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonReader.Options
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

public class SDKLogRequestJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<SDKLogRequest>() {
  /**
   * Option indices follow this order: 0 is "Algorithm", 1 is "Data"; the when branches in fromJson
   * depend on it.
   */
  private val options: Options = Options.of("Algorithm", "Data")

  private val stringAdapter: JsonAdapter<String> = joshi.adapter<String>(`type` = String::class.java,
      name = "algorithm")

  override fun fromJson(reader: JsonReader): SDKLogRequest {
    reader.beginObject()
    var algorithm: String? = null
    var data: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, while an absent key is only reported after
        // the whole object is read.
        0 -> algorithm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            propertyName = "algorithm", jsonName = "Algorithm", reader = reader)
        // The wire name "Data" fills the Kotlin property logs, so error messages name both.
        1 -> data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(propertyName =
            "logs", jsonName = "Data", reader = reader)
        -1 -> {
          // Unknown keys are consumed whole, name and value, so extra fields from the server never
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SDKLogRequest(
        algorithm = algorithm ?: throw Util.missingProperty(propertyName = "algorithm", jsonName =
        "Algorithm", reader = reader),
        logs = data ?: throw Util.missingProperty(propertyName = "logs", jsonName = "Data", reader
        = reader),
    )
  }

  /**
   * Writes both keys every time, in the same order fromJson reads them.
   */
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
