/*
 * Converts PlaytimeCashbackReward, a total and a list of events, to and from JSON. The events list
 * goes through a Moshi adapter for List<PlaytimeCashbackRewardEvent>, which uses the event type's
 * own adapter for each element. events is the one required property, and fromJson fails without
 * it.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeCashbackReward
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeCashbackRewardEvent

public class PlaytimeCampaign_PlaytimeCashbackRewardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeCashbackReward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalCoins", "events")

  private val totalCoinsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "totalCoins")

  /**
   * Types.newParameterizedType keeps the element type, so each list item is decoded as a
   * PlaytimeCashbackRewardEvent rather than as a generic map.
   */
  private val eventsAdapter: JsonAdapter<List<PlaytimeCashbackRewardEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaytimeCashbackRewardEvent::class.java), emptySet(),
      "events")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackReward").append(')')
      }

  override fun fromJson(reader: JsonReader): PlaytimeCashbackReward {
    var totalCoins: Int? = null
    var events: List<PlaytimeCashbackRewardEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalCoins = totalCoinsAdapter.fromJson(reader)
        // An explicit JSON null for events throws here, naming the key and the reader's path.
        1 -> events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCashbackReward(
        totalCoins = totalCoins,
        events = events ?: throw Util.missingProperty("events", "events", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCashbackReward?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCoins")
    totalCoinsAdapter.toJson(writer, value.totalCoins)
    writer.name("events")
    eventsAdapter.toJson(writer, value.events)
    writer.endObject()
  }
}
