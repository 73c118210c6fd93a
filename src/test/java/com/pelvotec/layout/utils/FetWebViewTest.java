package com.pelvotec.layout.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetWebViewTest {

	@Test
	public void pagesAreLoadedWithTheAppVersionHeader() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.2";
		FetWebView webView = new FetWebView(app);
		webView.loadUrl("http://127.0.0.1/page");

		assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
		// The header carries the version's first two parts.
		assertEquals("3.1", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-PELVOTEC-USER-AGENT"));
	}
}
