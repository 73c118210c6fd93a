package com.pelvotec.myhome;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.event.EventTracker;

public class OpenUrlVC extends InsideWebViewActivity {
	public final static String TAG = "OpenUrlVC";

	@Override
	protected void setPageTitle(String s) {
		this.thisPageTitle=s;
		baseLayout.titleText.setText(this.thisPageTitle);
		
		EventTracker.trackEvent(selectUserData, this.thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TeltatroLog.w(TAG, "OpenUrlVC");
	
		setLayoutAndData(webViewLayout, 5, 9);
		baseLayout.titleLayout.removeView(baseLayout.titleRightView);
		baseLayout.removeView(baseLayout.tabLayout);
		baseLayout.titleLeftView.setVisibility(View.GONE);
		baseLayout.titleBackground.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		baseLayout.removeView(baseLayout.headerLayout);
		baseLayout.removeView(baseLayout.footerLayout);
		baseLayout.setMargin(baseLayout.contentLayout, 0, 0, 0, 0);
		
		webViewLayout.webView.loadUrl( paramterMap.get("target"));
	}
}
