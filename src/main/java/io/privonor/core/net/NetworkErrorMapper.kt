package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * Maps network/HTTP-layer errors ([HttpStatusException]) to the appropriate [PlaytimeException].
 *
 * It handles two distinct error paths:
 *
 * **1. Code 702**
 *
 * The request failed on the client side. The real reason lives in the chained cause, which is
 * inspected via [ThrowableUtils.hasCauseOfType] to distinguish VPN interference, unknown hosts,
 * timeouts, SSL failures and connection failures, each mapped to a [NetworkErrorType].
 *
 * **2. Client error codes (801–899)**
 *
 * Each known code is mapped to its [ApiErrorType]; other codes in this range become an
 * [SdkStateException].
 *
 * All remaining codes are mapped by [ErrorMapper].
 */
internal object NetworkErrorMapper {

    /**
     * Converts an [HttpStatusException] to a Playtime [PlaytimeException].
     *
     * @return A typed [PlaytimeException]; never null.
     */
    @JvmStatic
    fun toPlaytimeException(exception: HttpStatusException): PlaytimeException {
        // First, check for specific network failures if the client failed before reaching the server.
        val networkError = if (exception.statusCode == 702) {
            // The order of these branches matters because a cause chain can match several of them.
            // VPN is checked first, so with a VPN active an UnknownHostException or
            // SSLHandshakeException is reported as a VPN failure rather than a host or SSL error.
            when {
                ServiceLocator.vpnDetector.value.isVpnActive() &&
                        (ThrowableUtils.hasCauseOfType(exception, UnknownHostException::class.java) ||
                                ThrowableUtils.hasCauseOfType(exception, SSLHandshakeException::class.java)) ->
                    NetworkErrorType.ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN.create(exception)

                ThrowableUtils.hasCauseOfType(exception, UnknownHostException::class.java) ->
                    NetworkErrorType.ERROR_NETWORK_NO_HOST_FOR_URL.create(exception)

                ThrowableUtils.hasCauseOfType(exception, SocketTimeoutException::class.java) ->
                    NetworkErrorType.ERROR_NETWORK_TIMEOUT.create(exception)

                // SSLHandshakeException is a subclass of SSLException, so the second check would
                // already catch it.
                ThrowableUtils.hasCauseOfType(exception, SSLHandshakeException::class.java) ||
                        ThrowableUtils.hasCauseOfType(exception, SSLException::class.java) ->
                    NetworkErrorType.ERROR_NETWORK_SSL.create(exception)

                // ConnectException and NoRouteToHostException both extend SocketException, so this
                // branch catches any socket failure not matched above, including a
                // SocketTimeoutException that was not caught earlier.
                ThrowableUtils.hasCauseOfType(exception, ConnectException::class.java) ||
                        ThrowableUtils.hasCauseOfType(exception, NoRouteToHostException::class.java) ||
                        ThrowableUtils.hasCauseOfType(exception, SocketException::class.java) ->
                    NetworkErrorType.ERROR_NETWORK_CONNECT.create(exception)

                else -> null
            }
        } else {
            // Any code other than 702 skips cause inspection completely.
            null
        }

        // If we've identified a specific network error, use it.
        networkError?.let { return it }

        // Otherwise map client error codes (801-899) or fall back to the generic mapping.
        return when (exception.statusCode) {
            in 801..899 -> when (exception.statusCode) {
                // Codes 801 to 826 map one-to-one to ApiErrorType. A 702 whose causes match
                // nothing also reaches this point and is passed to ErrorMapper.
                801 -> ApiErrorType.DEVICE_ERROR_CODE.create(exception)
                802 -> ApiErrorType.TOS_OBJECT_NULL.create(exception)
                803 -> ApiErrorType.CHECK_SUM_NOT_MATCH.create(exception)
                804 -> ApiErrorType.INIT_JSON_EXCEPTION.create(exception)
                805 -> ApiErrorType.GENERAL_JSON_EXCEPTION.create(exception)
                806 -> ApiErrorType.OTHER_ERROR_CODE.create(exception)
                807 -> ApiErrorType.NO_RESPONSE.create(exception)
                808 -> ApiErrorType.CHECK_SUM_ALGORITHM.create(exception)
                809 -> ApiErrorType.UNABLE_TO_UNZIP_BUNDLE.create(exception)
                810 -> ApiErrorType.ERROR_EVENT_REQUEST.create(exception)
                811 -> ApiErrorType.ERROR_USAGE_HISTORY_REQUEST.create(exception)
                812 -> ApiErrorType.ERROR_USER_APP_LIST_REQUEST.create(exception)
                813 -> ApiErrorType.ERROR_USER_APP_USAGE_REQUEST.create(exception)
                814 -> ApiErrorType.ERROR_PROFILE_REQUEST.create(exception)
                815 -> ApiErrorType.ERROR_PAYOUT_REQUEST.create(exception)
                816 -> ApiErrorType.ERROR_DIAGNOSTIC_REQUEST.create(exception)
                817 -> ApiErrorType.ERROR_DIAGNOSTIC_DATA_REQUEST.create(exception)
                818 -> ApiErrorType.ERROR_VIEW_CLICK_REQUEST.create(exception)
                819 -> ApiErrorType.ERROR_FAILED_CLICK_REQUEST.create(exception)
                820 -> ApiErrorType.ERROR_NO_CAMPAIGN_AVAILABLE.create(exception)
                821 -> ApiErrorType.ERROR_WITH_ARGUMENT.create(exception)
                822 -> ApiErrorType.ERROR_DOWNLOADING_REQUEST.create(exception)
                823 -> ApiErrorType.ERROR_USER_APP_LIST_IS_EMPTY.create(exception)
                824 -> ApiErrorType.ERROR_CLICK_URL_AND_CREATIVE_SET_UUID_IS_NULL.create(exception)
                825 -> ApiErrorType.ERROR_NOT_A_PARTNER_APP.create(exception)
                826 -> ApiErrorType.ERROR_NO_HOST_FOR_URL.create(exception)
                else -> SdkStateException(exception, "A client error occurred: ${exception.localizedMessage}")
            }

            else -> ErrorMapper.toError(exception.statusCode, exception)
        }
    }
}
