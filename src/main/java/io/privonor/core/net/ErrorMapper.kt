package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

/**
 * Maps an HTTP status code that no finer mapping names to an [ApiException] of type API carrying
 * the code.
 */
object ErrorMapper {
    @JvmStatic
    fun toError(statusCode: Int, exception: Exception?): ApiException =
        ApiException(exception?.localizedMessage, exception, PlaytimeException.ErrorType.API, false, statusCode.toString())
}
