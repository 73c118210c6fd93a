/*
 * Holds a ManifestMetaDataReader in a public property and adds no behaviour of its own.
 */
package io.privonor.core.net

class AppMetadataProvider(val manifestParser: ManifestMetaDataReader) {

}
