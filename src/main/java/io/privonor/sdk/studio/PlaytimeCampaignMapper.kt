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
     * Throws NullPointerException when bigId, registrationJWT or campaignJWT is null, because each
     * is forced with !!. Sentinels of -1 on playTimeIds, totalCoinsCollected and
     * minSecondsToUpdatePlaytime become null, and blank strings become null via emptyToNull.
     */
    fun constructCampaignFrom(playtimePartnerApp: PlaytimePartnerApp): PlaytimeCampaign {
        return PlaytimeCampaign(
            playtimePartnerApp.sizeCategory?.emptyToNull(),
            playtimePartnerApp.bigId!!,
            playtimePartnerApp.registrationJWT!!,
            playtimePartnerApp.campaignJWT!!,
            playtimePartnerApp.activationDate?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.requestPostInstallDataTimeOut?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.playTimeIds.takeIf { it != -1 },
            playtimePartnerApp.retireUntil?.let(DateFormatUtils::formatTimestamp),
            playtimePartnerApp.updatedAt?.let(DateFormatUtils::formatTimestamp),
            PlaytimeCampaign.EventConfig(
                sequentialActions = playtimePartnerApp.advancePlusConfig?.sequentialEvents
                    ?.map {
                        // Sequential and bonus events share one builder, and only the
                        // ingestionType string tells them apart. Both receive the campaign
                        // activationDate so booster expiry is computed from the same start.
                        toRewardAction(
                            event = it,
                            ingestionType = "sequential",
                            activationDate = playtimePartnerApp.activationDate
                        )
                    } ?: emptyList(),
                bonusActions = playtimePartnerApp.advancePlusConfig?.bonusEvents
                    ?.map {
                        toRewardAction(
                            event = it,
                            ingestionType = "bonus",
                            activationDate = playtimePartnerApp.activationDate
                        )
                    } ?: emptyList(),
                timeBasedActions = playtimePartnerApp.rewardLevels?.map { rewardLevel ->
                    PlaytimeCampaign.PlaytimeRewardAction(
                        null,
                        null,
                        rewardLevel!!.level,
                        "playtime",
                        rewardLevel.minutesPlayed.toInt(),
                        rewardLevel.coins.toInt(),
                        rewardLevel.triggerAt?.let(DateFormatUtils::formatTimestamp),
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
                totalCoinsCollected = playtimePartnerApp.totalCoinsCollected.takeIf { it != -1 },
                totalCoinsPossible = playtimePartnerApp.totalCoinsPossible,
                secondsToNextLevel = playtimePartnerApp.secondsToNextLevel,
                totalOriginalCoinsPossible = playtimePartnerApp.totalOriginalCoinsPossible,
                cashbackReward = playtimePartnerApp.inAppPurchaseRewardConfig?.let {
                    // The cashback config is built only when inAppPurchaseRewardConfig is present.
                    // Each payload is converted separately, so either one can be null on its own.
                    PlaytimeCampaign.PlaytimeCashbackConfig(
                        it.coins,
                        it.orderID,
                        it.totalPurchasedCoins,
                        it.totalPurchasedUSD,
                        toCashbackReward(it.payloadForUser),
                        toCashbackReward(it.payloadForInstalledCampaignApp)
                    )
                },
                totalSequentialCoins = playtimePartnerApp.advancePlusConfig?.actualRewardForSequentialEvents,
                totalOriginalSequentialCoins = playtimePartnerApp.advancePlusConfig?.potentialRewardForSequentialEvents,
                totalBonusCoins = playtimePartnerApp.advancePlusConfig?.actualRewardForBonusEvents,
                totalOriginalBonusCoins = playtimePartnerApp.advancePlusConfig?.potentialRewardForBonusEvents,
                multipliersActions = playtimePartnerApp.timedRewardMultiplierConfig
                    ?.takeIf { it.enabled }
                    ?.events
                    ?.map { event ->
                        PlaytimeCampaign.PlaytimeRewardActionMultiplier(
                            event.type,
                            event.expiredAt,
                            event.multiplier,
                            event.triggeredAfterMinutes,
                            event.status?.value,
                            event.rewardsMultiplierExpirationTimeInMillis
                        )
                    } ?: emptyList(),
            ),
            playtimePartnerApp.appIconURL?.emptyToNull(),
            playtimePartnerApp.publisherPrivacyUrl?.emptyToNull(),
            playtimePartnerApp.minSecondsToUpdatePlaytime.takeIf { it != -1 },
            playtimePartnerApp.rating,
            if (playtimePartnerApp.mediaPortraitUrl?.emptyToNull()
                    .isNullOrEmpty().not() ||
                playtimePartnerApp.mediaLandscapeUrl?.emptyToNull().isNullOrEmpty().not()
            ) {
                // Built when at least one orientation has a non-empty URL, so the other slot can
                // still be normalized from null.
                PlaytimeCampaign.PlaytimeMedia(
                    MediaUrlBuilder.normalize(
                        playtimePartnerApp.mediaPortraitUrl
                            ?.emptyToNull()
                    ),
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp
                                .mediaLandscapeUrl?.emptyToNull()
                        )
                )
            } else {
                // With neither media URL set the whole media object is null, not a media object
                // with two null URLs.
                null
            },
            if (playtimePartnerApp.embeddedGamePortraitUrl?.emptyToNull()
                    .isNullOrEmpty()
                    .not() ||
                playtimePartnerApp.embeddedGameLandscapeUrl?.emptyToNull()
                    .isNullOrEmpty()
                    .not()
            ) {
                // Uses the same rule as the media block: it is built if either embedded game URL
                // is non-empty.
                PlaytimeCampaign.PlaytimeMedia(
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp.embeddedGamePortraitUrl
                                ?.emptyToNull()
                        ),
                    MediaUrlBuilder
                        .normalize(
                            playtimePartnerApp.embeddedGameLandscapeUrl
                                ?.emptyToNull()
                        )
                )
            } else {
                // With no embedded game URL in either orientation this slot is null.
                null
            },
            MediaUrlBuilder.normalize(
                playtimePartnerApp.videoUrl
                    ?.emptyToNull()
            ),
            if (listOf(
                    playtimePartnerApp.promotion?.playableAdId,
                    playtimePartnerApp.promotion?.videoAdId,
                    playtimePartnerApp.promoEvent?.startDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.promoEvent?.endDate?.let(DateFormatUtils::formatTimestamp)
                ).any { !it.isNullOrEmpty() }
            ) {
                // Built when any of the two ad ids or the two formatted promo dates is non-empty.
                // rewardMultiplier and dailyLimit alone never create a promotion, and are only
                // carried when one of those four is set.
                PlaytimeCampaign.PlaytimePromotion(
                    playtimePartnerApp.promotion?.playableAdId,
                    playtimePartnerApp.promotion?.videoAdId,
                    playtimePartnerApp.promoEvent?.rewardMultiplier?.toFloat(),
                    playtimePartnerApp.promoEvent?.startDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.promoEvent?.endDate?.let(DateFormatUtils::formatTimestamp),
                    playtimePartnerApp.dailyLimit
                )
            } else {
                // Without an ad id or promo date the promotion is null, even if a multiplier or
                // daily limit exists.
                null
            },
            playtimePartnerApp.noVideoTrack,
            when (playtimePartnerApp.playTimeDataCampaignStatus) {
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
     * Returns null for a null payload. Each expected coin event keeps its coins and has its two
     * timestamps formatted, staying null when unset.
     */
    private fun toCashbackReward(
        payload: PlaytimeInAppPurchaseReward?
    ): PlaytimeCampaign.PlaytimeCashbackReward? {
        return payload?.let {
            PlaytimeCampaign.PlaytimeCashbackReward(
                it.coins,
                it.expectedCoinEvents.map { event ->
                    PlaytimeCampaign.PlaytimeCashbackRewardEvent(
                        event.coins,
                        event.agentAt?.let(DateFormatUtils::formatTimestamp),
                        event.playtimeAt?.let(DateFormatUtils::formatTimestamp)
                    )
                }
            )
        }
    }

    /**
     * Builds a reward action from an advance-plus event. eventId and title are mapped with
     * emptyToNull, so blank values become null. The booster expiry is computed from the formatted
     * activation date.
     */
    private fun toRewardAction(
        event: PlaytimeAdvancePlusEvent,
        ingestionType: String,
        activationDate: Date?
    ): PlaytimeCampaign.PlaytimeRewardAction {
        // Arguments are positional, so their order must match the PlaytimeRewardAction
        // constructor; the nulls fill the level, minutes and other time-based slots.
        return PlaytimeCampaign.PlaytimeRewardAction(
            event.eventId.emptyToNull(),
            event.title.emptyToNull(),
            null,
            ingestionType,
            null,
            event.coins,
            // The URL is dropped when it contains any of the listed fragments.
            event.clickableImUrl?.takeUnless { value ->
                DateFormatUtils.invalidDates.any { invalid ->
                    value.contains(invalid)
                }
            },
            event.clickableImTtlMinutes,
            event.clickableVideoTtlMinutes,
            event.durationSeconds.toInt(),
            event.hoursToWaitBetweenClicksForEvent,
            event.offerId,
            event.imageSAN,
            event.videoSAN,
            event.calculateBoosterExpiresAt(DateFormatUtils.formatTimestamp(activationDate))
        )
    }
}
