/*
 * Converts one PlaytimePartnerApp record into a PlaytimeCampaign in a single pass:
 * constructCampaignFrom builds each field and hands two kinds of sub-records to private helpers.
 * toRewardAction turns each sequential or bonus advance plus event into a PlaytimeRewardAction
 * tagged with its ingestion type, and toCashbackReward maps the completed and pending in-app
 * purchase rewards. Dates become strings through DateFormatUtils.formatTimestamp and URLs pass
 * through MediaUrlBuilder.normalize. Optional sections such as media and promotion become null
 * when their inputs are empty. The object holds no state, so calls can come in any order.
 */
package io.privonor.sdk.studio

import io.privonor.core.net.DateFormatUtils
import io.privonor.core.net.emptyToNull
import io.privonor.sdk.custom.PlaytimeAdvancePlusEvent
import io.privonor.sdk.custom.PlaytimeInAppPurchaseReward
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.studio.helper.MediaUrlBuilder
import java.util.Date

/**
 * Maps [PlaytimePartnerApp] data into [PlaytimeCampaign] models.
 */
internal object PlaytimeCampaignMapper {

    /**
     * Throws NullPointerException when name, description or packageName is null, because each
     * is forced with !!. Sentinels of -1 on rewardingExpiresAfter, coinsCollected and
     * position become null, and blank strings become null via emptyToNull.
     */
    fun constructCampaignFrom(playtimePartnerApp: PlaytimePartnerApp): PlaytimeCampaign {
        // Arguments are positional, so their order must match the PlaytimeCampaign constructor;
        // swapping two of the same type, such as the install and uninstall date strings, would
        // compile and misplace data. Each list in EventConfig falls back to emptyList() when its
        // source is null. Time-based actions are tagged "playtime" and force each rewardConfig
        // entry with !!, so a null entry throws NullPointerException. A status other than exactly
        // "failed", "pending" or "installed", including null or other casing such as "Failed",
        // maps to AVAIlABLE. A missing cpaConfig yields false and 0f.
        return PlaytimeCampaign(
            playtimePartnerApp.uuid?.emptyToNull(),
            playtimePartnerApp.name!!,
            playtimePartnerApp.description!!,
            playtimePartnerApp.packageName!!,
            playtimePartnerApp.installDate?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.uninstallDate?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.rewardingExpiresAfter.takeIf { it != -1 },
            playtimePartnerApp.expiresAt?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.offerExpiresAt?.let(DateFormatUtils::formatTimestamp),
            PlaytimeCampaign.EventConfig(
                sequentialActions = playtimePartnerApp.advancePlusConfig?.sequentialEvents
                    ?.map {
                        // Sequential and bonus events share one mapping and differ only by the
                        // ingestion type string. Both pass the raw install date, which
                        // toRewardAction formats to work out the booster expiry.
                        toRewardAction(
                            event = it,
                            ingestionType = "sequential",
                            activationDate = playtimePartnerApp.installDate
                        )
                    } ?: emptyList(),
                bonusActions = playtimePartnerApp.advancePlusConfig?.bonusEvents
                    ?.map {
                        // Same conversion with "bonus" as the type; a null advancePlusConfig or
                        // null bonusEvents gives an empty list.
                        toRewardAction(
                            event = it,
                            ingestionType = "bonus",
                            activationDate = playtimePartnerApp.installDate
                        )
                    } ?: emptyList(),
                timeBasedActions = playtimePartnerApp.rewardConfig?.map { rewardLevel ->
                    PlaytimeCampaign.PlaytimeRewardAction(
                        null,
                        null,
                        rewardLevel!!.level,
                        "playtime",
                        rewardLevel.seconds.toInt(),
                        rewardLevel.value.toInt(),
                        rewardLevel.rewardedAt?.let(DateFormatUtils::formatTimestamp),
                        null,
                        null,
                        null,
                        null,
                        rewardLevel.coinsWithoutPromotion.toInt(),
                        null,
                        null,
                        null
                    )
                } ?: emptyList(),
                cpaActions = playtimePartnerApp.cpaConfig?.events?.map { event ->
                    PlaytimeCampaign.PlaytimeRewardAction(
                        event.name,
                        event.description,
                        null,
                        "cpa",
                        null,
                        event.coins,
                        null,
                        null,
                        null,
                        null,
                        null,
                        event.coinsWithoutPromotion,
                        null,
                        null,
                        null
                    )
                } ?: emptyList(),
                totalCoinsCollected = playtimePartnerApp.coinsCollected.takeIf { it != -1 },
                totalCoinsPossible = playtimePartnerApp.totalRewardCoins,
                secondsToNextLevel = playtimePartnerApp.secondsToNextLevel,
                totalOriginalCoinsPossible = playtimePartnerApp.originalTotalRewardCoins,
                cashbackReward = playtimePartnerApp.inAppPurchaseRewardConfig?.let {
                    // Built only when inAppPurchaseRewardConfig is present. Completed and pending
                    // rewards each go through toCashbackReward, so either can be null inside a
                    // present config.
                    PlaytimeCampaign.PlaytimeCashbackConfig(
                        it.exchangeRate,
                        it.cashbackDescription,
                        it.maxLimitPerCampaignUSD,
                        it.maxLimitPerCampaignCoins,
                        toCashbackReward(it.completedRewards),
                        toCashbackReward(it.pendingRewards)
                    )
                },
                totalSequentialCoins = playtimePartnerApp.advancePlusConfig?.totalSequentialCoins,
                totalOriginalSequentialCoins = playtimePartnerApp.advancePlusConfig?.totalSequentialCoinsWithoutPromotion,
                totalBonusCoins = playtimePartnerApp.advancePlusConfig?.totalBonusCoins,
                totalOriginalBonusCoins = playtimePartnerApp.advancePlusConfig?.totalBonusCoinsWithoutPromotion,
                multipliersActions = playtimePartnerApp.timedRewardMultiplierConfig
                    ?.takeIf { it.isPlaytimeWithMultiplier }
                    ?.events
                    ?.map { event ->
                        PlaytimeCampaign.PlaytimeRewardActionMultiplier(
                            event.eventName,
                            event.description,
                            event.multiplierFactorPercentage,
                            event.multiplierLevels,
                            event.status?.statusValue,
                            event.usedLevels
                        )
                    } ?: emptyList(),
            ),
            playtimePartnerApp.appCategory?.emptyToNull(),
            playtimePartnerApp.campaignType?.emptyToNull(),
            playtimePartnerApp.position.takeIf { it != -1 },
            playtimePartnerApp.score,
            if (playtimePartnerApp.portraitImageURL?.emptyToNull()
                    .isNullOrEmpty().not() ||
                playtimePartnerApp.landscapeImageURL?.emptyToNull().isNullOrEmpty().not()
            ) {
                // Reached when either the portrait or the landscape image URL is non-empty after
                // emptyToNull. For example, a blank portrait URL and a set landscape URL give a
                // media whose first slot comes from normalize(null) and whose second comes from
                // the landscape URL.
                PlaytimeCampaign.PlaytimeMedia(
                    MediaUrlBuilder.normalize(
                        playtimePartnerApp.portraitImageURL
                            ?.emptyToNull()
                    ),
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp
                                .landscapeImageURL?.emptyToNull()
                        )
                )
            } else {
                // Both image URLs are null or empty, so no image media is attached.
                null
            },
            if (playtimePartnerApp.portraitVideoURL?.emptyToNull()
                    .isNullOrEmpty()
                    .not() ||
                playtimePartnerApp.videoURL?.emptyToNull()
                    .isNullOrEmpty()
                    .not()
            ) {
                // Video media follows the same rule as images, with portraitVideoURL first and
                // videoURL second; one non-empty URL is enough.
                PlaytimeCampaign.PlaytimeMedia(
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp.portraitVideoURL
                                ?.emptyToNull()
                        ),
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp.videoURL
                                ?.emptyToNull()
                        )
                )
            } else {
                null
            },
            MediaUrlBuilder.normalize(
                playtimePartnerApp.iconURL
                    ?.emptyToNull()
            ),
            if (listOf(
                    playtimePartnerApp.promotion?.name,
                    playtimePartnerApp.promotion?.description,
                    playtimePartnerApp.event?.startDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.event?.endDate?.let(DateFormatUtils::formatTimestamp)
                ).any { !it.isNullOrEmpty() }
            ) {
                // The promotion exists when any of its name, description or formatted event start
                // or end date is non-empty. event.factor and promotionTargetingType alone never
                // trigger it, so a campaign that has only a factor gets a null promotion. The
                // factor is converted with toFloat().
                PlaytimeCampaign.PlaytimePromotion(
                    playtimePartnerApp.promotion?.name,
                    playtimePartnerApp.promotion?.description,
                    playtimePartnerApp.event?.factor?.toFloat(),
                    playtimePartnerApp.event?.startDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.event?.endDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.promotionTargetingType
                )
            } else {
                null
            },
            playtimePartnerApp.isCompleted,
            when (playtimePartnerApp.status) {
                "failed" -> PlaytimeCampaign.PlaytimeCampaignStatus.FAILED
                "pending" -> PlaytimeCampaign.PlaytimeCampaignStatus.PENDING
                "installed" -> PlaytimeCampaign.PlaytimeCampaignStatus.INSTALLED
                else -> PlaytimeCampaign.PlaytimeCampaignStatus.AVAIlABLE
            },
            playtimePartnerApp.cpaConfig?.isCpa ?: false,
            playtimePartnerApp.cpaConfig?.cpa ?: 0f,
        )
    }

    /**
     * Returns null for a null payload. Otherwise it copies totalCoins and maps each event,
     * formatting processAt and receivedAt only when they are set.
     */
    private fun toCashbackReward(
        payload: PlaytimeInAppPurchaseReward?
    ): PlaytimeCampaign.PlaytimeCashbackReward? {
        return payload?.let {
            PlaytimeCampaign.PlaytimeCashbackReward(
                it.totalCoins,
                it.events.map { event ->
                    PlaytimeCampaign.PlaytimeCashbackRewardEvent(
                        event.coins,
                        event.processAt?.let(DateFormatUtils::formatTimestamp),
                        event.receivedAt?.let(DateFormatUtils::formatTimestamp)
                    )
                }
            )
        }
    }

    /**
     * Builds one reward action from an advance plus event. Name and description go through
     * emptyToNull, and the playtime-only slots stay null. The booster expiry comes from the
     * event's own calculateBoosterExpiresAt, fed the formatted activation date, which is the
     * campaign's install date.
     */
    private fun toRewardAction(
        event: PlaytimeAdvancePlusEvent,
        ingestionType: String,
        activationDate: Date?
    ): PlaytimeCampaign.PlaytimeRewardAction {
        // timedCoinsDuration is narrowed with toInt() before it is passed on, and rewardsCount and
        // completedRewards are copied unchanged.
        return PlaytimeCampaign.PlaytimeRewardAction(
            event.name.emptyToNull(),
            event.description.emptyToNull(),
            null,
            ingestionType,
            null,
            event.coins,
            // The date is dropped when it contains any of the listed placeholder dates.
            event.rewardedAt?.takeUnless { value ->
                DateFormatUtils.invalidDates.any { invalid ->
                    value.contains(invalid as String)
                }
            },
            event.rewardsCount,
            event.completedRewards,
            event.timedCoinsDuration.toInt(),
            event.timedCoins,
            event.coinsWithoutPromotion,
            event.isTimed,
            event.isRewardedForPromotion,
            event.calculateBoosterExpiresAt(DateFormatUtils.formatTimestamp(activationDate))
        )
    }
}
