/*
 * Shows a news page in a web view under the shared menu, with a close button that shuts all
 * fragments. The same fixed address is loaded on creation and again each time the page becomes
 * visible, and menu entry 4 is marked current. The web view client shows the progress bar while a
 * page loads and hides it when loading finishes or fails.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.NewsLayout;

public class NewsFragment extends BaseFragment {

	private NewsLayout newLayout;

	@Override
	protected void onPageVisible() {
		m.setCurrentMenu(4);
		// Reloading here means each return to the page starts from the fixed address, not from
		// wherever the user had navigated.
		newLayout.webView.loadUrl("http://log.example/TrackDirect.php?Val=3134315f33363537cea34869696972547261636b");
	}

	@Override
	protected void onPageInVisible() {
		
	}

	@Override
	public ViewGroup getLayout() {
		return newLayout;
	}

	@Override
	protected void setLayout() {
		newLayout = new NewsLayout(getActivity());
		newLayout.titleText.setText(activity.getString(R.string.qbon_my_news));
		ViewUtil.setMenuLayout(this, newLayout.menuLayout);
		newLayout.menuHeightLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		m.setCurrentMenu(4);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newLayout.webView.loadUrl("http://log.example/TrackDirect.php?Val=3134315f33363537cea34869696972547261636b");
	}

	@Override
	protected void setListener() {
		newLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
		
		newLayout.webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressBar();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressBar();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				dismissProgressBar();
			}

			// Store links are handed to an external app; everything else stays in the web view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matching is done on the lower-cased URL, so these store patterns are found
				// regardless of letter case.
				if(url.toLowerCase().contains("market://search?")||url.toLowerCase().contains("play.google.com/store/apps/details?")){
					try{
						Intent marketIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
						startActivity(marketIntent);
					}catch(Exception e){
						// A failed launch, such as no app being able to open the link, is only
						// printed, and the current page stays as it is.
						e.printStackTrace();
					}
				}else{
					view.loadUrl(url);
				}
				// Returning true in both branches stops the web view's own loading; non-store
				// links are loaded explicitly in the else branch above.
				return true;
			}
		});
	}



}
