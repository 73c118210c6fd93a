package io.privonor.core.net;

/**
 * Implemented by callers that want to know when usage access is granted.
 */
public interface PermissionCallback {

    /**
     * Called once usage stats access has been granted
     */
    void onAccepted();
}
