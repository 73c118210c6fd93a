/*
 * Function object that hands a campaign list to the host's storage repository to be reconciled and
 * returns whatever list the repository gives back.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeCampaign

internal class CampaignListMapper(val campaignSource: PlaytimeHost) : (List<PlaytimeCampaign>) -> List<PlaytimeCampaign> {
    override fun invoke(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        return campaignSource.storageRepository.reconcileCampaigns(campaigns)
    }
}
