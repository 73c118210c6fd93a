package io.privonor.core.net

import io.privonor.storage.Storage
import io.privonor.utils.Time

/**
 * Provides the functionality to track impressions of campaigns.
 */
internal class CampaignCache(private val storage: Storage) {
    /**
     * Cache as map, with campaignId to viewDate mapping
     */
    var viewedCampaigns : Map<String, Time> = storage.getObjectMap("viewedCampaigns", Time::class.java, emptyMap())
}
