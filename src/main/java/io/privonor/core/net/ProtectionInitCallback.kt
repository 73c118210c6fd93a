/*
 * Receives the result of the Privonor protection library's initialization. Errors are logged and
 * sent as an error report, unless the message says initialization is already under way. Success is
 * traced and, when storeUserId is set, the returned user ID is saved in the config store under
 * "f".
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.internal.AppInfo

internal class ProtectionInitCallback(
    private val storeUserId: Boolean,
    private val userStore: ConfigStore
) : PrivonorProtectionLibrary.Callback {

    override fun onError(e: Exception) {
        val message = e.message
        if (message != null) {
            if (message.contains("already initializing")) {
                return
            }
        }

        LoggerHolder.logger.value
            .warn("Error while initializing Privonor protection library")
            .withTag(AppInfo.logTag)
            .withError(e)
            .log()

        ErrorReport("protection-init")
            .setDescription("Error Callback on Protection Init")
            .setCause(e)
            .send()
    }

    override fun onFinished(token: String?, userId: String?) {
        LoggerHolder.logger.value
            .trace("Successfully initialized Privonor protection library")
            .withTag(AppInfo.logTag)
            .log()

        // An empty user ID is not written, so any value already stored under "f" stays.
        if (storeUserId && userId!!.isNotEmpty()) {
            userStore.put("f", userId)
        }
    }
}
