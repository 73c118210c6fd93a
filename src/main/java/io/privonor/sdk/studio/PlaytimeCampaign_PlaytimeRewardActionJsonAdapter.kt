/*
 * Converts PlaytimeRewardAction, a model with fifteen keys, to and from a JSON object. taskType
 * and amount are required: fromJson throws a JsonDataException if either is null in the JSON or
 * absent, while the other thirteen properties default to null. Five adapters cover the fifteen
 * properties by type, so several fields share one adapter. toJson writes every key in options
 * order.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeRewardAction

public class PlaytimeCampaign_PlaytimeRewardActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeRewardAction>() {
  /**
   * selectName returns indices 0 to 14 in this order; index 12 is isTimed and 13 is
   * isRewardedForPromotion, and isTimedAdapter reads both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "taskDescription", "level",
      "taskType", "playDuration", "amount", "rewardedAt", "rewardsCount", "completedRewards",
      "timedCoinsDuration", "timedCoins", "originalCoins", "isTimed", "isRewardedForPromotion",
      "boosterExpiresAt")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Serves all seven optional Int properties: level, playDuration, rewardsCount, completedRewards,
   * timedCoinsDuration, timedCoins and originalCoins.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "level")

  /**
   * Declared non-null, but built from the same String class as stringAdapter, so its fromJson can
   * still return null for a JSON null; the unexpectedNull check in fromJson catches that case.
   */
  private val taskTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "taskType")

  /**
   * Built from the primitive Int class, unlike integerAdapter's boxed type, so it is typed to hold
   * only non-null amounts.
   */
  private val amountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amount")

  /**
   * Also reads isRewardedForPromotion, and both flags stay null when their keys are absent.
   */
  private val isTimedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isTimed")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeRewardAction").append(')') }

  /**
   * The fifteen locals start null so that a missing key can be told apart from a value; after the
   * loop, only taskType and amount are checked.
   */
  override fun fromJson(reader: JsonReader): PlaytimeRewardAction {
    var name: String? = null
    var taskDescription: String? = null
    var level: Int? = null
    var taskType: String? = null
    var playDuration: Int? = null
    var amount: Int? = null
    var rewardedAt: String? = null
    var rewardsCount: Int? = null
    var completedRewards: Int? = null
    var timedCoinsDuration: Int? = null
    var timedCoins: Int? = null
    var originalCoins: Int? = null
    var isTimed: Boolean? = null
    var isRewardedForPromotion: Boolean? = null
    var boosterExpiresAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> taskDescription = stringAdapter.fromJson(reader)
        2 -> level = integerAdapter.fromJson(reader)
        3 -> taskType = taskTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("taskType", "taskType", reader)
        4 -> playDuration = integerAdapter.fromJson(reader)
        5 -> amount = amountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amount", "amount", reader)
        6 -> rewardedAt = stringAdapter.fromJson(reader)
        7 -> rewardsCount = integerAdapter.fromJson(reader)
        8 -> completedRewards = integerAdapter.fromJson(reader)
        9 -> timedCoinsDuration = integerAdapter.fromJson(reader)
        10 -> timedCoins = integerAdapter.fromJson(reader)
        11 -> originalCoins = integerAdapter.fromJson(reader)
        12 -> isTimed = isTimedAdapter.fromJson(reader)
        13 -> isRewardedForPromotion = isTimedAdapter.fromJson(reader)
        14 -> boosterExpiresAt = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeRewardAction(
        name = name,
        taskDescription = taskDescription,
        level = level,
        taskType = taskType ?: throw Util.missingProperty("taskType", "taskType", reader),
        playDuration = playDuration,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        rewardedAt = rewardedAt,
        rewardsCount = rewardsCount,
        completedRewards = completedRewards,
        timedCoinsDuration = timedCoinsDuration,
        timedCoins = timedCoins,
        originalCoins = originalCoins,
        isTimed = isTimed,
        isRewardedForPromotion = isRewardedForPromotion,
        boosterExpiresAt = boosterExpiresAt,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeRewardAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("taskDescription")
    stringAdapter.toJson(writer, value.taskDescription)
    writer.name("level")
    integerAdapter.toJson(writer, value.level)
    writer.name("taskType")
    taskTypeAdapter.toJson(writer, value.taskType)
    writer.name("playDuration")
    integerAdapter.toJson(writer, value.playDuration)
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.name("rewardedAt")
    stringAdapter.toJson(writer, value.rewardedAt)
    writer.name("rewardsCount")
    integerAdapter.toJson(writer, value.rewardsCount)
    writer.name("completedRewards")
    integerAdapter.toJson(writer, value.completedRewards)
    writer.name("timedCoinsDuration")
    integerAdapter.toJson(writer, value.timedCoinsDuration)
    writer.name("timedCoins")
    integerAdapter.toJson(writer, value.timedCoins)
    writer.name("originalCoins")
    integerAdapter.toJson(writer, value.originalCoins)
    writer.name("isTimed")
    isTimedAdapter.toJson(writer, value.isTimed)
    writer.name("isRewardedForPromotion")
    isTimedAdapter.toJson(writer, value.isRewardedForPromotion)
    writer.name("boosterExpiresAt")
    stringAdapter.toJson(writer, value.boosterExpiresAt)
    writer.endObject()
  }
}
