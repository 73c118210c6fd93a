/*
 * Function object returning the campaign repository from the service locator.
 */
package io.privonor.core.net

internal object SingletonGetter : () -> CampaignRepository {
    override fun invoke(): CampaignRepository =
        ServiceLocator.getCampaignRepository()

}
