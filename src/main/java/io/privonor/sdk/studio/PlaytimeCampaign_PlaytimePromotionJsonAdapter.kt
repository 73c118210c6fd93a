/*
 * Converts PlaytimePromotion to and from a JSON object of six optional keys. Five string
 * properties share one String? adapter, and boostFactor has a Float? adapter. None of the strings,
 * including startTime and endTime, is parsed or validated here, so their format is whatever the
 * JSON carries.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimePromotion

public class PlaytimeCampaign_PlaytimePromotionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimePromotion>() {
  /**
   * The when branches in fromJson index into this list, so inserting a key here shifts every later
   * index: startTime is 3, endTime is 4 and targetingType is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "promotionDescription",
      "boostFactor", "startTime", "endTime", "targetingType")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * boostFactor is read as a Float, so a value like 1.5 becomes 1.5f and a JSON null becomes null.
   */
  private val boostFactorAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "boostFactor")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimePromotion").append(')') }

  /**
   * Properties left null by absent keys are passed straight to PlaytimePromotion, since no key is
   * required.
   */
  override fun fromJson(reader: JsonReader): PlaytimePromotion {
    var name: String? = null
    var promotionDescription: String? = null
    var boostFactor: Float? = null
    var startTime: String? = null
    var endTime: String? = null
    var targetingType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> promotionDescription = stringAdapter.fromJson(reader)
        2 -> boostFactor = boostFactorAdapter.fromJson(reader)
        3 -> startTime = stringAdapter.fromJson(reader)
        4 -> endTime = stringAdapter.fromJson(reader)
        5 -> targetingType = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimePromotion(
        name = name,
        promotionDescription = promotionDescription,
        boostFactor = boostFactor,
        startTime = startTime,
        endTime = endTime,
        targetingType = targetingType,
    )
  }

  /**
   * Writes the six keys in the same order as options, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: PlaytimePromotion?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("promotionDescription")
    stringAdapter.toJson(writer, value.promotionDescription)
    writer.name("boostFactor")
    boostFactorAdapter.toJson(writer, value.boostFactor)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)
    writer.name("targetingType")
    stringAdapter.toJson(writer, value.targetingType)
    writer.endObject()
  }
}
