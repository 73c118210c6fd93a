/*
 * Converts BatchSDKMetricRequest to and from a JSON object whose only recognized key is
 * "Requests", delegating the list of SDKMetricRequest to the adapter Moshi returns for that
 * parameterized List type. Reading walks the object's keys, keeps the last "Requests" value seen
 * and skips everything else. It checks for a missing key only after the object is closed.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

class BatchSDKMetricRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<BatchSDKMetricRequest>() {
  val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("Requests")

  val requestsAdapter: JsonAdapter<List<SDKMetricRequest>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, SDKMetricRequest::class.java), emptySet(), "requests")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): BatchSDKMetricRequest {
    var requests: List<SDKMetricRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here is an error; it is not read as an empty list.
        0 -> requests = requestsAdapter.fromJson(reader) 
          ?: throw Util.unexpectedNull(
              "requests", "Requests", reader)
        -1 -> {
          // Unknown keys need both the name and the value skipped to keep the reader aligned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatchSDKMetricRequest(
      requests = requests
            ?: throw Util.missingProperty("requests", "Requests", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: BatchSDKMetricRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Requests")
    requestsAdapter.toJson(writer, value.requests)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(43)
      .append("GeneratedJsonAdapter(").append("BatchSDKMetricRequest").append(')')
      .toString()
}
