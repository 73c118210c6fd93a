/*
 * Builds one row of a store list: a 120-high row holding a 580-wide centred box and an arrow at
 * the right edge. Inside the box, a 500-wide area holds the store name at top left, the distance
 * at top right and the address at bottom left. Callers fill the three public text views.
 * setThemeColor recolours the name and swaps the arrow image.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class StoreListItem extends FreeLayout {

	public TextView storeName, storeAddrs, storeDistance;
	private ImageView arrowImage;
    private int themeColor = Color.BLUE;
    
    
	public StoreListItem(Context context) {
		super(context);

		FreeLayout item = (FreeLayout) addFreeView(new FreeLayout(context),
				MATCH_PARENT, 120);

		// 574 + 3 * 2 = 580 is the width of the centred box.
		FreeLayout item2 = (FreeLayout) item.addFreeView(new FreeLayout(
				context), (574 + 3 * 2), 90,
				new int[] { RelativeLayout.CENTER_IN_PARENT });

		// The name and address views are also 500 wide, so they fill this area. The distance is
		// right-aligned in the same area and can overlap the end of a long name.
		FreeLayout item3 = (FreeLayout) item2.addFreeView(new FreeLayout(
				context), 500, 90, new int[] { RelativeLayout.ALIGN_PARENT_LEFT });

		// create store name
		storeName = (TextView) item3.addFreeView(
				new TextView(context),
				500,
				WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
		// A single line with an end ellipsis keeps long names within the 500 width rather than
		// wrapping into the address line.
		storeName.setSingleLine(true);
		storeName.setEllipsize(TextUtils.TruncateAt.END);

		// create store addrs
		storeAddrs = (TextView) item3.addFreeView(
				new TextView(context),
				500,
				WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM });
		storeAddrs.setSingleLine(true);
		storeAddrs.setEllipsize(TextUtils.TruncateAt.END);

		// create distance
		storeDistance = (TextView) item3.addFreeView(
				new TextView(context),  WRAP_CONTENT, WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT });

		// create image view
		arrowImage = (ImageView) item.addFreeView(new ImageView(context), WRAP_CONTENT,
				WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		arrowImage.setImageResource(2130837508);
		setMargin(arrowImage, 0, 0, 30, 0);
		
		// All three text views are styled with empty text. The name uses the default theme colour,
		// blue, until setThemeColor changes it.
		setFreeText(storeName, 3, 26, themeColor, "");
		setFreeText(storeAddrs, 3, 26, FETColor.TEXTVIEW_COLOR, "");
		setFreeText(storeDistance, 3, 26, FETColor.TEXTVIEW_COLOR, "");

	}
	
	public void setThemeColor(int type){
		themeColor = FETColor.getThemeColor(type);
		// This passes an empty string as the text, so calling setThemeColor after filling
		// storeName clears the name. Call it first, then set the text.
		setFreeText(storeName, 3, 26, themeColor, "");
		
		arrowImage.setImageResource(FETColor.getThemeArrow(type));

		
	}
}
