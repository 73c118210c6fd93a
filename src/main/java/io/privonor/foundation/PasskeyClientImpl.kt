package io.privonor.foundation

import android.app.Activity
import android.os.CancellationSignal
import io.privonor.executor.JoExecutorScope
import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.logger.JoeLogger
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyClient
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginStartRequest
import io.privonor.passkey.api.LoginStartResponse
import io.privonor.passkey.api.RegistrationStartRequest
import io.privonor.passkey.api.RegistrationStartResponse
import io.privonor.utils.seconds

/**
 * Passkey registration and login against the Rewards Connect backend: each flow asks the backend
 * to start, lets the credential manager create or fetch the passkey, then sends it to finish.
 */
internal class PasskeyClientImpl(
    internal val executorScope: JoExecutorScope,
    internal val api: ApiClientHolder,
    internal val credentialHandler: CredentialHandler,
    internal val logger: JoeLogger?,
) : PasskeyClient {

    override fun register(
        activity: Activity,
        userId: String?,
        externalUserId: String?,
        rewardsConnectId: String?,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (String) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        val request = RegistrationStartRequest(userId, externalUserId, rewardsConnectId)
        val call = Call(
            api.lazyValue.value,
            Request.post(
                Request.stringToUrl(apiBase + "v1/rewards-connect/passkey/registration/start"),
                RegistrationStartPostAction(NoOpPostAction.instance, request)
            ),
            RegistrationStartResponse::class.java
        )
        call.onSuccess(
            RegistrationStartResponseHandler(
                api,
                RegistrationStartSuccessHandler(this, activity, onPasskeyCreated, onSuccess, onFailure)
            )
        )
        call.onFailure(RegistrationStartFailedCallback(api, RegistrationStartFailureHandler(onFailure)))
        call.enqueue()
    }

    override fun login(
        activity: Activity,
        sdkHash: String?,
        userId: String?,
        advertiserUserId: String?,
        externalUserId: String?,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        val request = LoginStartRequest(userId, advertiserUserId, externalUserId)
        val call = Call(
            api.lazyValue.value,
            Request.post(
                Request.stringToUrl(apiBase + "v1/rewards-connect/passkey/login/start"),
                LoginStartPostConfigurer(EmptyPostConfigurer, request)
            ),
            LoginStartResponse::class.java
        )
        call.onSuccess(
            LoginStartResponseHandler(api, LoginStartedHandler(this, activity, sdkHash, null, onSuccess, onFailure))
        )
        call.onFailure(LoginFailedCallback(api, LoginStartFailureCallback(onFailure)))
        call.enqueue()
    }

    /**
     * Fetches the passkey for [offer]; a user who leaves the credential sheet without an answer
     * gets onFailure once the activity stays resumed.
     */
    internal fun launchCredentialFlow(
        activity: Activity,
        offer: LoginOffer,
        onSuccess: (String) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        val debouncer = watchActivity(activity, onFailure)
        credentialHandler.getCredential(
            activity,
            offer.requestJson,
            executorScope.cpu,
            debouncer.second,
            ConditionalCallback(debouncer.first, onSuccess),
            PasskeyExceptionWrapper(ConditionalPasskeyCallback(debouncer.first, onFailure))
        )
    }

    /**
     * Watches [activity] while the credential manager shows its sheet: the operation is cancelled
     * and reported as cancelled by the user when the activity is back without a result.
     */
    internal fun watchActivity(
        activity: Activity,
        onFailure: (PasskeyException) -> Unit,
    ): Pair<ActivityDebouncer, CancellationSignal> {
        val signal = CancellationSignal()
        val debouncer = ActivityDebouncer(activity, executorScope.cpu)
            .register(seconds(1L), CancelSignalCallback(signal, onFailure))
        return Pair(debouncer, signal)
    }

    companion object {
        /** The Rewards Connect backend's address; the pelvotec.server setting points it elsewhere. */
        val apiBase: String
            get() = System.getProperty("pelvotec.server") ?: "https://api.example/"
    }
}
