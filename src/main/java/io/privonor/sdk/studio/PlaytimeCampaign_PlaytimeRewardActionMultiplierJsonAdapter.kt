/*
 * Converts PlaytimeRewardActionMultiplier to and from a JSON object of six optional keys. A
 * String? adapter serves eventName, eventDescription and status. A single Int? adapter serves
 * multiplierFactorPercentage, multiplierLevels and usedLevels. The Int values are kept as read,
 * and no range or relation between multiplierLevels and usedLevels is checked.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeRewardActionMultiplier

public class PlaytimeCampaign_PlaytimeRewardActionMultiplierJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeRewardActionMultiplier>() {
  /**
   * Index 2 is multiplierFactorPercentage, 3 is multiplierLevels and 5 is usedLevels. All three
   * branches use the same adapter, so swapping keys would still compile but would assign values to
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "eventDescription",
      "multiplierFactorPercentage", "multiplierLevels", "status", "usedLevels")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  /**
   * A fractional number such as 1.5 in any of the three Int fields fails in this adapter rather
   * than being rounded.
   */
  private val multiplierFactorPercentageAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "multiplierFactorPercentage")

  /**
   * 69 is 21 prefix characters, 47 for the type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeRewardActionMultiplier")
      .append(')') }

  /**
   * Unknown keys, including those holding nested arrays or objects, are consumed by skipName and
   * skipValue, so the loop resumes at the next key.
   */
  override fun fromJson(reader: JsonReader): PlaytimeRewardActionMultiplier {
    var eventName: String? = null
    var eventDescription: String? = null
    var multiplierFactorPercentage: Int? = null
    var multiplierLevels: Int? = null
    var status: String? = null
    var usedLevels: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventName = stringAdapter.fromJson(reader)
        1 -> eventDescription = stringAdapter.fromJson(reader)
        2 -> multiplierFactorPercentage = multiplierFactorPercentageAdapter.fromJson(reader)
        3 -> multiplierLevels = multiplierFactorPercentageAdapter.fromJson(reader)
        4 -> status = stringAdapter.fromJson(reader)
        5 -> usedLevels = multiplierFactorPercentageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeRewardActionMultiplier(
        eventName = eventName,
        eventDescription = eventDescription,
        multiplierFactorPercentage = multiplierFactorPercentage,
        multiplierLevels = multiplierLevels,
        status = status,
        usedLevels = usedLevels,
    )
  }

  /**
   * Writes status as plain text, with no check against any set of allowed values.
   */
  override fun toJson(writer: JsonWriter, value: PlaytimeRewardActionMultiplier?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("eventDescription")
    stringAdapter.toJson(writer, value.eventDescription)
    writer.name("multiplierFactorPercentage")
    multiplierFactorPercentageAdapter.toJson(writer, value.multiplierFactorPercentage)
    writer.name("multiplierLevels")
    multiplierFactorPercentageAdapter.toJson(writer, value.multiplierLevels)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("usedLevels")
    multiplierFactorPercentageAdapter.toJson(writer, value.usedLevels)
    writer.endObject()
  }
}
