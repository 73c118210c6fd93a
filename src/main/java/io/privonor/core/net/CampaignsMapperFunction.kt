/*
 * Adapts the host's campaign mapper to a plain function: invoking it hands the campaign list to
 * reconcileCampaigns and returns that result as is.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeCampaign

/**
 * Delegates to the host's campaign mapper.
 */
internal class CampaignsMapperFunction(private val service: PlaytimeHost) :
    Function1<List<PlaytimeCampaign>, List<PlaytimeCampaign>> {
    override fun invoke(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        return service.campaignMapper.reconcileCampaigns(campaigns)
    }
}
