/*
 * Moshi adapter for LoginStartRequest, which has no required fields. fromJson matches each key to
 * its slot through options and skips the rest, so an empty object parses to all-null ids. toJson
 * emits the three keys in a fixed order. One String adapter, created at construction, handles
 * every field.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LoginStartRequestJsonAdapter(
  moshi: Moshi
): JsonAdapter<LoginStartRequest>() {

  /**
   * Positions 0 to 2 map to userId, advertiserUserId and externalUserId in the when below, so
   * reordering this list means reordering those branches.
   */
  val options: Options = Options.of("UserUUID", "AdvertiserUserUUID", "ExternalUserID")

  /**
   * This adapter is shared by all three fields because each one is a String.
   */
  val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): LoginStartRequest {
    var userId: String? = null
    var advertiserUserId: String? = null
    var externalUserId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = userIdAdapter.fromJson(reader)
        1 -> advertiserUserId = userIdAdapter.fromJson(reader)
        2 -> externalUserId = userIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are not rejected; the last value seen for a key wins.
    return LoginStartRequest(
        userId = userId,
        advertiserUserId = advertiserUserId,
        externalUserId = externalUserId
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginStartRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserUUID")
    userIdAdapter.toJson(writer, value_.userId)
    writer.name("AdvertiserUserUUID")
    userIdAdapter.toJson(writer, value_.advertiserUserId)
    writer.name("ExternalUserID")
    userIdAdapter.toJson(writer, value_.externalUserId)
    writer.endObject()
  }

  /**
   * 39 = 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LoginStartRequest").append(')') }
}
