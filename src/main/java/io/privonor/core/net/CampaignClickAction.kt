/*
 * Handles a click on a campaign when run as a no-argument function. It first checks that the host
 * is initialized. If both open-in-store validation and view tracking are on in config storage, it
 * rejects clicks that have no recent view. It then rejects a partner app that has an install date
 * or is not found, and passes any other to the partner app's executeClick with a
 * StudioClickCallback. Each rejection goes to both reportError and the listener's onError.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.StudioClickCallback
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException
import io.privonor.utils.Time
import io.privonor.utils.now

internal class CampaignClickAction(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val listener: OpenStoreTimerListener
) : Function0<Unit> {
    override fun invoke() {
        val studio = PlaytimeStudio.host
        studio.checkInitialized()
        val campaignUuid = campaign.appID
        val playtimePartnerApp: PlaytimePartnerApp? = studio.partnerApps.get(campaignUuid)
        val viewValidator = studio.viewValidator.value

        // A click is only allowed within 30 minutes after the campaign's view was tracked
        if (studio.configStore.value.storage.get("config_EnableOpenInStoreValidation", false) &&
            studio.configStore.value.storage.get("config_EnableViewTracking", false)
        ) {
            viewValidator.removeExpiredViewedCampaigns()
            val viewTime: Time? = viewValidator.getViewExecutionTime(campaignUuid)
            // Gives whole minutes since the tracked view, or -1 when no view time is stored. For
            // example, a view at minute 100 checked at minute 129 gives 29 and passes, while
            // minute 130 gives 30 and is rejected.
            val minutesSinceView = if (viewTime != null) {
                now().toMinutes() - viewTime.toMinutes()
            } else {
                -1L
            }
            if (minutesSinceView == -1L || minutesSinceView >= 30L) {
                val errorText =
                    PlaytimeStudioException.Errors.VIEW_NOT_EXECUTED_WITHIN_30_MINUTES.message
                studio.reportError(errorText)
                listener.onError(
                    PlaytimeResponseError(PlaytimeStudioException.Errors.VIEW_NOT_EXECUTED_WITHIN_30_MINUTES.throwable)
                )
                return
            }
        }
        when {
            // This branch must come before the null check. The safe call makes a null app skip it,
            // so only a found app with an install date is rejected here.
            playtimePartnerApp?.installDate != null -> {
                val message =
                    PlaytimeStudioException.Errors.CAMPAIGN_ALREADY_INSTALLED.message
                studio.reportError(message)
                listener.onError(
                    PlaytimeResponseError(PlaytimeStudioException.Errors.CAMPAIGN_ALREADY_INSTALLED.throwable)
                )
            }

            // No partner app is stored under the campaign's appID.
            playtimePartnerApp == null -> {
                val errorText =
                    PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.message
                studio.reportError(errorText)
                listener.onError(
                    PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable)
                )
            }

            else -> playtimePartnerApp.executeClick(
                context,
                null,
                StudioClickCallback(listener, studio, campaign, playtimePartnerApp)
            )
        }
    }
}
