package com.pelvotec.myhome;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * Full-screen web page: PageTransManager's openFullWeb action opens it with the address in the link's
 * "target". Like OpenUrlVC, but without the status bar and with no title, tab or background bars.
 */
public class FullWebVC extends InsideWebViewActivity {
	public final static String TAG = "FullWebVC";

	@Override
	protected void setPageTitle(String s) {
		this.thisPageTitle = s;
		EventTracker.trackEvent(selectUserData, this.thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setLayoutAndData(webViewLayout, 5, 9);
		baseLayout.topView.removeView(baseLayout.rightMenuButton);
		baseLayout.removeView(baseLayout.tabBar);
		baseLayout.backButton.setVisibility(View.GONE);
		baseLayout.removeView(baseLayout.topView);
		baseLayout.removeView(baseLayout.backgroundView);
		baseLayout.setMargin(baseLayout.mainContainer, 0, 0, 0, 0);

		webViewLayout.webView.loadUrl(paramterMap.get("target"));
	}
}
