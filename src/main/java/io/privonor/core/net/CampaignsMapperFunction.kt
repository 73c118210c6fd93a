package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeHost

/**
 * Delegates to the host's campaign mapper; a null result from the mapper is passed through
 * unchanged.
 */
internal class CampaignsMapperFunction(private val service: PlaytimeHost) :
    Function1<List<PlaytimeCampaign?>, ArrayList<TimedOpenInstalledCampaign>?> {
    override fun invoke(campaigns: List<PlaytimeCampaign?>): ArrayList<TimedOpenInstalledCampaign>? {
        return service.campaignMapper.mapCampaigns(campaigns)
    }
}
