/*
 * Replaces the host's partner-app cache with the apps in a campaign response, keyed by package
 * name. Because the cache is cleared first, a null response or list leaves it empty.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeHost

internal class PartnerAppsCacheUpdater(private val service: PlaytimeHost) :
    Function1<PlaytimeCampaignResponse?, Unit> {
    override fun invoke(response: PlaytimeCampaignResponse?) {
        // cache the partner apps
        service.partnerAppsByPackageName.clear()
        response?.partnerApps?.forEach {
            service.partnerAppsByPackageName.put(it.packageName, it)
        }
    }
}
