package io.privonor.core.net;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.privonor.logger.JoeLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * One tracking-link load queued on {@link TrackingLinkLoader#executor} (written from its callers):
 * a hidden WebView in the given container follows the link's redirects until it reaches a store
 * page (a market:// or other non-web address, or Google Play's store pages), which goes to the
 * callback's onSuccess. A load that ends in an error or outlasts {@link #timeout} gives onError with
 * the package name. The executor's one thread waits for each load, so loads run one at a time in
 * the order {@link PriorityFutureTask} gives.
 */
public final class TrackingLinkLoadTask implements Runnable {

    public final String trackingLink;
    public final FrameLayout container;
    public final String appPackageName;
    public final String campaignId;
    public final String campaignName;
    public final String clickType;
    public final ClickType options;
    public final ClickType type;
    public final boolean withBrowser;
    public final TrackingLinkResultCallback resultCallback;
    public final long createdAt = System.nanoTime();
    public final long timeout = 15000L;
    public final TimerTask timeoutTask = new PostingTimerTask(this);
    public final CountDownLatch done = new CountDownLatch(1);
    public List<String> urlHistory = new ArrayList<>();
    public long startTime;
    public WebView webView;

    public TrackingLinkLoadTask(String trackingLink, FrameLayout container, String appPackageName, String campaignId,
                          String campaignName, String clickType, ClickType options, boolean withBrowser,
                          TrackingLinkResultCallback resultCallback) {
        this.trackingLink = trackingLink;
        this.container = container;
        this.appPackageName = appPackageName;
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.clickType = clickType;
        this.options = options;
        this.type = options;
        this.withBrowser = withBrowser;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        TrackingLinkLoader.mainHandler.post(new LoadingRunnable(this));
        try {
            done.await(timeout + 5000L, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Puts a hidden WebView that reports where the link leads into the container. */
    @SuppressLint("SetJavaScriptEnabled")
    public void prepare() {
        webView = new WebView(container.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new JsDialogInterceptor(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onRedirect(request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) finish(null);
            }
        });
        webView.setVisibility(android.view.View.GONE);
        container.addView(webView, new FrameLayout.LayoutParams(1, 1));
    }

    /** Loads the link: in the external browser when asked to (which ends the load), else in the WebView. */
    public void startLoading() {
        if (withBrowser) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackingLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            container.getContext().startActivity(intent);
            finish(trackingLink);
            return;
        }
        webView.loadUrl(trackingLink);
    }

    /** Notes each address the link leads to; a store address ends the load. */
    public boolean onRedirect(String url) {
        urlHistory.add(url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        if (!web || ("play.google.com".equals(uri.getHost()) && url.contains("/store/"))) {
            finish(url);
            return true;
        }
        return false;
    }

    /** The load took longer than {@link #timeout}. */
    public void onTimeout() {
        finish(null);
    }

    /** Ends the load once: the store address to onSuccess, or the package name to onError. */
    public void finish(String storeUrl) {
        if (done.getCount() == 0) return;
        timeoutTask.cancel();
        if (webView != null) {
            webView.stopLoading();
            container.removeView(webView);
            webView.destroy();
        }
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("Tracking link loaded");
        log.withData("trackingLink", trackingLink);
        log.withData("storeUrl", storeUrl);
        log.withData("ms", System.currentTimeMillis() - startTime);
        log.withTag(TrackingLinkLoader.ttlTag);
        log.log();
        done.countDown();
        if (resultCallback == null) return;
        if (storeUrl != null) resultCallback.onSuccess(storeUrl);
        else resultCallback.onError(appPackageName);
    }

    public static void logJsDialog(TrackingLinkLoadTask loader, String kind, WebView view, String url, Object[] args) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("Dialog suppressed");
        log.withData("kind", kind);
        log.withData("url", url);
        log.withData("args", Arrays.toString(args));
        log.withData("trackingLink", loader.trackingLink);
        log.withTag(TrackingLinkLoader.ttlTag);
        log.log();
    }

    @Override
    public String toString() {
        return "TrackingLinkLoadTask{trackingLink=" + trackingLink + ", type=" + type + '}';
    }
}
