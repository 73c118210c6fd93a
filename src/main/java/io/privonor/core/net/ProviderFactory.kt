/*
 * Supplies a new ManifestMetaDataReader over the app context on each call.
 */
package io.privonor.core.net

internal object ProviderFactory : (() -> ManifestMetaDataReader) {
    override fun invoke(): ManifestMetaDataReader {
        return ManifestMetaDataReader(ServiceLocator.getAppContext())
    }
}
