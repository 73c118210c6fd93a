/*
 * PlaytimeException subtype whose constructors pass straight to the superclass. The short
 * constructor takes cause before message and swaps them for super.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

class SdkStateException : PlaytimeException {
    companion object {
        const val defaultCode = 0
    }

    constructor(cause: Exception?, message: String?) : super(message, cause)
    constructor(
        message: String?,
        cause: Exception?,
        errorType: PlaytimeException.ErrorType,
        includeCode: Boolean,
        code: String
    ) : super(message, cause, errorType, includeCode, code)
}
