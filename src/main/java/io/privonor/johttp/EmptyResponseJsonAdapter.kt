/*
 * Moshi adapter that reads any JSON object as a new EmptyResponse by skipping every member, and
 * writes an EmptyResponse as an empty object {}; writing null throws instead.
 */
package io.privonor.johttp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes EmptyResponse as a JSON object whose content is ignored; the moshi argument is
 * never used.
 */
class EmptyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EmptyResponse>() {
  /**
   * No names are listed, so selectName returns -1 for each key and the loop skips that name and
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): EmptyResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      if (reader.selectName(options) == -1) {
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    return EmptyResponse()
  }

  override fun toJson(writer: JsonWriter, value: EmptyResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EmptyResponse)"
}
