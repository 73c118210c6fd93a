/*
 * Handles URL-check results for a FetWebView on the thread whose Looper it was created on. Each
 * message first dismisses CustomProgressDialog. The handler then either reports failure through
 * the view's IWebCallBack or loads the URL.
 */
package com.pelvotec.layout.utils;

import android.os.Handler;
import android.os.Message;

import com.pelvotec.data.ApiManager;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.HashMap;

class StatusHandler extends Handler {
   final FetWebView webView;

   StatusHandler(FetWebView webView) {
       this.webView = webView;
   }

   @Override
   public void handleMessage(Message msg) {
       super.handleMessage(msg);
       CustomProgressDialog.dismiss();
       // A null message or what 1 reports a failure, and what 0 expects msg.obj to be the URL
       // String. Any other value only dismisses the dialog.
       if (msg == null || msg.what == 1) {
       	if (webView.iWebCallBack != null)
   				webView.iWebCallBack.onUrlFalse(true);
       } else if (msg.what == 0) {
           HashMap<String, String> hMap =new HashMap<String, String>();
  		  hMap.put("X-PELVOTEC-USER-AGENT", ApiManager.getAppVersion(webView.mContext));
           // Calls the two-argument WebView.loadUrl directly, so the header map is built here
           // rather than in the FetWebView override.
           webView.loadUrl((String) msg.obj,hMap);
       }
   }
}
