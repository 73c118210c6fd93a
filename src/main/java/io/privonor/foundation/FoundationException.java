package io.privonor.foundation;

import io.privonor.johttp.HttpError;

/**
 * Wraps an {@link HttpError} or another cause, with an optional message.
 */
public final class FoundationException extends Exception {

    /**
     * The message stays null and the HTTP error becomes the cause.
     */
    public FoundationException(HttpError httpError) {
        super(null, httpError);
    }

    public FoundationException(String userMessage, Throwable cause) {
        super(userMessage, cause);
    }
}
