/*
 * Builds one list row: a white square icon box on the left, a title and a subtitle stacked to its
 * right, and an arrow box beside the subtitle. All of these are children of vdtItem, which fills
 * the width and wraps its height. The title and subtitle start empty and both images are fixed
 * drawables, so callers set the text through the public fields after construction.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class VipDataTariffItemLayout extends FreeLayout {

	/* Layout -------------------------------------------- */

	public FreeLayout vdtItem, vdtImageLayout, vdtItemArrow;

	/* Objects : Image -------------------------------------------- */

	public ImageView vdtIconImage, ArrowImage;
	
	/* Objects : Text -------------------------------------------- */
	
	public FreeTextView vdtTitle, vdtSubTitle;
	
	/* ---------------------------------------------------------- */

	public VipDataTariffItemLayout(Context context) {
		super(context);

		// Item Layout
		vdtItem = (FreeLayout) this.addFreeView(
				new FreeLayout(context), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Icon Layout
		vdtImageLayout = (FreeLayout) vdtItem.addFreeView(
				new FreeLayout(context), 200, 200);
		vdtImageLayout.setBackgroundColor(Color.WHITE);

		// The 180 by 180 image is centred in the 200 by 200 white box, which leaves a 10-unit
		// white border on each side.
		vdtIconImage = (ImageView) vdtImageLayout.addFreeView(
				new ImageView(mContext), 180, 180, new int[] { CENTER_IN_PARENT });
		vdtIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_person_29));

		// Title
		vdtTitle = (FreeTextView) vdtItem.addFreeView(
				new FreeTextView(context), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, vdtImageLayout, new int[] { RIGHT_OF });
		// A single line keeps a long title from pushing the subtitle down. The subtitle has a
		// fixed 350 width, so its text wraps instead.
		vdtTitle.setSingleLine();
		setFreeText(vdtTitle, 3, 30, Color.BLACK, "");
		setMargin(vdtTitle, 20, 30, 0, 0);
		
		// Sub Title
		vdtSubTitle = (FreeTextView) vdtItem.addFreeView(
				new FreeTextView(context), 350, LayoutParams.WRAP_CONTENT, vdtTitle, new int[] { BELOW },
				vdtImageLayout, new int[] { RIGHT_OF });
		setFreeText(vdtSubTitle, 3, 23, Color.BLACK, "");
		setMargin(vdtSubTitle, 20, 0, 0, 0);

		// Arrow Layout
		vdtItemArrow = (FreeLayout) vdtItem.addFreeView(
				new FreeLayout(context), 100, 200, vdtSubTitle, new int[] { RIGHT_OF });

		// Arrow Image
		ArrowImage = (ImageView) vdtItemArrow.addFreeView( new ImageView(mContext), 26, 46, new int[] { CENTER_IN_PARENT });
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.ic_navi_arrow_point));
	}
}
