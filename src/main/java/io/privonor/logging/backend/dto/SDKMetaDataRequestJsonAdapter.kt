/*
 * Reads and writes SDKMetaDataRequest as a JSON object with eleven capitalised keys, seven
 * required and four optional. One non-null String adapter handles the required keys and one
 * nullable adapter handles the rest. fromJson stores values in local nullable variables in
 * whatever order the keys arrive. After endObject it builds the data class and throws for any
 * required key that was absent. toJson writes all eleven keys in a fixed order.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SDKMetaDataRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SDKMetaDataRequest>() {
  /**
   * selectName returns a key's index in this list, so branches 0 to 10 in fromJson depend on this
   * exact order; a key must match exactly, including case, or it is treated as unknown.
   */
  private val options: Options = Options.of("SDKHash", "Wrapper", "SDKVersion", "OSVersion",
      "Platform", "AppID", "DeviceModel", "UserUUID", "ExternalUserUUID", "RewardsConnectUUID",
      "DeviceID")

  /**
   * Reading a JSON null through this adapter gives null, which fromJson turns into an
   * unexpectedNull error for the seven required keys.
   */
  private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(), "sdkHash")

  /**
   * Serves the four optional keys, so a JSON null is stored as null without error.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "userUUID")

  override fun fromJson(reader: JsonReader): SDKMetaDataRequest {
    reader.beginObject()
    var sdkHash: String? = null
    var wrapper: String? = null
    var sdkVersion: String? = null
    var osVersion: String? = null
    var platform: String? = null
    var appID: String? = null
    var deviceModel: String? = null
    var userUUID: String? = null
    var externalUserUUID: String? = null
    var rewardsConnectUUID: String? = null
    var deviceID: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that is present but null fails at once, naming both the Kotlin property
        // and the JSON key in the error.
        0 -> sdkHash = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sdkHash", "SDKHash", reader)
        1 -> wrapper = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "wrapper", "Wrapper", reader)
        2 -> sdkVersion = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sdkVersion", "SDKVersion", reader)
        3 -> osVersion = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "osVersion", "OSVersion", reader)
        4 -> platform = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "platform", "Platform", reader)
        5 -> appID = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "appID", "AppID", reader)
        6 -> deviceModel = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceModel", "DeviceModel", reader)
        // If a key appears twice, the later value overwrites the earlier one, as with the required
        // keys; a null here is kept.
        7 -> userUUID = optionalStringAdapter.fromJson(reader)
        8 -> externalUserUUID = optionalStringAdapter.fromJson(reader)
        9 -> rewardsConnectUUID = optionalStringAdapter.fromJson(reader)
        10 -> deviceID = optionalStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input lacking "AppID" reaches this point with appID null and throws
    // missingProperty; missing optional keys simply stay null.
    return SDKMetaDataRequest(
        sdkHash = sdkHash ?: throw Util.missingProperty("sdkHash",
        "SDKHash", reader),
        wrapper = wrapper ?: throw Util.missingProperty("wrapper",
        "Wrapper", reader),
        sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion",
            "SDKVersion", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion",
            "OSVersion", reader),
        platform = platform ?: throw Util.missingProperty("platform",
        "Platform", reader),
        appID = appID ?: throw Util.missingProperty("appID", "AppID",
            reader),
        deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel",
            "DeviceModel", reader),
        userUUID = userUUID,
        externalUserUUID = externalUserUUID,
        rewardsConnectUUID = rewardsConnectUUID,
        deviceID = deviceID,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SDKMetaDataRequest?) {
    // Null is rejected instead of written; callers that need JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SDKHash")
    requiredStringAdapter.toJson(writer, value.sdkHash)
    writer.name("Wrapper")
    requiredStringAdapter.toJson(writer, value.wrapper)
    writer.name("SDKVersion")
    requiredStringAdapter.toJson(writer, value.sdkVersion)
    writer.name("OSVersion")
    requiredStringAdapter.toJson(writer, value.osVersion)
    writer.name("Platform")
    requiredStringAdapter.toJson(writer, value.platform)
    writer.name("AppID")
    requiredStringAdapter.toJson(writer, value.appID)
    writer.name("DeviceModel")
    requiredStringAdapter.toJson(writer, value.deviceModel)
    // Optional keys are always named, and a null value is handed to the nullable adapter to write.
    writer.name("UserUUID")
    optionalStringAdapter.toJson(writer, value.userUUID)
    writer.name("ExternalUserUUID")
    optionalStringAdapter.toJson(writer, value.externalUserUUID)
    writer.name("RewardsConnectUUID")
    optionalStringAdapter.toJson(writer, value.rewardsConnectUUID)
    writer.name("DeviceID")
    optionalStringAdapter.toJson(writer, value.deviceID)
    writer.endObject()
  }

  /**
   * 40 is only an initial capacity for the builder; the result is the fixed label
   * "GeneratedJsonAdapter(SDKMetaDataRequest)".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SDKMetaDataRequest").append(')')
  }
}
