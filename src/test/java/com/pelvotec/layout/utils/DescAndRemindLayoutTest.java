package com.pelvotec.layout.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DescAndRemindLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void emptyDescriptionDropsItsSectionAndTheReminderIsShownAsHtml() {
		DescAndRemindLayout layout = new DescAndRemindLayout(context);
		WebViewClient remindClient = new WebViewClient();
		layout.setDescAndRemind("", "<b>Bring your ID</b>", new WebViewClient(), remindClient);

		// Left: the reminder's split, the reminder and the bottom split.
		assertEquals(3, layout.linearLayout.getChildCount());
		assertSame(layout.remindLayout, layout.linearLayout.getChildAt(1));
		assertEquals("<b>Bring your ID</b>", shadowOf(layout.remindLayout.webView).getLastLoadDataWithBaseURL().data);
		assertSame(remindClient, shadowOf(layout.remindLayout.webView).getWebViewClient());
	}

	@Test
	public void bothTextsEmptyLeaveNothingNotEvenTheBottomSplit() {
		DescAndRemindLayout layout = new DescAndRemindLayout(context, true);
		layout.setDescAndRemind("", "", null, null);
		assertEquals(0, layout.linearLayout.getChildCount());
	}
}
