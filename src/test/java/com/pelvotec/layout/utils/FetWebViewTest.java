package com.pelvotec.layout.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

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

	@Test
	public void failedUrlCheckTellsThePageAndAPassedOneLoadsTheUrlWithTheHeader() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.0.7";
		FetWebView webView = new FetWebView(app);
		final List<Boolean> reports = new ArrayList<>();
		webView.setWebCallBack(reports::add);

		webView.statusHandler.handleMessage(Message.obtain(null, 1));
		assertEquals(1, reports.size());
		assertEquals(true, reports.get(0));
		assertNull(shadowOf(webView).getLastLoadedUrl());

		webView.statusHandler.handleMessage(Message.obtain(null, 0, "http://127.0.0.1/ok"));
		assertEquals(1, reports.size());
		assertEquals("http://127.0.0.1/ok", shadowOf(webView).getLastLoadedUrl());
		assertEquals("4.0", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-PELVOTEC-USER-AGENT"));
	}

	@Test
	public void aPageTheServerDoesNotHaveFailsTheCheck() {
		assertFalse(FetWebView.checkRespStatus(StubServer.start().address() + "no-such-page"));
	}
}
