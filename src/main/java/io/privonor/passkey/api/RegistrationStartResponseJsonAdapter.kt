/*
 * Converts a RegistrationStartResponse to and from a JSON object with five keys, all of them
 * required and non-null. fromJson fills nullable locals in whatever order the keys arrive and
 * skips unknown keys. Once the object ends, it throws missingProperty for any field never set.
 * RequestOptions is delegated to whatever adapter the given Moshi supplies for it, so the
 * "Options" value is parsed and written by that adapter. toJson emits the keys in declaration
 * order.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegistrationStartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationStartResponse>() {
  /**
   * Positions 0–4 here match the when branches in fromJson, so the two lists must change together.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("IsAlreadyRegistered", "Options",
      "RewardsConnectUUID", "SdkAppName", "SessionUUID")

  private val isAlreadyRegisteredAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isAlreadyRegistered")

  private val optionsAdapter: JsonAdapter<RequestOptions> = moshi.adapter<RequestOptions>(RequestOptions::class.java, emptySet(),
      "options")

  /**
   * One non-null String adapter handles rewardsConnectId, sdkAppName and sessionId.
   */
  private val rewardsConnectIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "rewardsConnectId")

  public override fun fromJson(reader: JsonReader) : RegistrationStartResponse {
    // The locals are nullable even for the Boolean, so null can mean "key not seen yet" until the
    // final check.
    var isAlreadyRegistered: Boolean? = null
    var options_: RequestOptions? = null
    var rewardsConnectId: String? = null
    var sdkAppName: String? = null
    var sessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> {
          isAlreadyRegistered = isAlreadyRegisteredAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isAlreadyRegistered", "IsAlreadyRegistered", reader)
        }
        1 -> {
          // Error messages name the property "options_", after this local, rather than "options".
          options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "Options", reader)
        }
        2 -> {
          rewardsConnectId = rewardsConnectIdAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
        }
        3 -> {
          // An explicit JSON null fails here at once with unexpectedNull. It does not wait for the
          // missing-key check.
          sdkAppName = rewardsConnectIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkAppName",
              "SdkAppName", reader)
        }
        4 -> {
          sessionId = rewardsConnectIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "SessionUUID",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: throw only fires for a key that never appeared, because null values were already
    // rejected during the loop.
    return RegistrationStartResponse(
        isAlreadyRegistered = isAlreadyRegistered ?: throw Util.missingProperty("isAlreadyRegistered",
            "IsAlreadyRegistered", reader),
        options = options_ ?: throw Util.missingProperty("options_", "Options", reader),
        rewardsConnectId = rewardsConnectId ?: throw Util.missingProperty("rewardsConnectId", "RewardsConnectUUID",
            reader),
        sdkAppName = sdkAppName ?: throw Util.missingProperty("sdkAppName", "SdkAppName", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RegistrationStartResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsAlreadyRegistered")
    isAlreadyRegisteredAdapter.toJson(writer, value.isAlreadyRegistered)
    writer.name("Options")
    // The nested object is written by the Moshi-supplied RequestOptions adapter.
    optionsAdapter.toJson(writer, value.options)
    writer.name("RewardsConnectUUID")
    rewardsConnectIdAdapter.toJson(writer, value.rewardsConnectId)
    writer.name("SdkAppName")
    rewardsConnectIdAdapter.toJson(writer, value.sdkAppName)
    writer.name("SessionUUID")
    rewardsConnectIdAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }

  /**
   * 47 = 21 for "GeneratedJsonAdapter(" + 25 for the class name + 1 for ")".
   */
  public override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(")
      .append("RegistrationStartResponse").append(')') }
}
