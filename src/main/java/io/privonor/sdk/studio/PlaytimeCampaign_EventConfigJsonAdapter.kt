/*
 * Reads and writes PlaytimeCampaign.EventConfig as a JSON object with Moshi, using one sub-adapter
 * per distinct field type. fromJson walks the object's keys and matches them against options. It
 * keeps each value in a local variable and builds EventConfig only after endObject, checking that
 * the five list fields were present. toJson writes all fourteen keys in a fixed order. The
 * sub-adapters are created once from the supplied Moshi and reused for every call.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaytimeCampaign_EventConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaytimeCampaign.EventConfig>() {
  /**
   * Each key's position here is the index selectName returns and fromJson's when branches use, so
   * inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sequentialActions",
      "bonusActions", "timeBasedActions", "cpaActions", "totalCoinsCollected", "totalCoinsPossible",
      "secondsToNextLevel", "totalOriginalCoinsPossible", "cashbackReward", "multipliersActions",
      "totalSequentialCoins", "totalOriginalSequentialCoins", "totalBonusCoins",
      "totalOriginalBonusCoins")

  /**
   * One adapter serves all four PlaytimeRewardAction lists, since they share the same element
   * type.
   */
  private val sequentialActionsAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardAction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardAction::class.java), emptySet(),
      "sequentialActions")

  /**
   * Shared by all eight nullable integer fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "totalCoinsCollected")

  private val cashbackRewardAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCashbackConfig?> =
      moshi.adapter(PlaytimeCampaign.PlaytimeCashbackConfig::class.java, emptySet(), "cashbackReward")

  private val multipliersActionsAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardActionMultiplier::class.java), emptySet(), "multipliersActions")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.EventConfig").append(")")
  }

  /**
   * Locals start null so that an absent key can be detected after the loop. A key repeated in the
   * input overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.EventConfig {
    var sequentialActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var bonusActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var timeBasedActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var cpaActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var totalCoinsCollected: Int? = null
    var totalCoinsPossible: Int? = null
    var secondsToNextLevel: Int? = null
    var totalOriginalCoinsPossible: Int? = null
    var cashbackReward: PlaytimeCampaign.PlaytimeCashbackConfig? = null
    var multipliersActions: List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>? = null
    var totalSequentialCoins: Int? = null
    var totalOriginalSequentialCoins: Int? = null
    var totalBonusCoins: Int? = null
    var totalOriginalBonusCoins: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the five list fields throws at once via unexpectedNull.
        // The integer and cashback fields instead store whatever nullable value their adapter
        // returns.
        0 -> sequentialActions = sequentialActionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sequentialActions", "sequentialActions", reader)
        1 -> bonusActions = sequentialActionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bonusActions", "bonusActions", reader)
        2 -> timeBasedActions = sequentialActionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeBasedActions", "timeBasedActions", reader)
        3 -> cpaActions = sequentialActionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cpaActions", "cpaActions", reader)
        // Integer fields are optional: an absent key leaves them null and raises nothing.
        4 -> totalCoinsCollected = integerAdapter.fromJson(reader)
        5 -> totalCoinsPossible = integerAdapter.fromJson(reader)
        6 -> secondsToNextLevel = integerAdapter.fromJson(reader)
        7 -> totalOriginalCoinsPossible = integerAdapter.fromJson(reader)
        8 -> cashbackReward = cashbackRewardAdapter.fromJson(reader)
        9 -> multipliersActions = multipliersActionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("multipliersActions", "multipliersActions", reader)
        10 -> totalSequentialCoins = integerAdapter.fromJson(reader)
        11 -> totalOriginalSequentialCoins = integerAdapter.fromJson(reader)
        12 -> totalBonusCoins = integerAdapter.fromJson(reader)
        13 -> totalOriginalBonusCoins = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the key and skipValue the whole value, including
          // nested objects or arrays, so the reader stays aligned for the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required lists are reported only here, after the whole object has been read. For
    // example, input {"bonusActions":[]} fails on sequentialActions, the first check, even though
    // cpaActions and others are also missing.
    return PlaytimeCampaign.EventConfig(
        sequentialActions = sequentialActions ?: throw Util.missingProperty("sequentialActions",
            "sequentialActions", reader),
        bonusActions = bonusActions ?: throw Util.missingProperty("bonusActions", "bonusActions",
            reader),
        timeBasedActions = timeBasedActions ?: throw Util.missingProperty("timeBasedActions",
            "timeBasedActions", reader),
        cpaActions = cpaActions ?: throw Util.missingProperty("cpaActions", "cpaActions", reader),
        totalCoinsCollected = totalCoinsCollected,
        totalCoinsPossible = totalCoinsPossible,
        secondsToNextLevel = secondsToNextLevel,
        totalOriginalCoinsPossible = totalOriginalCoinsPossible,
        cashbackReward = cashbackReward,
        multipliersActions = multipliersActions ?: throw
            Util.missingProperty("multipliersActions", "multipliersActions", reader),
        totalSequentialCoins = totalSequentialCoins,
        totalOriginalSequentialCoins = totalOriginalSequentialCoins,
        totalBonusCoins = totalBonusCoins,
        totalOriginalBonusCoins = totalOriginalBonusCoins
    )
  }

  /**
   * value must be non-null; a caller writing a nullable config needs the nullSafe() wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.EventConfig?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as options, null fields included. Each value goes through
    // the same sub-adapter that fromJson uses for that key, so output read back by fromJson maps
    // to the same fields.
    writer.beginObject()
    writer.name("sequentialActions")
    sequentialActionsAdapter.toJson(writer, value.sequentialActions)
    writer.name("bonusActions")
    sequentialActionsAdapter.toJson(writer, value.bonusActions)
    writer.name("timeBasedActions")
    sequentialActionsAdapter.toJson(writer, value.timeBasedActions)
    writer.name("cpaActions")
    sequentialActionsAdapter.toJson(writer, value.cpaActions)
    writer.name("totalCoinsCollected")
    integerAdapter.toJson(writer, value.totalCoinsCollected)
    writer.name("totalCoinsPossible")
    integerAdapter.toJson(writer, value.totalCoinsPossible)
    writer.name("secondsToNextLevel")
    integerAdapter.toJson(writer, value.secondsToNextLevel)
    writer.name("totalOriginalCoinsPossible")
    integerAdapter.toJson(writer, value.totalOriginalCoinsPossible)
    writer.name("cashbackReward")
    cashbackRewardAdapter.toJson(writer, value.cashbackReward)
    writer.name("multipliersActions")
    multipliersActionsAdapter.toJson(writer, value.multipliersActions)
    writer.name("totalSequentialCoins")
    integerAdapter.toJson(writer, value.totalSequentialCoins)
    writer.name("totalOriginalSequentialCoins")
    integerAdapter.toJson(writer, value.totalOriginalSequentialCoins)
    writer.name("totalBonusCoins")
    integerAdapter.toJson(writer, value.totalBonusCoins)
    writer.name("totalOriginalBonusCoins")
    integerAdapter.toJson(writer, value.totalOriginalBonusCoins)
    writer.endObject()
  }
}
