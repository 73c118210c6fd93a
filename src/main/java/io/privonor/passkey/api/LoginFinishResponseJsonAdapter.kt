/*
 * Converts LoginFinishResponse to and from JSON for Moshi. Both properties are nullable, so
 * fromJson never fails on absent or null keys. It collects whatever it finds and builds the object
 * after endObject. A single String adapter serves both fields for reading and writing.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LoginFinishResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<LoginFinishResponse>() {

  val options: Options = Options.of("message", "RewardsConnectUUID")

  val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): LoginFinishResponse {
    var message: String? = null
    var rewardsConnectId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = messageAdapter.fromJson(reader)
        // The message adapter is reused because both fields are plain Strings with no qualifiers.
        1 -> rewardsConnectId = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body of {} yields LoginFinishResponse(null, null).
    return LoginFinishResponse(
        message = message,
        rewardsConnectId = rewardsConnectId
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginFinishResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("RewardsConnectUUID")
    messageAdapter.toJson(writer, value_.rewardsConnectId)
    writer.endObject()
  }

  /**
   * 41 = 21 prefix characters + 19 for the class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LoginFinishResponse").append(')') }
}
