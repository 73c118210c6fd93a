/*
 * Shows a fixed web page in a WebView and returns to the previous screen when the back area is
 * tapped. setLayout builds the layout and starts the load. setListener then installs a
 * WebViewClient that keeps link navigation in the same view and shows a progress bar while a page
 * loads. setListener dereferences privateListLayout, so setLayout must run first.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.view.layout.PrivateListLayout;

public class PrivateListFragment extends BaseFragment {
    private PrivateListLayout privateListLayout;

    @Override
    protected void setLayout() {
        privateListLayout = new PrivateListLayout(getActivity());
        // The load is issued here, before setListener installs the WebViewClient.
        privateListLayout.webView.loadUrl("http://tracker.example/TrackDirect.php?Val=3134315f33363536cea34869696972547261636b");
    }

    @Override
    protected void setListener() {
        privateListLayout.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the progress bar on a load error so it does not stay on screen after a
                // failed page.
                dismissProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressBar();
            }

           @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressBar();
            }
        });

        privateListLayout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this fragment tells the state holder which screen to leave.
                fragmentState.onBack(PrivateListFragment.this);
            }
        });
    }

    @Override
    public ViewGroup getLayout() {
        return privateListLayout;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onPageInVisible() {

    }
}
