package io.privonor.core.net

/**
 * Holds the source of the integrator key: the host app's manifest meta-data "integrator_key".
 */
internal class IntegratorKeyRepository(val source: Source) {
    class Source(private val reader: ManifestMetaDataReader) {
        fun read(): String? = reader.getString("integrator_key")
    }
}
