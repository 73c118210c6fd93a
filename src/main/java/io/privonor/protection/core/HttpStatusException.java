/*
 * A checked exception that carries an HTTP-style status code and, when available, the error body
 * returned by the server.
 */
package io.privonor.protection.core;

public final class HttpStatusException extends Exception{
    public final int code;
    public String errorBody;


    public HttpStatusException(String message, int code) {
        super(message);

        this.code = code;
    }

    public HttpStatusException(Throwable e) {
        super("HTTP request failed", e);
        // Wrapping a Throwable always sets code 702, the same code HttpConnector uses for any
        // exception it catches.
        this.code = 702;

    }
    public HttpStatusException(String message, String errorBody, int code) {
        // The message argument is not used here, so getMessage always returns "Http Error".
        super("Http Error");
        this.code = code;
        this.errorBody = errorBody;
    }


    @Override
    public String toString() {
        // Appends Throwable.toString after the code and body, so the message and class name appear
        // at the end.
        return "HttpStatusException" + "{" +
                "code=" + code +
                ", errorBody='" + errorBody + '\'' +
                '}' + "'" + super.toString();
    }
}
