/*
 * Network API exception that hands its message and cause to PlaytimeException, plus the error
 * type, success flag and code in the five-argument constructor.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

class ApiException : PlaytimeException {
    constructor(nested: Exception?, message: String?) : super(message, nested)
    constructor(
        message: String?, nested: Exception?,
        errorType: PlaytimeException.ErrorType, success: Boolean,
        code: String
    ) : super(message, nested, errorType, success, code)

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
