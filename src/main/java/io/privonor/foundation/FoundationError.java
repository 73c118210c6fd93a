package io.privonor.foundation;

/**
 * Base type for the foundation error types.
 */
public abstract class FoundationError extends Exception {
}
