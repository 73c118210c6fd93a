package io.privonor.core.net

import io.privonor.core.net.LogTags.registrationTag
import io.privonor.passkey.PasskeyData

/**
 * Invoked with each newly created passkey. It logs the UUID and then hands the passkey to the
 * state's holder for storage.
 */
internal class PasskeyCreatedHandler(private val state: PasskeyDependencies) : (PasskeyData) -> Unit {

    override fun invoke(passkey: PasskeyData) {
        logger.trace("A new passkey was successfully created.")
            .withTag(registrationTag)
            .withData(Pair("RewardsConnectUUID", passkey.uuid))
            .log()
        state.passkeyHolder.storePasskey(passkey)
    }
}
