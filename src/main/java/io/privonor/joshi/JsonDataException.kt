package io.privonor.joshi

/** Thrown when well-formed JSON does not match the shape or the null rules of the target type. */
class JsonDataException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
