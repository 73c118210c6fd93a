package io.privonor.core.net;

/**
 * Callback that gets an access token on success or a message on failure.
 */
public interface ResultCallback {
    void onSuccess(String accessToken);
    void onError(String errorMessage);
}
