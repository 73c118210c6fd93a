/*
 * Merges installed campaigns with stored pending installs when the UsePendingInstalls config is
 * enabled, and returns the input unchanged when it is disabled. It first prunes expired pending
 * entries. It then drops pending campaigns that match an installed appID and passes their appIDs
 * to removePending. The result lists the installed campaigns first, followed by the remaining
 * pending ones.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeCampaign

internal class InstalledCampaignsReconciler(
    private val playtimeCampaignHolder: PlaytimeHost,
) : (List<PlaytimeCampaign>) -> List<PlaytimeCampaign> {
    override fun invoke(installedCampaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        val storageRepository = playtimeCampaignHolder.pendingInstalls.value

        if (!storageRepository.pendingInstallsConfigStateHolder.isUsePendingInstalls) {
            LoggerHolder.logger.value.debug("Skipping reconciliateInstalledCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.paymentManagerTag)
                .log()

            return installedCampaigns
        }

        // Expired pending installs are dropped before pending campaigns are read.
        storageRepository.pendingInstallsHolder.removeExpired()
        val pendingCampaigns =
            storageRepository.pendingInstallsHolder.pendingInstalls.values.map {
                it.campaign
            }
        LoggerHolder.logger.value.debug("Returned " + pendingCampaigns.size + " items from getPendingCampaigns")
            .withData("mappedPendingCampaigns" to pendingCampaigns)
            .withTag(LogTags.paymentHolderTag)
            .log()

        val newPendingCampaigns = pendingCampaigns.toMutableList()
        val campaignsToRemove = mutableListOf<String>()

        // Each installed campaign removes only the first pending match, so duplicate pending
        // appIDs can survive. For example, installed [A] and pending [A, B] give pending [B] and
        // result [A, B].
        installedCampaigns.forEach { newInstalledCampaign ->
            newPendingCampaigns.find { it.appID == newInstalledCampaign.appID }?.let {
                newPendingCampaigns.remove(it)
                campaignsToRemove.add(newInstalledCampaign.appID)
            }
        }

        storageRepository.pendingInstallsHolder.removePending(ArrayList(campaignsToRemove))
        LoggerHolder.logger.value.debug("Removed following campaigns during reconciliateInstalledCampaigns")
            .withData("campaignsToRemove" to campaignsToRemove)
            .withTag(LogTags.paymentManagerTag)
            .log()

        return installedCampaigns + newPendingCampaigns
    }
}
