/*
 * Abstract base for the SDK's screens: a white page with an orange 88-high title bar holding a
 * centred title and a left back button, a content area, and two bottom strips that stay hidden
 * until a subclass shows them. Subclasses call super, then add their own views to titleLayout and
 * contentLayout. The children are added in a fixed order because contentLayout's rules refer to
 * titleLayout and menuHeightLayout, so those two must exist before it.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;
import static com.teltatro.qbonsdk.util.ViewCaculate.getTextSize;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

public abstract class BaseLayout extends CustomFreeLayout {

	protected CustomFreeLayout titleLayout, contentLayout, baseMenuLayout;
	public FreeLayout backLayout, menuHeightLayout;
	public FreeTextView titleText;

	public BaseLayout(Context context) {
		super(context, 0);

		setBackgroundColor(Color.WHITE);

		setFreeLayoutFF();

		// title layout
		titleLayout = (CustomFreeLayout) addFreeView(new CustomFreeLayout(
				context, 0), -1, 88);
		titleLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

		titleText = (FreeTextView) titleLayout.addFreeView(new FreeTextView(
				context), 400, -2, new int[] { RelativeLayout.CENTER_IN_PARENT });
		setFreeText(titleText, Gravity.CENTER, getTextSize(20), Color.WHITE, "");
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		// Single line with an end ellipsis keeps a long title inside the 400-wide box instead of
		// wrapping past the 88-high bar.
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		backLayout = (FreeLayout) titleLayout.addFreeView(new FreeLayout(
				context), 65, 65, new int[] { RelativeLayout.CENTER_VERTICAL });
		setMargin(backLayout, getPadding(12), 0, 0, 0);
		backLayout.addFreeView(
				new CustomImage(context, R.drawable.qbon_btn_nav_prev), 50, 50,
				new int[] { RelativeLayout.CENTER_VERTICAL });

		// menu layout
		menuHeightLayout = (FreeLayout) addFreeView(new FreeLayout(context),
				-1, 100, new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM });
		menuHeightLayout.setBackgroundColor(Color.TRANSPARENT);
		// While this strip is GONE, RelativeLayout ignores contentLayout's ABOVE rule and the
		// content reaches the bottom; making it VISIBLE stops the content 100 units up.
		menuHeightLayout.setVisibility(View.GONE);

		// content layout
		contentLayout = (CustomFreeLayout) addFreeView(new CustomFreeLayout(
				context, 0), -1, -1, titleLayout, new int[] { RelativeLayout.BELOW },
				menuHeightLayout, new int[] { RelativeLayout.ABOVE });

		// base menu layout
		baseMenuLayout = (CustomFreeLayout) addFreeView(new CustomFreeLayout(
				context, 0), -1, 115, new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM });
		// Added last, so it is drawn over the content area; it is 115 high, taller than the 100
		// units that menuHeightLayout reserves.
		baseMenuLayout.setBackgroundColor(Color.TRANSPARENT);
		baseMenuLayout.setVisibility(View.GONE);

	}

}
