/*
 * Converts SDKMetricRequest to and from a JSON object with the keys Labels, IsError, Name and
 * Duration, each handled by its own Moshi adapter. Labels goes through the adapter Moshi returns
 * for Label, so the nested object is read and checked by that adapter. Reading fills nullable
 * locals key by key and skips unknown keys. Only after endObject does it build the record,
 * throwing for any key that never appeared. Writing always emits all four keys in that order.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

class SDKMetricRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SDKMetricRequest>() {
  /**
   * Indexes 0 to 3 here correspond to the when branches below, and the JSON key "Name" feeds
   * metricName.
   */
  val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("Labels",
      "IsError", "Name", "Duration")

  val labelsAdapter: JsonAdapter<Label> = moshi.adapter(Label::class.java, emptySet(), "labels")

  val isErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isError")

  val metricNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "metricName")

  val durationAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "duration")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): SDKMetricRequest {
    var labels: Label? = null
    var isError: Boolean? = null
    var metricName: String? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the four keys throws at once, naming both the Kotlin property and
        // the JSON key.
        0 -> labels = labelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels", "Labels",
            reader)
        1 -> isError = isErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isError",
            "IsError", reader)
        2 -> metricName = metricNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metricName",
            "Name", reader)
        3 -> duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "Duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"Labels":{...},"IsError":false,"Name":"x"} has no Duration, so the duration
    // check throws after the object has been fully read.
    return SDKMetricRequest(
        labels = labels ?: throw Util.missingProperty("labels", "Labels", reader),
        isError = isError ?: throw Util.missingProperty("isError", "IsError", reader),
        metricName = metricName ?: throw Util.missingProperty("metricName", "Name", reader),
        duration = duration ?: throw Util.missingProperty("duration", "Duration", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: SDKMetricRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Labels")
    labelsAdapter.toJson(writer, value.labels)
    writer.name("IsError")
    isErrorAdapter.toJson(writer, value.isError)
    writer.name("Name")
    metricNameAdapter.toJson(writer, value.metricName)
    writer.name("Duration")
    durationAdapter.toJson(writer, value.duration)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(38)
      .append("GeneratedJsonAdapter(").append("SDKMetricRequest").append(')')
      .toString()
}
