/*
 * Reconciles a fetched campaign list with locally tracked pending installs, gated by the
 * UsePendingInstalls config flag. When the flag is off the list comes back unchanged. When it is
 * on, expired entries are dropped first, then the remaining pending app ids are matched against
 * the list before the list is filtered.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeCampaign

internal class StorageRepository(val pendingInstallsHolder: PendingCampaignStore, val pendingInstallsConfigStateHolder: StorageWrapper) {
    // Marks campaigns with a pending install as pending, drops stale pending installs
    // and returns the campaigns that have no pending install.
    fun reconcileCampaigns(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        val usePendingInstalls = pendingInstallsConfigStateHolder.isUsePendingInstalls
        if (!usePendingInstalls) {
            LoggerHolder.logger.value
                .debug("Skipping reconciliateCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.paymentManagerTag)
                .log()
            return campaigns
        }
        pendingInstallsHolder.removeExpired()
        // Read once, before updates and removals; the ids removed below were absent from campaigns
        // anyway, so the later filter is unaffected.
        val set = pendingInstallsHolder.getPendingCampaignsAppIDs()
        val toRemovePendingCampaigns: MutableList<String> = ArrayList()
        for (appID in set) {
            val pendingInstallCampaign = campaigns.find { campaign: PlaytimeCampaign -> campaign.appID == appID }
            if (pendingInstallCampaign != null) {
                pendingInstallsHolder.updatePendingCampaign(pendingInstallCampaign, appID)
            } else {
                toRemovePendingCampaigns.add(appID)
            }
        }
        // Passes a copy of the list, and the call happens even when nothing is to be removed.
        pendingInstallsHolder.removePending(ArrayList(toRemovePendingCampaigns))
        LoggerHolder.logger.value.debug("Removed following campaigns during reconciliateCampaigns")
                .withData("campaignsToRemove" to toRemovePendingCampaigns).withTag(LogTags.paymentManagerTag).log()

        val processedCampaigns: MutableList<PlaytimeCampaign> = ArrayList()
        for (campaign: PlaytimeCampaign in campaigns) {
            // With pending {A, C} and campaigns [A, B], A is refreshed, C is removed and only B is
            // returned.
            if (!set.stream().anyMatch { appID: String -> appID == campaign.appID }) {
                processedCampaigns.add(campaign)
            }
        }
        return processedCampaigns
    }
}
