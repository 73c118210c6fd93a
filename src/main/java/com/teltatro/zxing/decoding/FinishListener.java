/*
 * Finishes the given activity when a dialog is cancelled, when any dialog button is clicked, or
 * when run as a Runnable, so one instance can fill all three roles.
 */
package com.teltatro.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        activityToFinish.finish();
    }

    /**
     * The button index is ignored, so every button finishes the activity.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        activityToFinish.finish();
    }

    public final void run() {
        activityToFinish.finish();
    }
}
