/*
 * Reads and writes LoginFinishRequest as a JSON object for Moshi. fromJson walks the object's keys
 * once and matches each against options by index. It fills local nullable holders and builds the
 * data class only at the end, so keys may arrive in any order. toJson writes all three keys in a
 * fixed order. The three per-field adapters are fetched from the Moshi instance once at
 * construction and reused on every call.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

internal class LoginFinishRequestJsonAdapter(
  moshi: Moshi
): JsonAdapter<LoginFinishRequest>() {

  /**
   * The index order here must match the when branches in fromJson: 0 is SessionUUID, 1 is
   * AdvertiserUserUUID and 2 is WebauthnRequest.
   */
  val options: Options = Options.of("SessionUUID", "AdvertiserUserUUID", "WebauthnRequest")

  val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  val advertiserUserIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "advertiserUserId")

  val loginResponseJsonAdapter: JsonAdapter<RawJson> = moshi.adapter(RawJson::class.java, emptySet(),
      "loginResponseJson")

  override fun fromJson(reader: JsonReader): LoginFinishRequest {
    var sessionId: String? = null
    var advertiserUserId: String? = null
    var loginResponseJson: RawJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once, while an absent key is only
        // caught after the loop.
        0 -> sessionId = sessionIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
        // There is no null check here, so both a JSON null and a missing key leave
        // advertiserUserId null.
        1 -> advertiserUserId = advertiserUserIdAdapter.fromJson(reader)
        2 -> loginResponseJson = loginResponseJsonAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("loginResponseJson", "WebauthnRequest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are dropped rather than rejected, so additional fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required holder that is still null here means its key never appeared, so missingProperty
    // is thrown for it.
    return LoginFinishRequest(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
        advertiserUserId = advertiserUserId,
        loginResponseJson = loginResponseJson ?: throw Util.missingProperty("loginResponseJson",
            "WebauthnRequest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginFinishRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SessionUUID")
    sessionIdAdapter.toJson(writer, value_.sessionId)
    writer.name("AdvertiserUserUUID")
    advertiserUserIdAdapter.toJson(writer, value_.advertiserUserId)
    writer.name("WebauthnRequest")
    loginResponseJsonAdapter.toJson(writer, value_.loginResponseJson)
    writer.endObject()
  }

  /**
   * Capacity 40 fits exactly: 21 characters for the prefix, 18 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoginFinishRequest").append(')') }
}
