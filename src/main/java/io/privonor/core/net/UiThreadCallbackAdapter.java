/*
 * Forwards tracking link results to the web page: on both success and error, it posts a
 * TrackingLinkRunnable to the UI thread of the bridge's current activity, so the page receives the
 * success URL or the error URL through the same script call.
 */
package io.privonor.core.net;

import io.privonor.sdk.internal.PrivonorActivity;

public final class UiThreadCallbackAdapter implements TrackingLinkResultCallback {

    public final WebAppBridge owner;

    public UiThreadCallbackAdapter(WebAppBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String url) {
        final PrivonorActivity activity = owner.getActivity();
        // If the bridge has no activity at that moment, the result is dropped without logging.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new TrackingLinkRunnable(activity, url));
    }

    @Override
    public final void onError(String errorUrl) {
        final PrivonorActivity activity = owner.getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new TrackingLinkRunnable(activity, errorUrl));
    }
}
