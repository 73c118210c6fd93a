/*
 * A FoundationError with no state, shared through one INSTANCE.
 */
package io.privonor.foundation;

public final class UnknownFoundationError extends FoundationError {

    public static final UnknownFoundationError INSTANCE = new UnknownFoundationError();
}
