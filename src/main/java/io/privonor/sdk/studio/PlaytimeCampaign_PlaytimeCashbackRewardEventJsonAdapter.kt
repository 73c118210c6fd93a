/*
 * Reads and writes PlaytimeCashbackRewardEvent as a JSON object whose three keys, coins, processAt
 * and receivedAt, are all optional. An Int? adapter handles coins, and a single String? adapter
 * handles both string fields, which are passed through without parsing.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeCashbackRewardEvent

public class PlaytimeCampaign_PlaytimeCashbackRewardEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeCashbackRewardEvent>() {
  /**
   * Index 0 is coins, 1 is processAt and 2 is receivedAt, and fromJson's when branches depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coins", "processAt", "receivedAt")

  private val coinsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "coins")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "processAt")

  /**
   * 66 is 21 for the prefix, 44 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackRewardEvent").append(')') }

  /**
   * Keys may arrive in any order, and no key is required: an absent key or a JSON null leaves its
   * property null.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCashbackRewardEvent {
    var coins: Int? = null
    var processAt: String? = null
    var receivedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> coins = coinsAdapter.fromJson(reader)
        1 -> processAt = stringAdapter.fromJson(reader)
        2 -> receivedAt = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCashbackRewardEvent(
        coins = coins,
        processAt = processAt,
        receivedAt = receivedAt,
    )
  }

  /**
   * A null value throws instead of being written as a JSON null; callers that need a JSON null use
   * nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value: PlaytimeCashbackRewardEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coins")
    coinsAdapter.toJson(writer, value.coins)
    writer.name("processAt")
    stringAdapter.toJson(writer, value.processAt)
    writer.name("receivedAt")
    stringAdapter.toJson(writer, value.receivedAt)
    writer.endObject()
  }
}
