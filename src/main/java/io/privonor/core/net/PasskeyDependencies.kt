/*
 * Plain holder that groups a PasskeyClient, a ConfigStore and a PasskeyHolder so they can be
 * passed together.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyClient

internal class PasskeyDependencies(
    val passkey: PasskeyClient,
    val sharedPreferenceRepository: ConfigStore,
    val passkeyHolder: PasskeyHolder,
)
