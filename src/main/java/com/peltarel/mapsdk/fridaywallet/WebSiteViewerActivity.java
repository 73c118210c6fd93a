/*
 * Shows the web page named by the "url" extra in a WebView that has JavaScript, DOM storage and
 * zoom turned on, under a back-only custom action bar. An empty or literal "null" address finishes
 * the activity without loading anything.
 */
package com.peltarel.mapsdk.fridaywallet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.appcompat.widget.StoreMapClickListener;

import com.pelvotec.R;

import mapui.WebViewFbLinkClient;

public class WebSiteViewerActivity extends Activity {

  public WebView webView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);

    ActionBar actionBar = this.getActionBar();

    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);
    actionBar.setElevation(0.0f);

    LayoutInflater inflater = getLayoutInflater();
    View actionBarLayoutView = inflater.inflate(R.layout.actionbar_map_back_only, null);
    actionBar.setCustomView(actionBarLayoutView,
        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    Object parent = actionBarLayoutView.getParent();
    if (parent instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) parent;
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    ImageView leftButton = actionBarLayoutView.findViewById(R.id.btn_left);
    leftButton.setOnClickListener(new StoreMapClickListener(this, 11));

    this.webView = findViewById(R.id.webview_compontent);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setLoadsImagesAutomatically(true);
    this.webView.getSettings().setBuiltInZoomControls(true);
    this.webView.getSettings().setSupportZoom(true);
    // Scrollbars are drawn over the page content instead of taking space beside it.
    this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    this.webView.setWebViewClient(new WebViewFbLinkClient());

    // open html with javascript
    this.webView.getSettings().setDomStorageEnabled(true);
    // Content-provider URLs may load, while file-system URLs are turned off.
    this.webView.getSettings().setAllowContentAccess(true);
    this.webView.getSettings().setAllowFileAccess(false);

    Intent intent = this.getIntent();
    String url = intent.getStringExtra("url");

    // Example: a missing extra gives null, which TextUtils.isEmpty treats as empty; the text
    // "NULL" also matches because the comparison ignores case, and both close the screen at once.
    if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
      this.finish();
    } else {
      this.webView.loadUrl(url);
    }
  }
}
