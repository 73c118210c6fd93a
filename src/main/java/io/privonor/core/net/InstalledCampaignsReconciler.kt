package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeCampaign

/**
 * Merges installed campaigns with pending installs that have not yet shown up as installed.
 */
internal class InstalledCampaignsReconciler(
    private val playtimeCampaignHolder: PlaytimeHost,
) : (List<PlaytimeCampaign>) -> Any{
    override fun invoke(installedCampaigns: List<PlaytimeCampaign>): Any {
        val storageRepository = playtimeCampaignHolder.pendingInstalls.value

        // When the feature is off, the input is returned as is and pending storage is not touched.
        if (!storageRepository.isUsePendingInstallsEnabled()) {
            LoggerHolder.logger.value.debug("Skipping reconciliateInstalledCampaigns, UsePendingInstalls config is disabled")
                .withTag(tag = LogTags.managerTag)
                .log()

            return installedCampaigns
        }

        // Storage is loaded before pending campaigns are read.
        storageRepository.onLoad()
        val pendingCampaigns =
            storageRepository.getPendingCampaigns().map {
                it.campaign
            }
        LoggerHolder.logger.value.debug("Returned " + pendingCampaigns.size + " items from getPendingCampaigns")
            .withData("mappedPendingCampaigns" to pendingCampaigns)
            .withTag(tag = LogTags.holderTag)
            .log()

        val newPendingCampaigns = pendingCampaigns.toMutableList()
        val campaignsToRemove = mutableListOf<String>()

        // Each installed entry removes at most the first pending entry with the same package name.
        // For example, installed [A, B] and pending [B, C] remove B and return [A, B, C].
        installedCampaigns.forEach { newInstalledCampaign ->
            newPendingCampaigns.find { it.packageName == newInstalledCampaign.packageName }?.let {
                newPendingCampaigns.remove(it)
                campaignsToRemove.add(newInstalledCampaign.packageName)
            }
        }

        storageRepository.reconcileCampaigns(campaignsToRemove)
        LoggerHolder.logger.value.debug("Removed following campaigns during reconciliateInstalledCampaigns")
            .withData("campaignsToRemove" to campaignsToRemove)
            .withTag(tag = LogTags.managerTag)
            .log()

        return installedCampaigns + newPendingCampaigns
    }
}
