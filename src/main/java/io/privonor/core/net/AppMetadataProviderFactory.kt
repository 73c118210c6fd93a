/*
 * Each call builds a fresh AppMetadataProvider around the locator's current metadata source.
 */
package io.privonor.core.net

internal object AppMetadataProviderFactory : () -> AppMetadataProvider {
    override fun invoke(): AppMetadataProvider {
        return AppMetadataProvider(ServiceLocator.metadataSource.value)
    }
}
