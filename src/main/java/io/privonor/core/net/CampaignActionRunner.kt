/*
 * Deferred callback that opens the captured campaign's URL through AppInfo.launchCampaign, using
 * the captured context, each time it is invoked.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.studio.PlaytimeCampaign

internal class CampaignActionRunner(
    private val context: Context,
    private val campaign: PlaytimeCampaign
) : () -> Unit {

    override fun invoke() {
        AppInfo.launchCampaign(context, campaign.url)
    }
}
