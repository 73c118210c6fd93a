/*
 * Receives download-progress broadcasts and passes the counts to a ProgressUpdater, which runs on
 * the activity's UI thread.
 */
package io.privonor.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.privonor.sdk.internal.PrivonorActivity;

public final class DownloadProgressReceiver extends BroadcastReceiver {

    public final PrivonorActivity activity;

    public DownloadProgressReceiver(final PrivonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // Both counts are read as int extras, default to 0 when absent, and are widened to long.
        long total = intent.getIntExtra("total", 0);
        long progress = intent.getIntExtra("progress", 0);

        this.activity.runOnUiThread(new ProgressUpdater(this, total, progress, context));
    }
}
