package io.privonor.core.net

/**
 * Creates the [InlineInstallHelper] from the dependencies held by the [ServiceLocator].
 */
internal object ConnectivityComponentsFactory : () -> InlineInstallHelper {
    /**
     * Every call creates a new helper from the registry's current dependencies.
     */
    override fun invoke() = InlineInstallHelper(
        ServiceLocator.getAppContext(),
        ServiceLocator.activityTracker.value,
        ServiceLocator.configStore.value,
        ServiceLocator.inlineInstallStore.value,
    )
}
