/*
 * When invoked, runs one engagement for a single campaign, routed by engagement type. DEFAULT
 * records a view, ENGAGED performs an engagement click, and any other type does nothing. The
 * partner app is looked up by the campaign's app ID in the initialized controller. Outcomes reach
 * the caller through the supplied listener, either directly or through callback objects handed to
 * the partner app. A view is gated by a config flag, skipped within a 30-minute window, and
 * recorded in storage and the campaign cache before it starts.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.EngagementClickCallback
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimeViewCallback
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeEngagementType
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException
import io.privonor.utils.Time
import io.privonor.utils.now

class PlaytimeViewTrackingAction(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val engagementType: PlaytimeEngagementType,
    private val listener: PlaytimeExecuteEngagementListener
) : () -> Unit {
    override fun invoke() {
        PlaytimeStudio.controller.checkInitialized()
        val partnerApp = PlaytimeStudio.controller.partnerApps[campaign.appID]

        if (partnerApp == null) {
            // An unknown app ID is reported to the listener as MISSING_CAMPAIGN_UUID rather than
            // thrown.
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable))
            return
        }

        when (engagementType) {
            PlaytimeEngagementType.DEFAULT -> executeView(context, partnerApp)

            PlaytimeEngagementType.ENGAGED -> {
                // Engaged clicks require config_UseEngagedClicks, which counts as false when
                // unset. Otherwise the listener receives ENGAGED_CLICKS_NOT_ALLOWED.
                if (PlaytimeStudio.controller.configStore.value.storage.get(
                        "config_UseEngagedClicks",
                        false
                    )
                ) {
                    executeViewClick(context, partnerApp)
                } else {
                    listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.ENGAGED_CLICKS_NOT_ALLOWED.throwable))
                }
            }

            else -> {}
        }
    }

    private fun executeView(
        context: Context,
        partnerApp: PlaytimePartnerApp
    ) {
        val isViewTrackingEnabled = PlaytimeStudio.controller.configStore.value.storage.get(
            "config_EnableViewTracking",
            false
        )

        // The trigger event is dispatched before the enabled check, so it is recorded even when
        // view tracking is off.
        PlaytimeStudio.controller.eventDispatcher.value.dispatchEvent(
            context,
            AnalyticsEvent(
                "view_tracking_method_triggered",
                EventOrigin.USER
            )
        )

        if (!isViewTrackingEnabled) {
            LoggerHolder.logger.value.info("View Tracking feature is not enabled")
                .apply { withTag(LogTags.playtimeStudioTag) }
                .log()
            // A disabled feature is reported as finished, not as an error.
            listener.onFinished()
            return
        }

        val repository = PlaytimeStudio.controller.viewedCampaignsRepository.value
        val campaignAppId = campaign.appID
        // Expired entries are purged first, so the window lookup below only sees entries that
        // survived the purge.
        repository.removeExpiredViewedCampaigns()

        // A campaign viewed within the last 30 minutes is not tracked again
        val lastViewed = repository.getViewExecutionTime(campaignAppId)
        // With no previous view the value is -1, which fails the >= 0 test, so tracking proceeds.
        val minutesSinceLastView = if (lastViewed != null) {
            now().toMinutes() - lastViewed.toMinutes()
        } else {
            -1L
        }
        // Example: a view at minute 100 and now at minute 129 gives 29, so the call finishes
        // untracked. At minute 130 the gap is 30 and the view runs again. A negative gap also
        // proceeds.
        if (minutesSinceLastView >= 0L && minutesSinceLastView < 30L) {
            listener.onFinished()
            return
        }

        val viewedAt = now()
        val cache = ServiceLocator.campaignCache.value
        // The cached map is copied before editing, so the cache's current map is not changed in
        // place. A null cached map starts the copy empty.
        val updatedViewedCampaigns = HashMap(cache.viewedCampaigns ?: emptyMap())
        updatedViewedCampaigns[campaignAppId] = viewedAt
        // The map is persisted under viewedCampaigns with Time values, and then the same map
        // replaces the cache's reference.
        ServiceLocator.storage.value.trySetObjectMap("viewedCampaigns", updatedViewedCampaigns, Time::class.java)
        cache.viewedCampaigns = updatedViewedCampaigns

        PlaytimeViewCallback(listener, PlaytimeStudio.controller, campaign)
            .apply {
                // Both progress flags are cleared before executeView starts, so the new callback
                // begins from false for each one.
                partnerApp.viewStarted.set(false)
                partnerApp.viewCompleted.set(false)
            }.also {
                // The application context is passed rather than the caller's context, together
                // with null and PlaytimeParams built from Builder(0).
                partnerApp.executeView(
                    context.applicationContext,
                    null,
                    PlaytimeParams(PlaytimeParams.Builder(0)),
                    it
                )
            }
    }

    private fun executeViewClick(
        context: Context,
        partnerApp: PlaytimePartnerApp
    ) {
        // This path skips the config flag, the purge, the window and the cache update. The result
        // reaches the listener only through EngagementClickCallback.
        partnerApp.executeEngagementClick(
            context,
            EngagementClickCallback(listener)
        )
    }
}
