/*
 * Builds a new PlaytimeNavigator on each call from the backend request client and three values
 * resolved from ServiceLocator.
 */
package io.privonor.core.net

internal object ApiHelperFactory : () -> PlaytimeNavigator {
    override fun invoke(): PlaytimeNavigator {
        return  PlaytimeNavigator(
            ServiceLocator.getBackendRequestClient(),
            ServiceLocator.configStateHolder.value,
            ServiceLocator.campaignRepository.value,
            ServiceLocator.configStore.value
        )
    }
}
