/*
 * Builds the about screen on BaseLayout's title bar and content area: a full-bleed picture fills
 * the content, and a small version label is pinned to its bottom-right corner. All work happens in
 * the constructor, so the screen is fixed once it is created.
 */
package com.teltatro.qbonsdk.view.layout;

import static com.teltatro.qbonsdk.util.ViewCaculate.getPadding;
import static com.teltatro.qbonsdk.util.ViewCaculate.getTextSize;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

public class AboutQbonLayout extends BaseLayout {

	public AboutQbonLayout(Context context) {

		super(context);

		titleText.setText(context.getString(R.string.qbon_title_about_qbon));

		CustomImage backImage = (CustomImage) contentLayout.addFreeView(
				new CustomImage(context, R.drawable.qbon_aboutabon),
				MATCH_PARENT,
				MATCH_PARENT);
		// CENTER_CROP scales the picture to cover the whole area and trims what overflows, so no
		// empty bands appear around it.
		backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		FreeTextView versionText = (FreeTextView) contentLayout.addFreeView(
				new FreeTextView(context),
				WRAP_CONTENT,
				WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.ALIGN_PARENT_BOTTOM });
		setMargin(versionText, 0, 0, getPadding(5), getPadding(5));
		setFreeText(versionText, Gravity.LEFT, getTextSize(15), Color.BLACK,
				context.getString(R.string.qbon_about_version) + "1.0.3");
	}

}
