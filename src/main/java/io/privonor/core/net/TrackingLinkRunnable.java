/*
 * Passes a tracking link URL back into the activity's web page by evaluating a script that calls
 * document.onTrackingLinkLoaded with the URL as its single argument.
 */
package io.privonor.core.net;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.sdk.internal.PrivonorActivity;

public final class TrackingLinkRunnable implements Runnable {
    public final String url;

    public final PrivonorActivity activity;

    public TrackingLinkRunnable(PrivonorActivity activity, String url) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Escape the value so it stays inside the single-quoted JavaScript string literal
        String escapedUrl = url == null ? null
                : url.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // For example, the URL a'b becomes the argument 'a\'b', and the && guard makes the script
        // do nothing when the page defines no such handler.
        String js = HelperUtil.appendTwoStrings(
                new StringBuilder("document.onTrackingLinkLoaded && document.onTrackingLinkLoaded('"),
                escapedUrl, "');");
        activity.evaluateScript(js);
    }
}
