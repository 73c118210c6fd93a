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

    /** Keeps the views that keep() accepts, in memory and in storage. */
    fun removeExpiredViewedCampaigns(keep: (Time) -> Boolean) {
        val kept = viewedCampaigns.filterValues(keep)
        storage.trySetObjectMap("viewedCampaigns", kept, Time::class.java)
        viewedCampaigns = kept
    }
}
