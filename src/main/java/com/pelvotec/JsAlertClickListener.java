/*
 * Positive-button listener for JsChromeClient's alert dialog. Confirming the stored JsResult lets
 * the page's alert() call return.
 */
package com.pelvotec;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

    final JsChromeClient chromeClient;
    private final JsResult result;

    JsAlertClickListener(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
