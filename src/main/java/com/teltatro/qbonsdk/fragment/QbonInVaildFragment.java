/*
 * Displays a web page whose URL comes from outside, with a close control that shuts every open
 * fragment at once. A caller passes the URL through setInVaildUrl, and onCreate loads it into the
 * WebView that setLayout built. The setter therefore has to be called before onCreate, and layout
 * must exist by then. setListener shows a progress bar while a page loads, hides it when the page
 * finishes or fails, and keeps links in the same view.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.view.layout.QbonInVaildLayout;

public class QbonInVaildFragment extends BaseFragment {
    private QbonInVaildLayout layout;
    /**
     * Stays null unless setInVaildUrl runs before onCreate, which passes it straight to loadUrl.
     */
    private String inVaildUrl;


    public void setInVaildUrl(String inVaildUrl) {
        this.inVaildUrl = inVaildUrl;
    }

    @Override
    protected void setLayout() {
        layout = new QbonInVaildLayout(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on layout already being assigned, and setLayout is the only method that assigns
        // it.
        layout.webView.loadUrl(inVaildUrl);
    }

    @Override
    protected void setListener() {
        layout.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes all fragments rather than just this one.
                fragmentState.onFragmentAllClose();
            }
        });
        layout.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in the same view keeps navigation inside
                // this screen.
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
    }


    @Override
    public ViewGroup getLayout() {
        return layout;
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
