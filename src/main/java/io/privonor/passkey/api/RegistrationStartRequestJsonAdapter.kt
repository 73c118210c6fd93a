/*
 * Reads and writes a RegistrationStartRequest using the keys "UserUUID", "ExternalUserID" and
 * "RewardsConnectUUID". One nullable String adapter serves all three fields. fromJson records in a
 * bit mask whether the defaulted rewardsConnectId was supplied. That mask decides between the
 * plain constructor and a reflective one that applies the default.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class RegistrationStartRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationStartRequest>() {
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("UserUUID", "ExternalUserID",
      "RewardsConnectUUID")

  private val userIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "userId")

  /**
   * This is looked up lazily on the first object that lacks "RewardsConnectUUID". If two threads
   * make that first call at the same time, each may do the lookup and write the field.
   */
  @Volatile
  private var constructorCache: Constructor<RegistrationStartRequest>? = null

  public override fun fromJson(reader: JsonReader) : RegistrationStartRequest {
    var userId: String? = null
    var externalUserId: String? = null
    var rewardsConnectId: String? = null
    // All bits start set. Clearing a bit marks the matching constructor parameter as supplied, so
    // its default must not be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        0 -> userId = userIdAdapter.fromJson(reader)
        1 -> externalUserId = userIdAdapter.fromJson(reader)
        2 -> {
          rewardsConnectId = userIdAdapter.fromJson(reader)
          // 0xfffffffb is -5, which clears only bit 2, the third parameter (rewardsConnectId).
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key present, the mask is -5 and the normal constructor runs. With it absent, the
    // mask stays -1 and the else branch runs.
    return if (mask0 == 0xfffffffb.toInt()) {
      RegistrationStartRequest(
         userId = userId,
         externalUserId = externalUserId,
         rewardsConnectId = rewardsConnectId
      )
    } else {
      // The reflective constructor takes the three Strings, the int mask and a marker parameter.
      // null is passed for the marker.
      val localConstructor: Constructor<RegistrationStartRequest> = this.constructorCache ?:
          RegistrationStartRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorCache = it }
      localConstructor.newInstance(
          userId,
          externalUserId,
          rewardsConnectId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: RegistrationStartRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserUUID")
    userIdAdapter.toJson(writer, value.userId)
    writer.name("ExternalUserID")
    userIdAdapter.toJson(writer, value.externalUserId)
    writer.name("RewardsConnectUUID")
    userIdAdapter.toJson(writer, value.rewardsConnectId)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the result: 21 + 24 + 1.
   */
  public override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(")
      .append("RegistrationStartRequest").append(')') }
}
