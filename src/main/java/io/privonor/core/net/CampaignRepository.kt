/*
 * Wraps a cache of campaign view times. A view time counts as recent while the storage holder does
 * not report its tracking as expired.
 */
package io.privonor.core.net

import io.privonor.utils.Time

internal class CampaignRepository(
    private val viewTrackingTimeHolder: CampaignCache,
    private val executeEngagementConfigStateHolder: StorageHolder,
) {

    fun removeExpiredViewedCampaigns() {
        // The predicate is true for view times whose tracking has not yet expired.
        viewTrackingTimeHolder.removeExpiredViewedCampaigns { viewedAt -> viewedAt.isConsideredRecent() }
    }

    /** When the campaign's view was last tracked, null when never. */
    fun getViewExecutionTime(campaignId: String): Time? = viewTrackingTimeHolder.viewedCampaigns[campaignId]

    private fun Time.isConsideredRecent(): Boolean {
        return !executeEngagementConfigStateHolder.isTrackingExpired(this)
    }

}
