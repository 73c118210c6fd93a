/*
 * Negative-button listener for JsChromeClient's confirm dialog. Cancelling the JsResult makes the
 * page's confirm() return false.
 */
package com.pelvotec;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmNoListener implements DialogInterface.OnClickListener {

    final JsChromeClient chromeClient;
    private final JsResult result;

    JsConfirmNoListener(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
