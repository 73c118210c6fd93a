/*
 * Replaces the host's partner apps with those in a response, keyed by package name. A null
 * response or a null list leaves the map empty, and duplicate package names keep the last entry.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimeHost

internal class PartnerAppsCallback (private val host: PlaytimeHost): (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(response: PlaytimeCampaignResponse?) {
        host.partnerAppMap.clear()
        response?.partnerApps?.forEach { host.partnerAppMap[it.packageName] = it }
    }
}
