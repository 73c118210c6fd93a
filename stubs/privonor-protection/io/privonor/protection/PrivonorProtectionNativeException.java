package io.privonor.protection;

/**
 * Stand-in for the native protection library's failure of its native part (the library itself is
 * a device-side native part, see PrivonorProtectionLibrary).
 */
public class PrivonorProtectionNativeException extends RuntimeException {
    public PrivonorProtectionNativeException(String message) {
        super(message);
    }
}
