/*
 * Public entry point for passkey registration and login, with results delivered through callbacks
 * rather than return values. Callers get an instance from create. It wires PasskeyClientImpl to an
 * API client built on the given JoHttp and to a credential handler over the platform
 * CredentialManager. It also passes along the shared executor scope and the optional logger.
 */
package io.privonor.passkey

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.ApiClientHolder
import io.privonor.foundation.CredentialHandler
import io.privonor.foundation.PasskeyClientImpl
import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

/**
 * Callers use this type rather than PasskeyClientImpl, so the wiring in create stays internal.
 */
public interface PasskeyClient {
    /**
     * rewardsConnectId is null for a user's first passkey; onPasskeyCreated fires before the final
     * onSuccess or onFailure.
     */
    public fun register(
        activity: Activity,
        userId: String? = null,
        externalUserId: String? = null,
        rewardsConnectId: String?,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )

    /**
     * All four identifiers default to null. The outcome arrives through onSuccess with a
     * LoginFinish or through onFailure with a PasskeyException.
     */
    public fun login(
        activity: Activity,
        sdkHash: String? = null,
        userId: String? = null,
        advertiserUserId: String? = null,
        externalUserId: String? = null,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )

    public companion object {
        // The logger may be null and is passed to both the API client holder and the
        // implementation.
        public fun create(
            context: Context,
            executorScope: JoExecutorScope,
            joHttp: JoHttp,
            logger: JoeLogger?,
        ): PasskeyClient = PasskeyClientImpl(
            executorScope,
            ApiClientHolder(joHttp, logger),
            CredentialHandler(CredentialManager.create(context)),
            logger
        )
    }
}
