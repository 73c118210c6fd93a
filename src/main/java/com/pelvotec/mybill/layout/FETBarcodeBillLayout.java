/*
 * Builds a scrolling bill screen with a total-amount header, a red instruction line, a white band
 * that holds a barcode image, and a centred text line under it. The constructor builds all of
 * these views. addBarcodeSN then fills the image view with a CODE_128 bitmap made by getBarBitmap.
 * setDescAndRemindMessage appends a description block to the vertical allLayout, so the block
 * always lands below the content area.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineLayout;
import com.google.zxing.BarcodeFormat;
import com.teltatro.utils.encoder.BarCodeEncoder;

public class FETBarcodeBillLayout extends FreeLayout implements
		ISetMessage {
	public FreeLayout pageLayout;
	public LinearLayout allLayout;
	public FreeLayout contentLayout, qrCodeLayout;
	public FETIconTextLayout totalAmountLayout;
	public ImageView barImageView;
	public TextView snNumberTitle;
	public FETOneLineLayout titleInfoLayout, barcodeTitle;
	final int contentFontSize = 25;
	final int btnWidth = 580;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");
	final int textColor = Color.parseColor("#bb0207");
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	

	public FETBarcodeBillLayout(Context context, int group) {
		super(context);
		this.setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The scroll view fills the screen and everything else hangs from it, so tall content
		// scrolls instead of being clipped.
		pageLayout = addFreeScrollView(new FreeLayout(mContext),
				FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT);
		allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(
				context), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT);
		// Vertical order in allLayout follows insertion order: contentLayout is added first here,
		// and each later setDescAndRemindMessage call stacks below it.
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,
				new FreeLayout(context), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT);

		// The header is pinned to the parent top. The next three views each anchor BELOW the one
		// before, giving header, instruction, barcode band, text, so dropping or reordering an
		// anchor makes them overlap at the top.
		totalAmountLayout = (FETIconTextLayout) contentLayout.addFreeView(
				new FETIconTextLayout(mContext,
						FETColor.MYBILL_TITLE_COLOR),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		totalAmountLayout.setBackgroundColor(bgColor2);
		totalAmountLayout.setTitleText("\u7d2f\u8a08\u61c9\u7e73\u91d1\u984d");

		barcodeTitle = (FETOneLineLayout) contentLayout.addFreeView(
				new FETOneLineLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT, totalAmountLayout, new int[] { RelativeLayout.BELOW });
		barcodeTitle.setBackgroundColor(Color.WHITE);
		barcodeTitle.setTitleTextAndColor("\u8acb\u51fa\u793a\u4ee5\u4e0b\u689d\u78bc\u4e88\u9580\u5e02\u4eba\u54e1\u5237\u8b80", Color.RED);
		

		// The band has a fixed height of 200. The 600-wide image is centred in it both ways.
		qrCodeLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(
				mContext), FreeLayout.FILL_PARENT, 200, barcodeTitle,
				new int[] { RelativeLayout.BELOW });
		qrCodeLayout.setBackgroundColor(Color.WHITE);
		barImageView = (ImageView) qrCodeLayout.addFreeView(new ImageView(
				mContext), 600, FreeLayout.WRAP_CONTENT, new int[] { FreeLayout.CENTER_IN_PARENT });

		// The constructor leaves this line's text empty. Only its style and position are set here.
		snNumberTitle = (TextView) contentLayout.addFreeView(new TextView(
				mContext), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT,
				qrCodeLayout, new int[] { RelativeLayout.BELOW,
						RelativeLayout.CENTER_HORIZONTAL });
		snNumberTitle.setBackgroundColor(Color.WHITE);
		snNumberTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		snNumberTitle.setTextSize(20);
		snNumberTitle.setTextColor(Color.BLACK);
		
	}

	/**
	 * A width ratio of 300 gives a bitmap narrower than the 600-wide view box, and FIT_XY
	 * stretches it to fill the box regardless of aspect ratio.
	 */
	public void addBarcodeSN(String snStr) {
		barImageView.setImageBitmap(getBarBitmap(snStr, 300));
		barImageView.setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * Width is monitorWidth*widthRatio/picWidth and height is monitorWidth*180/picWidth, in
	 * integer maths with multiplication first to keep precision. For example, monitorWidth 1080
	 * and picWidth 640 with ratio 300 give 324000/640 = 506 wide and 194400/640 = 303 tall.
	 */
	public Bitmap getBarBitmap(String str, int widthRatio) {
		return BarCodeEncoder.encodeAsBitmap(str, BarcodeFormat.CODE_128,
				monitorWidth * widthRatio / picWidth, monitorWidth * 180
						/ picWidth);
	}

	/**
	 * Each call creates and appends another block; earlier blocks are not removed.
	 */
	@Override
	public void setDescAndRemindMessage(String desc, String remind,
			WebViewClient descClick, WebViewClient remindClick) {
		DescAndRemindLayout wv = new DescAndRemindLayout(mContext);
		wv.setDescAndRemind(desc, remind, descClick, remindClick);
		allLayout.addView(wv);
	}

}
