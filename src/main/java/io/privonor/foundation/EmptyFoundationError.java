/*
 * A FoundationError with no state, shared through one INSTANCE.
 */
package io.privonor.foundation;

public final class EmptyFoundationError extends FoundationError {

    public static final EmptyFoundationError INSTANCE = new EmptyFoundationError();
}
