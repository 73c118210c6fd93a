/*
 * Uploads encrypted SDK logs: it builds device and SDK metadata from the provider and the Android
 * Build values, pairs it with the base64 encrypted payload, and posts the batch to the SDK
 * monitoring log endpoint. Success runs onSuccess through SuccessResponseCallback; an HttpError
 * reaches onFailure as FoundationException.
 */
package io.privonor.foundation

import android.os.Build
import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest
import io.privonor.logging.backend.dto.SDKLogRequest
import io.privonor.logging.backend.dto.SDKMetaDataRequest

internal class SdkLogSender(
    private val joHttp: JoHttp,
    private val metaDataFactory: MetaDataFactory
){
    fun sendLogs(
        encryptionResult: LogEncryptionResult,
        onSuccess: LogMergeAction,
        onFailure: ((FoundationException) -> Unit)
    ) {
        // Empty encrypted data skips the request and counts as success, so onSuccess still runs.
        if (encryptionResult.data.isEmpty()) {
            onSuccess()
            return
        }

        val provider = metaDataFactory.provider

        val metaData = SDKMetaDataRequest(
            provider.SDKHash ?: "",
            provider.wrapper,
            provider.SDKVersion,
            Build.VERSION.RELEASE,
            "Android",
            provider.appID,
            Build.MODEL,
            provider.userUUID,
            provider.externalUserUUID,
            provider.rewardsConnectUUID,
            provider.deviceID
        )
        val logRequest = SDKLogRequest(
            "RSA-OAEP-256+AES-256-GCM",
            encryptionResult.toBase64()
        )
        val request = BatchSDKLogsRequest(metaData, logRequest)
        val call = Call(
            joHttp,
            Request.post(
                Request.stringToUrl("/v1/sdk-monitoring/log"),
                SdkLogRequestBuilder(NoOpLogSink.instance, request)
            ),
            EmptyResponse::class.java
        )
        call.onSuccess(SuccessResponseCallback(onSuccess))
        call.onFailure(SdkLogFailureCallback(onFailure))
        call.enqueue()
    }
}
