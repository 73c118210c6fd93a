/*
 * Applies one progress update to the activity's progress bar. When the download is complete, it
 * starts the web bundle unless the "ba" preference is set. A failure while loading the bundle is
 * logged and closes the activity.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.PrivonorActivity;

public final class ProgressUpdater implements Runnable {

    public final DownloadProgressReceiver receiver;
    public final long total;
    public final long progress;
    public final Context context;

    public ProgressUpdater(final DownloadProgressReceiver receiver, final long total, final long progress, final Context context) {
        this.receiver = receiver;
        this.total = total;
        this.progress = progress;
        this.context = context;
    }

    @Override
    public final void run() {

        this.receiver.activity.progressBar.setIndeterminate(false);
        // Casting to int truncates values above Integer.MAX_VALUE.
        this.receiver.activity.progressBar.setMax((int) this.total);
        this.receiver.activity.progressBar.setProgress((int) this.progress);

        // Completion means exact equality, so an update with no extras, 0 of 0, also counts as
        // complete.
        if (this.progress == this.total) {
            // "ba" defaults to false, so the bundle loads when the preference is absent.
            if (!((Boolean) this.receiver.activity.preferences.get("ba", Boolean.class, false))) {
                // onBundleDownloaded runs before loadWebBundle and is not undone if loading
                // throws.
                this.receiver.activity.onBundleDownloaded();
                try {
                    this.receiver.activity.loadWebBundle(this.context);
                } catch (Exception e) {
                    JoeLogger.Log log = LoggerHolder.logger.getValue().error("Exception while loading web bundle");
                    log.withError(e).withTag(PrivonorActivity.logTag).log();

                    // After the error, an info entry is logged and the activity is finished, so
                    // the user leaves the screen.
                    JoeLogger.Log log2 = LoggerHolder.logger.getValue().info("Device error while loading offerwall");
                    log2.withTag(PrivonorActivity.logTag).log();
                    this.receiver.activity.finish();
                }
            }
        }
    }
}
