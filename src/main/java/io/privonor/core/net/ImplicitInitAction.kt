/*
 * When run as a no-argument function, starts IMPLICIT initialization with the given options. It
 * passes a FetchCampaignDetails step for the campaign list and a CampaignsErrorHandler, and both
 * use the same callback.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeHost

internal class ImplicitInitAction(
    private val options: PlaytimeOptions,
    private val campaigns: List<String>,
    private val callback: CampaignListenerImpl,
    private val studio: PlaytimeHost
) : Function0<Unit> {
    override fun invoke() {
        PlaytimeInitializer.init(
            options,
            InitType.IMPLICIT,
            FetchCampaignDetails(
                campaigns,
                options,
                callback
            ),
            CampaignsErrorHandler(studio, callback)
        )
    }
}
