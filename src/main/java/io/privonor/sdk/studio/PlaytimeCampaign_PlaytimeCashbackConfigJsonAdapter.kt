/*
 * Converts PlaytimeCashbackConfig to and from a JSON object with Moshi, one property per key.
 * Three adapters, built once from the Moshi instance passed in, serve all six properties. One
 * Float? adapter covers the exchange rate and both per-campaign limits. One
 * PlaytimeCashbackReward? adapter covers both reward groups, so nested reward objects go through
 * whatever adapter Moshi resolves for that type. fromJson matches keys by index against options,
 * and toJson writes the keys in that same order.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeCashbackConfig
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeCashbackReward

public class PlaytimeCampaign_PlaytimeCashbackConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeCashbackConfig>() {
  /**
   * selectName returns the position of the matched key in this list, so this order must match the
   * when branches in fromJson: index 2 is maxLimitPerCampaignUSD and index 5 is pendingRewards.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exchangeRate",
      "cashbackDescription", "maxLimitPerCampaignUSD", "maxLimitPerCampaignCoins", "completedRewards",
      "pendingRewards")

  private val exchangeRateAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "exchangeRate")

  private val cashbackDescriptionAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cashbackDescription")

  private val completedRewardsAdapter: JsonAdapter<PlaytimeCashbackReward?> =
      moshi.adapter(PlaytimeCashbackReward::class.java, emptySet(), "completedRewards")

  /**
   * The capacity 61 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 39 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackConfig").append(')') }

  override fun fromJson(reader: JsonReader): PlaytimeCashbackConfig {
    // Every property starts as null and stays null when its key is absent, so an empty object
    // yields a config with all six properties null.
    var exchangeRate: Float? = null
    var cashbackDescription: String? = null
    var maxLimitPerCampaignUSD: Float? = null
    var maxLimitPerCampaignCoins: Float? = null
    var completedRewards: PlaytimeCashbackReward? = null
    var pendingRewards: PlaytimeCashbackReward? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key occurs twice, the later value overwrites the earlier one.
        0 -> exchangeRate = exchangeRateAdapter.fromJson(reader)
        1 -> cashbackDescription = cashbackDescriptionAdapter.fromJson(reader)
        2 -> maxLimitPerCampaignUSD = exchangeRateAdapter.fromJson(reader)
        3 -> maxLimitPerCampaignCoins = exchangeRateAdapter.fromJson(reader)
        4 -> completedRewards = completedRewardsAdapter.fromJson(reader)
        5 -> pendingRewards = completedRewardsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCashbackConfig(
        exchangeRate = exchangeRate,
        cashbackDescription = cashbackDescription,
        maxLimitPerCampaignUSD = maxLimitPerCampaignUSD,
        maxLimitPerCampaignCoins = maxLimitPerCampaignCoins,
        completedRewards = completedRewards,
        pendingRewards = pendingRewards,
    )
  }

  /**
   * Null fields are also passed to the adapters; whether their names appear in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PlaytimeCashbackConfig?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exchangeRate")
    exchangeRateAdapter.toJson(writer, value.exchangeRate)
    writer.name("cashbackDescription")
    cashbackDescriptionAdapter.toJson(writer, value.cashbackDescription)
    writer.name("maxLimitPerCampaignUSD")
    exchangeRateAdapter.toJson(writer, value.maxLimitPerCampaignUSD)
    writer.name("maxLimitPerCampaignCoins")
    exchangeRateAdapter.toJson(writer, value.maxLimitPerCampaignCoins)
    writer.name("completedRewards")
    completedRewardsAdapter.toJson(writer, value.completedRewards)
    writer.name("pendingRewards")
    completedRewardsAdapter.toJson(writer, value.pendingRewards)
    writer.endObject()
  }
}
