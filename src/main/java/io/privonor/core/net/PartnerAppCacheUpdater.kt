/*
 * Rebuilds the host's package-to-click-URL map from a campaign response.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeHost

internal class PartnerAppCacheUpdater(
    private val holder: PlaytimeHost
) : (PlaytimeCampaignResponse?) -> Unit {

    override fun invoke(response: PlaytimeCampaignResponse?) {
        // Clearing comes first, so a null response or partner list leaves the map empty. Apps
        // without a click URL are skipped, and a repeated package name keeps its last URL.
        holder.clickUrlStore.entryMap.clear()
        response?.partnerApps
            ?.forEach { appResponse ->
                appResponse.clickRedirectWebURL?.let { clickUrl ->
                    holder.clickUrlStore.entryMap[appResponse.packageName] = clickUrl
                }
            }
    }
}
