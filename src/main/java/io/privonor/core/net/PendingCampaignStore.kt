/*
 * Keeps pending installs keyed by app ID, loaded once from the storage key "pc" and written back
 * there after each change. removePending and removeExpired copy the current map, persist the copy,
 * then swap it into pendingInstalls. updatePendingCampaign instead changes an entry in place and
 * persists the same map.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.pendingInstalls.PendingInstallsHolder.PendingInstall
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.storage.Storage
import io.privonor.utils.minutes
import io.privonor.utils.now

internal class PendingCampaignStore(val storage: Storage) {
    var pendingInstalls: Map<String, PendingInstall> =
        storage.getObjectMap("pc", PendingInstall::class.java, emptyMap())

    fun removePending(campaignAppIds: ArrayList<String>) {
        logger.debug("Removing pending campaigns")
            .withData("campaignAppIds" to campaignAppIds)
            .withTag(LogTags.paymentHolderTag)
            .log()
        // remove the campaigns from the persistence
        val updatedPendingInstalls = HashMap(pendingInstalls)
        // IDs that are not in the map are skipped without error.
        for (campaignAppId in campaignAppIds) {
            updatedPendingInstalls.remove(campaignAppId)
        }
        storage.trySetObjectMap("pc", updatedPendingInstalls, PendingInstall::class.java)
        pendingInstalls = updatedPendingInstalls
    }

    fun removeExpired() {
        val expiredClickWithoutInstallEvents = HashMap(pendingInstalls)
        for ((key, value) in pendingInstalls) {
            val expiredSince = now().minus(value.time)
            // Only entries older than EXPIRATION are dropped. An age exactly equal to it is kept.
            if (expiredSince > EXPIRATION) {
                expiredClickWithoutInstallEvents.remove(key)
                logger.debug("Removed campaign because it was expired")
                    .withData("appID" to key)
                    .withTag(LogTags.paymentHolderTag)
                    .log()
            }
        }
        // The map is rewritten even when no entry expired.
        storage.trySetObjectMap(
            "pc",
            expiredClickWithoutInstallEvents,
            PendingInstall::class.java
        )
        pendingInstalls = expiredClickWithoutInstallEvents
    }

    /**
     * Returns the key view of the map current at call time, so a later swap does not show up in
     * it.
     */
    fun getPendingCampaignsAppIDs(): Set<String> = pendingInstalls.keys

    /** Keeps the newest offer of a pending campaign with its pending install. */
    fun updatePendingCampaign(campaign: PlaytimeCampaign, appId: String) {
        // An unknown app ID changes and writes nothing.
        val pendingInstall = pendingInstalls[appId] ?: return
        pendingInstall.campaign = campaign
        storage.trySetObjectMap("pc", pendingInstalls, PendingInstall::class.java)
    }

    companion object {
        val EXPIRATION = minutes(10)
    }
}
