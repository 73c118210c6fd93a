package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

/**
 * The network-side failures the SDK reports. Each becomes an [ApiException] of type NETWORK whose
 * code is the constant's name.
 */
enum class NetworkErrorType(private val message: String) {
    ERROR_NETWORK_REQUEST_FAILED_DUE_TO_VPN("The network request failed because a VPN is active."),
    ERROR_NETWORK_NO_HOST_FOR_URL("No host was found for the URL."),
    ERROR_NETWORK_TIMEOUT("The network request timed out."),
    ERROR_NETWORK_SSL("The secure connection failed."),
    ERROR_NETWORK_CONNECT("The connection to the server failed."),
    UNEXPECTED_STRING("The server answered with an unexpected string."),
    UNEXPECTED_JSON_ARRAY("The server answered with an unexpected JSON array."),
    UNEXPECTED_SERVER_RESPONSE("The server answered with an unexpected response."),
    VPN_USAGE_DETECTED("VPN usage was detected.");

    fun create(cause: Exception?): ApiException =
        ApiException(message, cause, PlaytimeException.ErrorType.NETWORK, false, name)

    fun toApiException(): ApiException = create(null)

    fun toError(): ApiException = create(null)

    fun toErrorWithCause(t: Throwable): ApiException = create(t as? Exception ?: Exception(t))
}
