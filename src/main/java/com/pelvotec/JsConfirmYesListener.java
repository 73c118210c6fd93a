/*
 * Positive-button listener for JsChromeClient's confirm dialog. It shows a short toast on the
 * activity's context, then confirms the JsResult so the page's confirm() returns true.
 */
package com.pelvotec;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.widget.Toast;

class JsConfirmYesListener implements DialogInterface.OnClickListener {

    final JsChromeClient chromeClient;
    private final JsResult result;

    JsConfirmYesListener(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(chromeClient.activity.mContext, "you clicked yes", Toast.LENGTH_SHORT).show();
        result.confirm();
    }
}
