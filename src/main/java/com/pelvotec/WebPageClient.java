/*
 * WebViewClient for InsideWebViewActivity that runs the loading dialog and a timeout for each
 * load. onPageStarted shows the dialog, sets timeout and starts a TimeoutRunnable thread.
 * onPageFinished and both error callbacks clear the flag and dismiss the dialog, so the watchdog
 * reports only when none of them ran in time. Error dialogs finish the activity, and links
 * starting with fet360 are decoded and passed to PageTransManager instead of loading.
 */
package com.pelvotec;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class WebPageClient extends WebViewClient {

    final InsideWebViewActivity activity;
    /**
     * Read on the watchdog thread and written on the UI thread, so it is volatile to keep writes
     * visible across threads.
     */
    volatile boolean timeout = false;

    WebPageClient(InsideWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // InsideWebViewActivity's own setPageTitle is empty, so only subclasses that override it
        // show the title.
        activity.setPageTitle(view.getTitle());

        timeout = false;
        CustomProgressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CustomProgressDialog.showProgressBar(activity.mContext);
        timeout = true;
        // One new thread per page start, so each load gets its own watchdog.
        Thread timeOutThread = new Thread(new TimeoutRunnable(this));
        timeOutThread.start();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        timeout = false;
        CustomProgressDialog.dismiss();
        CustomDialog.showConfirmDialog(activity.mContext, "", "網路連線失敗，請重新操作！", new NetworkErrorDialogCallback(this));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);

        timeout = false;
        CustomProgressDialog.dismiss();
        CustomDialog.showConfirmDialog(activity.mContext, "", "網路連線失敗，請重新操作！", new SslErrorDialogCallback(this));

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        TeltatroLog.d(InsideWebViewActivity.TAG, "shouldOverrideUrlLoading" + url);

        boolean isTrans = false;
        // Any other URL returns false, so the WebView loads it itself.
        if (url.startsWith("fet360")) {

            try {

                TeltatroLog.d(InsideWebViewActivity.TAG, URLDecoder.decode(url, "UTF-8"));

                // toTrans gets the decoded URL. A non-empty result is loaded in this same view; an
                // empty string loads nothing.
                String newUrl = PageTransManager.toTrans(activity, activity.idViewData, URLDecoder.decode(url, "UTF-8"));
                if (!"".equals(newUrl)) {
                    view.loadUrl(newUrl);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Set even when decoding fails, so a fet360 link is never loaded by the WebView
            // itself.
            isTrans = true;
        }
        return isTrans;
    }
}
