package io.privonor.core.net;

/**
 * Callback of a tracking-link load: the store address the link leads to on success, or the
 * campaign's package name on failure.
 */
public interface TrackingLinkResultCallback {
    void onSuccess(String storeUrl);
    void onError(String appPackageName);
}
