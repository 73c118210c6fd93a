/*
 * Only holds the given ConfigStore and declares no methods.
 */
package io.privonor.core.net

internal class SharedPreferenceHolder(
    @Suppress("unused")
    val sharedPreferenceRepository: ConfigStore,
)
