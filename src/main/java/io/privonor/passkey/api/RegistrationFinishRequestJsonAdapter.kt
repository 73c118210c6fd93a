/*
 * Converts a RegistrationFinishRequest to and from a JSON object keyed "RewardsConnectUUID",
 * "SessionUUID", "WebauthnRequest" and "UserUUID". fromJson accepts the keys in any order,
 * gathering each into a nullable local, and only builds the object once the whole object has been
 * consumed. It throws if a required key is missing or explicitly null. toJson always writes all
 * four keys in the same fixed order. One non-null String adapter is shared by both required string
 * fields.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson

internal class RegistrationFinishRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationFinishRequest>() {
  /**
   * The index of each name here is the value selectName returns, so it must line up with the
   * branches 0–3 in fromJson. Reordering this list without reordering the branches would put
   * values in the wrong fields.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("RewardsConnectUUID", "SessionUUID",
      "WebauthnRequest", "UserUUID")

  private val rewardsConnectIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "rewardsConnectId")

  private val registrationResponseAdapter: JsonAdapter<RawJson> = moshi.adapter<RawJson>(RawJson::class.java, emptySet(),
      "registrationResponseJson")

  /**
   * This adapter is nullable, so a JSON null for "UserUUID" is accepted rather than rejected.
   */
  private val userIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "userId")

  public override fun fromJson(reader: JsonReader) : RegistrationFinishRequest {
    var rewardsConnectId: String? = null
    var sessionId: String? = null
    var registrationResponseJson: RawJson? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> {
          rewardsConnectId = rewardsConnectIdAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
        }
        1 -> {
          // The session ID reuses the rewardsConnectId adapter because both are non-null Strings.
          // An explicit null therefore fails the same way.
          sessionId = rewardsConnectIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "SessionUUID",
              reader)
        }
        2 -> {
          registrationResponseJson = registrationResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("registrationResponseJson", "WebauthnRequest", reader)
        }
        // There is no null check here. An absent key and an explicit null both leave userId as
        // null.
        3 -> userId = userIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one before this check runs.
    // Required fields still null at this point were never present, so they raise missingProperty
    // rather than unexpectedNull.
    return RegistrationFinishRequest(
        rewardsConnectId = rewardsConnectId ?: throw Util.missingProperty("rewardsConnectId", "RewardsConnectUUID",
            reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
        registrationResponseJson = registrationResponseJson ?: throw Util.missingProperty("registrationResponseJson",
            "WebauthnRequest", reader),
        userId = userId
    )
  }

  public override fun toJson(writer: JsonWriter, value: RegistrationFinishRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RewardsConnectUUID")
    rewardsConnectIdAdapter.toJson(writer, value.rewardsConnectId)
    writer.name("SessionUUID")
    rewardsConnectIdAdapter.toJson(writer, value.sessionId)
    writer.name("WebauthnRequest")
    registrationResponseAdapter.toJson(writer, value.registrationResponseJson)
    writer.name("UserUUID")
    // Whether a null userId actually appears in the output depends on the JsonWriter's
    // serializeNulls setting.
    userIdAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact output length: 21 characters for "GeneratedJsonAdapter(", plus 25
   * for the class name, plus 1 for ")".
   */
  public override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(")
      .append("RegistrationFinishRequest").append(')') }
}
