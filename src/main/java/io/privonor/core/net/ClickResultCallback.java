/*
 * Receives either a ClickInfo on success or an Exception on failure.
 */
package io.privonor.core.net;

public interface ClickResultCallback {
    void onResult(ClickInfo clickInfo);

    void onError(Exception exception);
}
