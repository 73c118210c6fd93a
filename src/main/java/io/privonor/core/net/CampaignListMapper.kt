package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost

internal class CampaignListMapper(val campaignSource: PlaytimeHost) : (List<PartnerApp>) -> List<PartnerApp> {
    override fun invoke(campaigns: List<PartnerApp>): List<PartnerApp> {
        // Returns the list as reconciled by the host's storage repository, not the input list.
        return campaignSource.storageRepository.reconcileCampaigns(campaigns)
    }
}
