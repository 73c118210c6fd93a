/*
 * Builds a new CampaignCache over the locator's storage on each call.
 */
package io.privonor.core.net

internal object StorageBackedProvider : () -> CampaignCache {

    override fun invoke(): CampaignCache {
        return CampaignCache(ServiceLocator.getStorage())
    }

}
