/*
 * Finishes the web activity when the user confirms the connection failure dialog that
 * WebCallBackHandler shows.
 */
package com.pelvotec;

import com.pelvotec.utils.CustomDialog.IDialogBack;

class WebCallBackDialogCallback implements IDialogBack {

    final WebCallBackHandler webCallBackHandler;

    WebCallBackDialogCallback(WebCallBackHandler webCallBackHandler) {
        this.webCallBackHandler = webCallBackHandler;
    }

    @Override
    public void onclick(String position) {
        webCallBackHandler.activity.finish();
    }
}
