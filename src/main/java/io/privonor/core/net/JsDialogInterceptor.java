package io.privonor.core.net;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Suppresses all page dialogs: each is logged and then cancelled. Returning true keeps WebView
 * from showing its own dialog. Cancel makes confirm() return false and prompt() return null.
 */
public final class JsDialogInterceptor extends WebChromeClient {

    public final TrackingLinkLoadTask webLoader;

    public JsDialogInterceptor(TrackingLinkLoadTask webLoader) {
        super();
        this.webLoader = webLoader;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        TrackingLinkLoadTask.logJsDialog(webLoader, "onJsAlert", view, url, new Object[]{message});
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        TrackingLinkLoadTask.logJsDialog(webLoader, "onJsConfirm", view, url, new Object[]{message});
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        TrackingLinkLoadTask.logJsDialog(webLoader, "onJsPrompt", view, url, new Object[]{message, defaultValue});
        result.cancel();
        return true;
    }
}
