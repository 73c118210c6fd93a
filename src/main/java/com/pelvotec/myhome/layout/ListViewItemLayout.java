/*
 * Builds one list row 90 high: a small icon on the left, a text view beside it and an arrow image
 * on the right. The text starts empty and neither image is given a drawable here, so the caller
 * fills them through the public fields.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FreeLayout;

public class ListViewItemLayout extends FreeLayout {
	public TextView serviceText;
	public ImageView serviceIconImg;
	public ImageView arrBkdown;

	public ListViewItemLayout(Context context) {
		super(context);

		FreeLayout itemLayout = new FreeLayout(context);
		// Full-width row with a fixed height of 90; the three children are centered vertically in
		// it.
		itemLayout = (FreeLayout) addFreeView(itemLayout, -1, 90);

		serviceIconImg = new ImageView(context);
		serviceIconImg = (ImageView)itemLayout.addFreeView(serviceIconImg, 20, 20, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT});

		serviceText = new TextView(context);
		// Text is placed to the right of the icon and vertically centered, 50 high.
		serviceText = (TextView) itemLayout.addFreeView(serviceText, -1, 50, new int[]{RelativeLayout.CENTER_VERTICAL}, serviceIconImg, new int[]{RelativeLayout.RIGHT_OF});
		// Starts empty at size 28 in black; the caller sets the actual label.
		setFreeText(serviceText, Gravity.CENTER_VERTICAL | Gravity.LEFT, 28, Color.BLACK, "");

		arrBkdown = new ImageView(context);
		arrBkdown = (ImageView)itemLayout.addFreeView(arrBkdown, 26, 46, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});

		// The 40 left margin, the 20-wide icon and the 20 text margin put the text start at 40 +
		// 20 + 20 = 80 from the row's left edge.
		setMargin(serviceIconImg, 40, 0, 0, 0);
		setMargin(serviceText, 20, 0, 0, 0);
		// Keeps the 26-wide arrow 30 in from the right edge.
		setMargin(arrBkdown, 0, 0, 30, 0); 
	}
}
