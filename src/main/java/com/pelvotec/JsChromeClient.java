/*
 * WebChromeClient for InsideWebViewActivity. It shows JavaScript alert and confirm calls as native
 * AlertDialogs on the activity's mContext, and each JsResult is settled by a button listener class
 * or on cancel. prompt is logged and passed to default handling. When loading reaches 100, it
 * turns network images back on and hides the progress indicators.
 */
package com.pelvotec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;

class JsChromeClient extends WebChromeClient {

    final InsideWebViewActivity activity;

    JsChromeClient(InsideWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 處理 alert 的例外狀況
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        TeltatroLog.e(InsideWebViewActivity.TAG, "============================onJsAlert=========================");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext)
                .setTitle("alert")
                .setMessage(message)
                .setPositiveButton("YES", new JsAlertClickListener(this, result))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Settles the alert when it is dismissed without the button, such as with
                        // the back key, so the page is not left waiting.
                        result.cancel();
                    }
                });

        builder.create().show();

        // Returning true means this client handles the dialog, so the result must be settled by
        // the dialog's button or its cancellation.
        return true;
    }

    /**
     * 處理 confirm 的例外狀況
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        TeltatroLog.e(InsideWebViewActivity.TAG, "============================onJsConfirm=========================");

        // The dialog can still be cancelled, for example with the back key. That path cancels
        // the JsResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext).setTitle("confirm").setMessage(message);

        // YES confirms, so the page's confirm() gets true; NO cancels it, which gives false.
        builder.setPositiveButton("YES", new JsConfirmYesListener(this, result))
                .setNegativeButton("NO", new JsConfirmNoListener(this, result))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });

        builder.create().show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        TeltatroLog.e(InsideWebViewActivity.TAG, "============================onJsPrompt=========================");

        // No custom dialog here; the default WebChromeClient behavior decides the prompt.
        return super.onJsPrompt(view, url, message, defaultValue, result);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only at exactly 100; values in between go straight to super.
        if (newProgress == 100) {
            view.getSettings().setBlockNetworkImage(false);

            activity.setProgressBarIndeterminateVisibility(false);
            activity.setProgressBarVisibility(false);
            // Also dismissed in WebPageClient.onPageFinished, so the dialog closes whichever
            // callback comes first.
            CustomProgressDialog.dismiss();
        }

        super.onProgressChanged(view, newProgress);
    }
}
