package io.privonor.sdk

/**
 * The error the rewards SDK hands to its listeners and throws from its public calls. [Errors] names
 * the fixed failures the SDK reports itself; the longer constructor also carries the error's kind,
 * whether the call still succeeded, and the server's code.
 */
open class PlaytimeException : Exception {
    var errorType: ErrorType? = null
        private set
    var success: Boolean = false
        private set
    var code: String? = null
        private set

    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(
        message: String?,
        cause: Throwable?,
        errorType: ErrorType,
        success: Boolean,
        code: String
    ) : super(message, cause) {
        this.errorType = errorType
        this.success = success
        this.code = code
    }

    /** Where an error came from: the SDK's backend answering with an error, or the network. */
    enum class ErrorType { API, NETWORK }

    enum class Errors(val message: String) {
        BUNDLE_NOT_AVAILABLE("The catalog bundle is not available."),
        CATALOG_NOT_AVAILABLE("The catalog is not available."),
        CONTEXT_IS_NULL("Context is null."),
        DEVICE_ERROR("The device is not supported."),
        GET_CATALOG_INTENT_NOT_RUN_IN_MAIN("getCatalogIntent must be called on the main thread."),
        INIT_NOT_RUN_IN_MAIN("init must be called on the main thread."),
        INTERNAL_ERROR("An internal error occurred."),
        PARTNER_APP_IS_NULL("The partner app is null."),
        TOS_NOT_GIVEN("The terms of service have not been accepted.");

        val throwable: PlaytimeException
            get() = PlaytimeException(message)

        fun getThrowable(cause: Throwable?): PlaytimeException = PlaytimeException(message, cause)
    }
}
