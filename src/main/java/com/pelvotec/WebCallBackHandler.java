/*
 * Receives FetWebView's URL failure callback. A true value shows a network failure dialog whose
 * callback finishes the activity; false is ignored.
 */
package com.pelvotec;

import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.utils.CustomDialog;

class WebCallBackHandler implements FetWebView.IWebCallBack {

    final InsideWebViewActivity activity;

    WebCallBackHandler(InsideWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlFalse(boolean isUrlFalse) {
        if (isUrlFalse) {
            CustomDialog.showConfirmDialog(activity.mContext, "", "網路連線失敗，請重新操作！", new WebCallBackDialogCallback(this));
        }
    }
}
