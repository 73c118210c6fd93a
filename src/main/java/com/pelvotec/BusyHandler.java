/*
 * Handler that InsideWebViewActivity creates. When message 0 arrives it closes the progress dialog
 * and shows a busy confirmation; confirming it finishes the activity.
 */
package com.pelvotec;

import android.os.Handler;
import android.os.Message;

import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;

class BusyHandler extends Handler {

    final InsideWebViewActivity activity;

    BusyHandler(InsideWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Only what == 0 is handled; TimeoutRunnable sends it.
            case 0:
                CustomProgressDialog.dismiss();
                CustomDialog.showConfirmDialog(activity, "", "系統忙碌中，請稍候...", new BusyHandlerDialogCallback(this));
                break;
        }
    }
}
