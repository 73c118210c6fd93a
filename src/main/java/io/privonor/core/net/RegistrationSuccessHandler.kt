package io.privonor.core.net

import io.privonor.core.net.LogTags.registrationTag
internal class RegistrationSuccessHandler(
    private val state: PasskeyDependencies,
    private val callback: RegistrationResultListener
) : (String) -> Unit {
    /**
     * The callbackId is not used. The UUID is read from the stored passkey and logs as null if
     * none is stored.
     */
    override fun invoke(callbackId: String) {
        logger.debug("User was successfully registered.")
            .withTag(registrationTag)
            .withData(Pair("RewardsConnectUUID", state.passkeyHolder.passkey?.uuid))
            .log()
        callback.onSuccess()
    }
}
