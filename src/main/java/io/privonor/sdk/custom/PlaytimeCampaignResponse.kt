/*
 * Holds partner apps, a coin sum and an optional promo event; the two-argument constructor sets
 * the coin sum to 0.
 */
package io.privonor.sdk.custom

import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent

class PlaytimeCampaignResponse(
    @JvmField val partnerApps: List<PlaytimePartnerApp>,
    val coinsSum: Int,
    @JvmField val promoEvent: PlaytimePromoEvent?
) {

    constructor(partnerApps: List<PlaytimePartnerApp>, promoEvent: PlaytimePromoEvent?) : this(partnerApps, 0, promoEvent)

    fun hasPromoEvent(): Boolean {
        return promoEvent != null
    }

    companion object {
        /**
         * A shared instance with no apps, no promo event and a coin sum of 0.
         */
        val EMPTY: PlaytimeCampaignResponse = PlaytimeCampaignResponse(emptyList(), null)
    }
}
