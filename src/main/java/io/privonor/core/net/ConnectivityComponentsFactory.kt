package io.privonor.core.net

/**
 * Creates the [InlineInstallHelper] from the dependencies held by the [ServiceRegistry].
 */
internal object ConnectivityComponentsFactory : () -> InlineInstallHelper {
    /**
     * Every call creates a new helper from the registry's current dependencies.
     */
    override fun invoke() = InlineInstallHelper(
        ServiceRegistry.getAppContext(),
        ServiceRegistry.activityTracker.value,
        ServiceRegistry.inlineInstallTracker.value,
        ServiceRegistry.inlineInstallStore.value,
    )
}
