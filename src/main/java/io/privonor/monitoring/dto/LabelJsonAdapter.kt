/*
 * Reads and writes Label as a JSON object with the keys SDKHash, Wrapper, SDKVersion, OSVersion
 * and Platform, using one shared String adapter for all five. fromJson collects values into
 * nullable locals and builds the Label only after the closing brace, so a missing key is reported
 * once the whole object has been read. toJson writes the keys in that fixed order, whatever order
 * they had in the input.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

class LabelJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<Label>() {
  /**
   * Option indexes 0 to 4 match the when branches in fromJson. Reordering this list without also
   * changing those branches would store values in the wrong fields.
   */
  val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("SDKHash",
      "Wrapper", "SDKVersion", "OSVersion", "Platform")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sdkHash")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Label {
    var sdkHash: String? = null
    var wrapper: String? = null
    var sdkVersion: String? = null
    var osVersion: String? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one; for example, two "Platform"
      // entries keep the second.
      when (reader.selectName(options)) {
        0 -> sdkHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkHash",
            "SDKHash", reader)
        1 -> wrapper = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrapper",
            "Wrapper", reader)
        2 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion",
            "SDKVersion", reader)
        3 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
            "OSVersion", reader)
        4 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
            "Platform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the five keys is absent, for example "OSVersion", this throws instead of building
    // a partial Label.
    return Label(
        sdkHash = sdkHash ?: throw Util.missingProperty("sdkHash", "SDKHash", reader),
        wrapper = wrapper ?: throw Util.missingProperty("wrapper", "Wrapper", reader),
        sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "SDKVersion", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "OSVersion", reader),
        platform = platform ?: throw Util.missingProperty("platform", "Platform", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Label?) {
    // The caller or a nullSafe() wrapper must handle a null Label; this adapter writes only
    // objects.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SDKHash")
    stringAdapter.toJson(writer, value.sdkHash)
    writer.name("Wrapper")
    stringAdapter.toJson(writer, value.wrapper)
    writer.name("SDKVersion")
    stringAdapter.toJson(writer, value.sdkVersion)
    writer.name("OSVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("Platform")
    stringAdapter.toJson(writer, value.platform)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(27)
      .append("GeneratedJsonAdapter(").append("Label").append(')')
      .toString()
}
