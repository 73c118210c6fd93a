/*
 * Defers loading manifest metadata; every invocation calls loadMetaData on the owner again.
 */
package io.privonor.core.net

internal class ProviderDelegate(private val owner: ManifestMetaDataReader) : () -> Any? {
    override fun invoke(): Any? = owner.loadMetaData()
}
