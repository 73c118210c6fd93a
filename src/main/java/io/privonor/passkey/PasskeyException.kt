/*
 * Error type passed to passkey onFailure callbacks, with an optional message and cause.
 */
package io.privonor.passkey

public class PasskeyException (message: String? = null, cause: Throwable? = null): Exception(message, cause)
