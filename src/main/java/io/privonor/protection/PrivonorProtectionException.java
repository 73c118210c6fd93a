package io.privonor.protection;

/**
 * A request verification's failure, with its code (0 where the facade reports it itself).
 */
public class PrivonorProtectionException extends Exception {
    public final int code;

    public PrivonorProtectionException(String message, int code) {
        super(message);
        this.code = code;
    }
}
