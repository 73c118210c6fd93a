/*
 * Builds a promotion detail screen: a header with an icon and title, a button area under the
 * title, and a scroll area holding a code strip above web content and a remind block. After
 * construction the caller fills the fields and calls addBarcodeSN or addExchangeButton. Both
 * methods first empty spcButtonLayout, so the one called last decides what that area shows.
 * addBarcodeSN also rebuilds qrCodeLayout from the serial, drawing a CODE_128 barcode, a QR code
 * or both.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;
import com.google.zxing.BarcodeFormat;
import com.teltatro.utils.encoder.BarCodeEncoder;
import com.teltatro.utils.encoder.QrCodeEncoder;

public class SelectPromotionContentLayout extends FreeLayout {

	public FreeLayout spcItem;

	public FreeLayout spcImageLayout;
	public ImageView spcIconImage;

	public FreeLayout spcContentLayout;

	public FreeLayout spcTitleLayout;
	public FreeTextView spcTitle;

	public FreeLayout spcButtonLayout;
	public FETBtnLayout exchangeBtn;

	public TextView snTextView;

	public FreeLayout infoContentLayout;
	public FetWebView infoContent;
	public DescAndRemindLayout remindLayout;
	public FreeLayout qrCodeLayout;

	public SelectPromotionContentLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		spcItem = addFreeView(new FreeLayout(context), -1, -2);
		spcItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		spcImageLayout = spcItem
				.addFreeView(new FreeLayout(context), 200, 200);
		spcImageLayout.setBackgroundColor(Color.WHITE & 0XFFFFFFFF);
		spcIconImage = spcImageLayout.addFreeView(new ImageView(mContext),
				180, 180, new int[] { CENTER_IN_PARENT });

		// The content column is 200 tall, like the image box, so the 100-tall title area and the
		// 100-tall button area stack exactly beside it.
		spcContentLayout = spcItem.addFreeView(new FreeLayout(context), -1,
				200, spcImageLayout, new int[] { RIGHT_OF });

		spcTitleLayout = spcContentLayout.addFreeView(new FreeLayout(context),
				360, 100, new int[] { CENTER_HORIZONTAL });
		spcTitle = spcTitleLayout.addFreeView(new FreeTextView(context), 360,
				-2, new int[] { CENTER_VERTICAL });
		spcTitle.setMaxLines(2);
		spcTitle.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(spcTitle, 3, 28, Color.BLACK, "");

		spcButtonLayout = spcContentLayout.addFreeView(new FreeLayout(context),
				-1, 100, spcTitleLayout, new int[] { BELOW });

		FreeLayout spcScrollLayout = addFreeScrollView(
				new FreeLayout(context), -1, -1, spcItem, new int[] { BELOW });
		qrCodeLayout = spcScrollLayout.addFreeView(new FreeLayout(context),
				-1, 200, new int[] { ALIGN_PARENT_TOP });
		qrCodeLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		infoContentLayout = spcScrollLayout.addFreeView(new FreeLayout(context), -1,
				-2, qrCodeLayout, new int[] { BELOW });

		infoContent = (FetWebView) infoContentLayout.addFreeView(
				new FetWebView(context), 602, -2, new int[] { CENTER_HORIZONTAL });
		infoContent.setContentViewSetting();
		remindLayout = (DescAndRemindLayout) infoContentLayout.addFreeView(
				new DescAndRemindLayout(context), -2, -2,
				new int[] { CENTER_HORIZONTAL }, infoContent, new int[] { BELOW });
		remindLayout.changeBg();
	}

	/**
	 * Both sides are scaled by monitorWidth / picWidth in integer math, multiplying first to keep
	 * precision. For example, with monitorWidth 1080 and picWidth 640, width 300 gives 324000 /
	 * 640 = 506, and the fixed height 180 gives 303.
	 */
	private Bitmap getBarBitmap(String SN, int width) {
		return BarCodeEncoder.encodeAsBitmap(SN, BarcodeFormat.CODE_128,
				width * monitorWidth / picWidth, 180 * monitorWidth / picWidth);
	}

	/**
	 * Only a width is passed, scaled the same way as the barcode. For example, 600 with the same
	 * 1080 and 640 gives 1012.
	 */
	private Bitmap getQrBitmap(String SN, int width) {
		QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(SN, null, "TEXT_TYPE",
				BarcodeFormat.QR_CODE.toString(), width * monitorWidth / picWidth);
		return qrCodeEncoder.encodeAsBitmap();
	}

	public void addBarcodeSN(String barcodeSN, String showTypes) {
		// Clears earlier SN text and code images before they are added again, and shows the
		// code area again.
		spcButtonLayout.removeAllViews();
		qrCodeLayout.removeAllViews();
		qrCodeLayout.setVisibility(View.VISIBLE);
		// A null or empty serial hides the code strip and returns before showTypes is read, so
		// showTypes may then be null; otherwise it must be non-null.
		if (barcodeSN == null || barcodeSN.equals("")) {
			qrCodeLayout.setVisibility(View.GONE);
			return;
		}
		// The type checks match substrings, so "01,03" shows both the SN text and the QR code. The
		// "01" check is independent of the image types.
		if (showTypes.contains("01")) {
			addBarcodeType01(barcodeSN);
		}
		// When both "02" and "03" are present, the return skips the single-type branches below, so
		// only the combined view is drawn.
		if (showTypes.contains("02") && showTypes.contains("03")) {
			// QR code and barcode side by side around a spacer
			FreeLayout item = qrCodeLayout.addFreeView(new FreeLayout(
					mContext), -1, -1, new int[] { CENTER_IN_PARENT });
			ImageView space = item.addFreeView(new ImageView(mContext), 20,
					100, new int[] { CENTER_IN_PARENT });
			ImageView imgQR = item.addFreeView(new ImageView(mContext), -2, -2,
					space, new int[] { LEFT_OF });
			ImageView imgBar = item.addFreeView(new ImageView(mContext), 300, -2,
					new int[] { CENTER_VERTICAL }, space, new int[] { RIGHT_OF });
			imgBar.setImageBitmap(getBarBitmap(barcodeSN, 300));
			imgBar.setScaleType(ImageView.ScaleType.FIT_XY);

			imgQR.setImageBitmap(getQrBitmap(barcodeSN, 600));
			return;
		}

		// A type string with "01" but neither "02" nor "03" reaches the else branch, so the SN
		// text shows while the code strip is hidden.
		if(showTypes.contains("02")){
			ImageView img = qrCodeLayout.addFreeView(new ImageView(mContext),
					600, -2, new int[] { CENTER_IN_PARENT });
			img.setImageBitmap(getBarBitmap(barcodeSN, 600));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if(showTypes.contains("03")){
			qrCodeLayout.addFreeView(new ImageView(mContext), -2, -2,
					new int[] { CENTER_IN_PARENT }).setImageBitmap(
					getQrBitmap(barcodeSN, 600));
		}else{
			qrCodeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * This method adds without clearing, so calling it directly more than once stacks text views,
	 * and snTextView keeps only the last one; addBarcodeSN clears the area before calling it.
	 */
	public void addBarcodeType01(String barcodeSN) {
		snTextView = spcButtonLayout.addFreeView(new TextView(mContext), 350,
				-2, new int[] { CENTER_HORIZONTAL });
		setFreeText(snTextView, 3, 28, Color.BLACK, "SN:" + barcodeSN);
	}

	public void addExchangeButton(String btnText) {
		// Clearing here also removes any SN text that addBarcodeSN placed in the same area.
		spcButtonLayout.removeAllViews();
		exchangeBtn = spcButtonLayout.addFreeView(new FETBtnLayout(mContext),
				350, -2, new int[] { CENTER_HORIZONTAL });
		exchangeBtn.setBTNText(btnText);
		exchangeBtn.setBTNIcon(2130837529);
	}
}
