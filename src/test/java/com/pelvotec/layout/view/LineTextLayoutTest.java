package com.pelvotec.layout.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineTextLayoutTest {

	@Test
	public void labelRowIsSizedAgainstTheDesignWidthAndPlacesContentBelowTheTitle() {
		Context context = RuntimeEnvironment.getApplication();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		LineTextLayout row = new LineTextLayout(context, 0xFF0000FF, true);
		row.setTitleString("Plan");
		row.setContentString("Roaming 7 days");

		// The icon area is 40 by 50 units of the 640-wide design, scaled by the screen width.
		View iconArea = row.getChildAt(0);
		assertEquals(screenWidth * 40 / 640, iconArea.getLayoutParams().width);
		assertEquals(screenWidth * 50 / 640, iconArea.getLayoutParams().height);

		TextView title = (TextView) row.getChildAt(1);
		assertEquals("Plan  ", title.getText().toString());
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
		assertEquals(iconArea.getId(), titleParams.getRules()[RelativeLayout.RIGHT_OF]);
		assertEquals(screenWidth * 10 / 640, ((ViewGroup.MarginLayoutParams) titleParams).leftMargin);

		// Next-line mode fills the view below the title and shows it; the inline one stays empty.
		TextView inline = (TextView) row.getChildAt(2);
		TextView below = (TextView) row.getChildAt(3);
		assertEquals("", inline.getText().toString());
		assertEquals("Roaming 7 days", below.getText().toString());
		assertEquals(View.VISIBLE, below.getVisibility());
		assertEquals(title.getId(), ((RelativeLayout.LayoutParams) below.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
	}
}
