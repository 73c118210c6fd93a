/*
 * Carries an HTTP status code, and optionally an error body, for failed requests. The constructors
 * differ only in which message, cause and body they set. The body stays mutable, and toString
 * prints the code and the body ahead of the normal exception text.
 */
package io.privonor.core.net;

public final class HttpErrorException extends Exception {
    public final int statusCode;
    public String errorBody;

    /**
     * The third argument is not used.
     */
    public HttpErrorException(String errorBody, int statusCode, int ignored) {
        super("Http Error");
        this.statusCode = statusCode;
        this.errorBody = errorBody;
    }

    /**
     * Always sets status code -998 and leaves errorBody null.
     */
    public HttpErrorException(SdkStateException cause) {
        super(cause);
        statusCode = -998;
    }

    public HttpErrorException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpErrorException(String message, Exception cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    @Override
    public final String toString() {
        // For code 404 and body "x" this produces "HttpStatusException{code=404, errorBody='x'}'"
        // followed by the Exception text.
        return "HttpStatusException{code=" + statusCode + ", errorBody='" + errorBody + "'}'" + super.toString();
    }
}
