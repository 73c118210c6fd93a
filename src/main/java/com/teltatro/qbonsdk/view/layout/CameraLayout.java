/*
 * Builds a full-screen camera screen: a CameraView fills the layout and an 88-high title bar with
 * a centred title and a left back button lies over it. The preview is added first so the title bar
 * added after it is drawn on top. Unlike the BaseLayout screens, it extends FreeLayout directly
 * and colours the bar with a background drawable.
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
import com.teltatro.qbonsdk.view.CameraView;
import com.pelvotec.layout.utils.FreeTextView;

public class CameraLayout extends FreeLayout {

	public CameraView cameraView;
	public FreeLayout backLayout;

	public CameraLayout(Context context) {

		super(context);

		cameraView = (CameraView) addFreeView(new CameraView(context),
				MATCH_PARENT,
				MATCH_PARENT);

		// title layout
		FreeLayout titleLayout = (FreeLayout) addFreeView(new FreeLayout(
				context), -1, 88);
		titleLayout.setBackgroundResource(R.drawable.qbon_bg_nav);

		FreeTextView titleText = (FreeTextView) titleLayout.addFreeView(
				new FreeTextView(context), 400, -2,
				new int[] { RelativeLayout.CENTER_IN_PARENT });
		setFreeText(titleText, Gravity.CENTER, getTextSize(20), Color.WHITE,
				context.getString(R.string.qbon_share_facebook_photo_title_text));
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		backLayout = (FreeLayout) titleLayout.addFreeView(new FreeLayout(
				context), 65, 65, new int[] { RelativeLayout.CENTER_VERTICAL });
		setMargin(backLayout, getPadding(12), 0, 0, 0);
		// The back icon is a plain View with the arrow drawable as its background, rather than a
		// CustomImage as in BaseLayout; it is 50 square inside the 65-square backLayout.
		View backImage = backLayout.addFreeView(new View(
				context), 50, 50,
				new int[] { RelativeLayout.CENTER_VERTICAL });
		backImage.setBackgroundResource(R.drawable.qbon_btn_nav_prev);
	}

}
