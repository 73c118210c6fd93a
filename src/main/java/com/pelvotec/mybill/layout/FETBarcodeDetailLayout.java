/*
 * Lays out a barcode screen read sideways: a horizontal row, centred, of three full-height columns
 * holding a vertical serial text, a barcode image and the red instruction text. The constructor
 * builds the row. getBarBitmap encodes a string as CODE_39 and rotates the bitmap so the bars fit
 * a tall column. setDescAndRemindMessage builds a description block from the given texts and click
 * handlers.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Gravity;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.VerticleFreeTextView;
import com.google.zxing.BarcodeFormat;
import com.teltatro.utils.encoder.BarCodeEncoder;

public class FETBarcodeDetailLayout extends FreeLayout implements
		ISetMessage {
	public FreeLayout pageLayout;
	public LinearLayout allLayout;
	public FreeLayout contentLayout, qrCodeLayout;
	public VerticleFreeTextView snNumberLayout, titleInfoLayout;
	public ImageView barImageView;
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;

	public FETBarcodeDetailLayout(Context context, int group) {
		super(context);
		this.setPicSize(640, 960);
		setBackgroundColor(Color.WHITE);
		pageLayout = addFreeScrollView(new FreeLayout(mContext),
				FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT);
		allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(
				context), FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT);
		// Columns sit left to right in the order they are added below: serial, barcode,
		// instruction.
		allLayout.setOrientation(LinearLayout.HORIZONTAL);
		allLayout.setGravity(Gravity.CENTER);
		// The 50 top margin pushes the whole row down from the top of the scroll area.
		setMargin(allLayout, 0, 50, 0, 0);
		
		// addFreeLinearView returns the new column, and the vertical text view is added centred
		// inside it. The column wraps its width and fills the height, so the text sits at the
		// column's vertical middle.
		snNumberLayout = (VerticleFreeTextView)((FreeLayout) pageLayout.addFreeLinearView(
				allLayout, new FreeLayout(mContext), FreeLayout.WRAP_CONTENT,
				FreeLayout.FILL_PARENT)).addFreeView(new VerticleFreeTextView(mContext), FreeLayout.WRAP_CONTENT,
				FreeLayout.WRAP_CONTENT, new int[]{FreeLayout.CENTER_IN_PARENT});
		snNumberLayout.setTextColor(Color.BLACK);
		snNumberLayout.setTextSize(25);
		
		qrCodeLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,
				new FreeLayout(mContext), FreeLayout.WRAP_CONTENT,
				FreeLayout.FILL_PARENT);
		// The image wraps its content, so the column's width comes from whatever bitmap is set
		// into it.
		barImageView = (ImageView) qrCodeLayout.addFreeView(new ImageView(
				mContext), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_IN_PARENT });

		titleInfoLayout = (VerticleFreeTextView)((FreeLayout) pageLayout.addFreeLinearView(
				allLayout, new FreeLayout(mContext), FreeLayout.WRAP_CONTENT,
				FreeLayout.FILL_PARENT)).addFreeView(new VerticleFreeTextView(mContext), FreeLayout.WRAP_CONTENT,
				FreeLayout.WRAP_CONTENT, new int[]{FreeLayout.CENTER_IN_PARENT});
		titleInfoLayout.setText("\u8acb\u51fa\u793a\u4ee5\u4e0b\u689d\u78bc\u4e88\u9580\u5e02\u4eba\u54e1\u5237\u8b80");
		titleInfoLayout.setTextColor(Color.RED);
		titleInfoLayout.setTextSize(25);

	}

	// Barcode is rotated by 90 degrees to fit the vertical layout
	public Bitmap getBarBitmap(String str, int widthRatio){
		// A 90-degree rotation swaps the bitmap's axes, so the width passed to the encoder becomes
		// the on-screen height.
		Matrix m = new Matrix();  
		m.postRotate(90);  
		// Sizes use integer maths with monitorWidth scaled by picWidth. For example, monitorWidth
		// 720, picWidth 640 and widthRatio 500 give 360000/640 = 562 wide and 259200/640 = 405
		// tall before rotation.
		Bitmap bitmap = BarCodeEncoder.encodeAsBitmap(str, BarcodeFormat.CODE_39,
				monitorWidth * widthRatio / picWidth, monitorWidth * 360 / picWidth);
		// createBitmap applies the matrix over the full source bitmap with filtering on. The
		// result is a new bitmap about 405 wide and 562 tall in the example above.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind,
			WebViewClient descClick, WebViewClient remindClick) {
		DescAndRemindLayout wv = new DescAndRemindLayout(mContext);
		wv.setDescAndRemind(desc, remind, descClick, remindClick);
	}

}
