/*
 * Unchecked exception that carries an HTTP status code alongside a message or a cause.
 */
package io.privonor.core.net;

public final class HttpStatusException extends RuntimeException {

    public final int statusCode;

    public HttpStatusException(String statusLine, int statusCode) {
        super(statusLine);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, Exception e) {
        super(e);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    @Override
    public String getLocalizedMessage() {
        // Prefixes the message with the code; for example, status 404 and status line "Not Found"
        // give "statusCode:404, message: Not Found".
        return "statusCode:" + statusCode + ", message: " + getMessage();
    }
}
