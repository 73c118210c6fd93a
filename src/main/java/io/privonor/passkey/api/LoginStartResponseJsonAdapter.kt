/*
 * Moshi adapter for LoginStartResponse, whose two fields are both mandatory. fromJson reads the
 * object in one pass and hands the nested Options value to whatever adapter Moshi supplies for
 * RequestOptions. After endObject it checks that each key appeared. A JSON null fails immediately
 * with unexpectedNull, while an absent key fails only once the whole object has been consumed.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginStartResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<LoginStartResponse>() {

  val options: Options = Options.of("Options", "SessionUUID")

  val optionsAdapter: JsonAdapter<RequestOptions> = moshi.adapter(RequestOptions::class.java, emptySet(),
      "options")

  val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  override fun fromJson(reader: JsonReader): LoginStartResponse {
    // The local is named options_ so it does not shadow the options field that selectName needs.
    var options_: RequestOptions? = null
    var sessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The RequestOptions adapter fully consumes the nested object before the loop moves on to
        // the next key.
        0 -> options_ = optionsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("options_", "Options", reader)
        1 -> sessionId = sessionIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"SessionUUID":"x"} reaches here with options_ still null and throws
    // missingProperty for Options.
    return LoginStartResponse(
        options = options_ ?: throw Util.missingProperty("options_", "Options", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginStartResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("SessionUUID")
    sessionIdAdapter.toJson(writer, value_.sessionId)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoginStartResponse").append(')') }
}
