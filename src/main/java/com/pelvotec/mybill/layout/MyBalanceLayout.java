/*
 * Builds a balance screen: a scroll layout holding a vertical card list, with optional rows
 * appended by the add methods. addBillItem adds a title/value row whose shading alternates by
 * index. addItem adds a usage block with a progress bar and three label/value lines, reading the
 * values stored earlier by the setters, so those setters must run before addItem. addButtonLayout
 * places a two-button row below the card list. setDescAndRemindMessage anchors below that row, so
 * it depends on addButtonLayout having run first.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.R;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;

public class MyBalanceLayout extends FreeLayout implements ISetMessage {
	public FreeLayout scrollLayout;
	public LinearLayout cardDetailLayout;
	public FreeLayout buttonLayout;
	int group = 0;
	public FETBtnLayout wantToChangeLayout, applyDataLayout, changeRecordLayout;
	/**
	 * These strings are copied into text views only when addItem runs. Setting them later does not
	 * change a block already built.
	 */
	public String unit_vloume, available_vloume, unused_vloume, offer_expiration_date;
	/**
	 * barColor is passed to setBackgroundResource, so it must hold a drawable resource id.
	 * barpPercent is a bar width in layout units, not a percentage.
	 */
	public int barColor, barpPercent;
	View[] offY = new View[2];
	final int btnWidth = 280;
	final int btnHeight = 88;
	final int btnColor = FETColor.BTN_COLOR;
	final int contentFontSize = 30;

	public MyBalanceLayout(Context context, int group) {
		super(context);
		this.group = group;
		this.setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		scrollLayout = addFreeScrollView(new FreeLayout(mContext),
				FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT);
		// The card list stacks rows vertically in the order the add methods append them.
		cardDetailLayout = (LinearLayout) scrollLayout.addFreeView(
				new LinearLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT);
		cardDetailLayout.setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * Only the parity of color is used: even values such as 0 and 2 get the alternate background,
	 * and odd values keep the default. Each row is an 80-high strip: a 100-wide cell with a 20x20
	 * marker square, then the title, a 20-wide gap and the content.
	 */
	public void addBillItem(LinearLayout layoutAll, String title, String content,
			int color) {
		FreeLayout itemLayout = new FreeLayout(mContext);
		if (color % 2 == 0)
			itemLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);

		FreeLayout totalBarcodeLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), 100, 80);

		View totalBarcodeImageView = totalBarcodeLayout.addFreeView(new View(
				mContext), 20, 20,
				new int[] { RelativeLayout.CENTER_IN_PARENT });
		totalBarcodeImageView.setBackgroundColor(FETColor.MYBILL_TITLE_COLOR);

		FreeLayout totalAmountLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), FreeLayout.FILL_PARENT, 80,
				totalBarcodeLayout, new int[] { RelativeLayout.RIGHT_OF });
		FreeTextView totalAmountTitle = (FreeTextView) totalAmountLayout
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL });
		setFreeText(totalAmountTitle, Gravity.LEFT, contentFontSize,
				Color.BLACK, title);

		// The fixed 20-wide spacer separates title and content, and the content view anchors
		// RIGHT_OF it.
		View view = totalAmountLayout.addFreeView(new View(mContext), 20,
				FreeLayout.FILL_PARENT, totalAmountTitle,
				new int[] { RelativeLayout.RIGHT_OF });
		// This overload takes two rule sets: parent centring, then RIGHT_OF the spacer view.
		FreeTextView mobilePhoneString = (FreeTextView) totalAmountLayout
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL },
						view, new int[]{RelativeLayout.RIGHT_OF});
		setFreeText(mobilePhoneString, Gravity.LEFT, 27, Color.BLACK,
				content);
		// The row goes into the caller's layout, not into cardDetailLayout automatically.
		layoutAll.addView(itemLayout);
	}

	public void addButtonLayout(LinearLayout layoutAll) {
		// buttonLayout is a sibling of cardDetailLayout inside scrollLayout and anchored BELOW it,
		// giving a 140-high band under the cards.
		buttonLayout = (FreeLayout) scrollLayout.addFreeView(new FreeLayout(
				mContext), FreeLayout.FILL_PARENT, 140,
				new int[] { RelativeLayout.CENTER_IN_PARENT }, cardDetailLayout, new int[]{RelativeLayout.BELOW});
		buttonLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);

		// Two 280-wide buttons sit against opposite edges with 20 margins each. On the 640 design
		// width that is 20+280+280+20 = 600, leaving a 40 gap between them.
		wantToChangeLayout = (FETBtnLayout) buttonLayout.addFreeView(
				new FETBtnLayout(mContext), btnWidth, btnHeight, new int[] {
						RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		wantToChangeLayout.setBTNText("\u6211\u8981\u5132\u503c");
		wantToChangeLayout.setBTNIcon(R.drawable.but_fast_price);
		setMargin(wantToChangeLayout, 20, 0, 0, 0);
		
		applyDataLayout = (FETBtnLayout) buttonLayout.addFreeView(
				new FETBtnLayout(mContext), btnWidth, btnHeight, new int[] {
						RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		applyDataLayout.setBTNText("\u4e0a\u7db2\u52a0\u8cfc");
		applyDataLayout.setBTNIcon(R.drawable.but_add_data);
		setMargin(applyDataLayout, 0, 0, 20, 0);

		setMargin(buttonLayout, 0, 0, 0, 0);
	}

	public void setUnitVloume(String unitVloume) {
		this.unit_vloume = unitVloume;
	}

	public void setUnusedVloume(String unused_vloume) {
		this.unused_vloume = unused_vloume;
	}

	public void setAvailableVloume(String available_vloume) {
		this.available_vloume = available_vloume;
	}

	public void setOfferExpirationDate(String offer_expiration_date) {
		this.offer_expiration_date = offer_expiration_date;
	}

	public void setBarColro(int barColor) {
		this.barColor = barColor;
	}

	/**
	 * Multiplying by 5 maps 0–100 onto the 500-wide gray track in addItem. For example, 40 gives
	 * 200, and 100 fills the whole track. Inputs are not clamped.
	 */
	public void setPercent(int percent) {
		this.barpPercent = percent * 5;
	}

	/**
	 * The bar width, bar drawable and the three value texts all come from fields set by the
	 * setters above.
	 */
	public void addItem(LinearLayout layoutAll, String title, String percent,
			int color) {
		FreeLayout itemLayout = new FreeLayout(mContext);
		FreeLayout totalBarcodeLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), 100, 80);

		totalBarcodeLayout.addFreeView(new View(
				mContext), 20, 20,
				new int[] { RelativeLayout.CENTER_IN_PARENT });

		FreeLayout titleBarcodeLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT, totalBarcodeLayout,
				new int[] { RelativeLayout.RIGHT_OF });
		// The title view is 500 wide, matching the bar track below it, so long titles wrap within
		// the bar's span.
		FreeTextView titleTextView = (FreeTextView) titleBarcodeLayout
				.addFreeView(new FreeTextView(mContext),
						500, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL });
		setFreeText(titleTextView, Gravity.LEFT, 30, Color.BLACK, title);
		setMargin(titleBarcodeLayout, 0, 5, 0, 5);
		// This two-anchor placement puts the bar right of the 100-wide marker cell and below the
		// title, so it starts at the same left edge as the title.
		FreeLayout summerBarcodeLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), 500, 30, totalBarcodeLayout,
				new int[] { RelativeLayout.RIGHT_OF }, titleBarcodeLayout,
				new int[] { RelativeLayout.BELOW });

		// The gray track is added before the coloured fill. Both sit at the top-left of the 500x30
		// container, and the later child draws on top, so the fill covers the track from the left
		// by barpPercent.
		summerBarcodeLayout.addFreeView(new View(mContext), 500, 28)
				.setBackgroundResource(R.drawable.gray_box);

		summerBarcodeLayout
				.addFreeView(new View(mContext), barpPercent, 28)
				.setBackgroundResource(barColor);

		// The three label/value lines are chained BELOW one another, each starting with an empty
		// 100x60 cell. That cell sets the line height and lines each label up with the title
		// column.
		FreeLayout freeBarcodeLayout = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT, summerBarcodeLayout,
				new int[] { RelativeLayout.BELOW });
		FreeLayout labelLayout1 = (FreeLayout) freeBarcodeLayout.addFreeView(
				new FreeLayout(mContext), 100, 60);

		FreeTextView totalTextView = (FreeTextView) freeBarcodeLayout
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL },
						labelLayout1, new int[] { RelativeLayout.RIGHT_OF });

		setFreeText(totalTextView, Gravity.LEFT, 30, Color.BLACK, "\u53ef\u4f7f\u7528\u91cf");

		// Values are right-aligned against the parent's right edge with a 40 right margin, while
		// labels flow from the left spacer.
		FreeTextView totalStrNumberTextView = (FreeTextView) freeBarcodeLayout
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(totalStrNumberTextView, Gravity.RIGHT, 30, Color.BLACK,
				available_vloume);
		setMargin(totalStrNumberTextView, 0, 0, 40, 0);
		
		
		FreeLayout freeBarcodeLayout2 = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT, freeBarcodeLayout,
				new int[] { RelativeLayout.BELOW });
		FreeLayout labelLayout2 = (FreeLayout) freeBarcodeLayout2.addFreeView(
				new FreeLayout(mContext), 100, 60);

		FreeTextView freeTextView = (FreeTextView) freeBarcodeLayout2
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL },
						labelLayout2, new int[] { RelativeLayout.RIGHT_OF });

		setFreeText(freeTextView, Gravity.LEFT, 30, Color.BLACK, "\u5269\u9918\u4f7f\u7528\u91cf");

		FreeTextView freeTextView2 = (FreeTextView) freeBarcodeLayout2
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(freeTextView2, Gravity.RIGHT, 30, Color.BLACK,
				unused_vloume);
		setMargin(freeTextView2, 0, 0, 40, 0);
		
		
		FreeLayout freeBarcodeLayout3 = (FreeLayout) itemLayout.addFreeView(
				new FreeLayout(mContext), FreeLayout.FILL_PARENT,
				FreeLayout.WRAP_CONTENT, freeBarcodeLayout2,
				new int[] { RelativeLayout.BELOW });
		FreeLayout labelLayout3 = (FreeLayout) freeBarcodeLayout3.addFreeView(
				new FreeLayout(mContext), 100, 60);

		FreeTextView rewardTextView = (FreeTextView) freeBarcodeLayout3
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL },
						labelLayout3, new int[] { RelativeLayout.RIGHT_OF });

		setFreeText(rewardTextView, Gravity.LEFT, 30, Color.BLACK, "\u4f7f\u7528\u671f\u9650");

		FreeTextView cumulateAmountNumberTextView = (FreeTextView) freeBarcodeLayout3
				.addFreeView(new FreeTextView(mContext),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT,
						new int[] { RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(cumulateAmountNumberTextView, Gravity.RIGHT, 30,
				Color.BLACK, offer_expiration_date);
		setMargin(cumulateAmountNumberTextView, 0, 0, 40, 0);
		
		// A 580x2 gray separator is centred below the last line and closes the block.
		itemLayout.addFreeView(new View(mContext), 580, 2, new int[] { RelativeLayout.CENTER_HORIZONTAL }, freeBarcodeLayout3, new int[] { RelativeLayout.BELOW }).setBackgroundColor(Color.GRAY);

		layoutAll.addView(itemLayout);
	}
	
	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClick, WebViewClient remindClick) {
		DescAndRemindLayout wv = new DescAndRemindLayout(mContext);
		wv.setDescAndRemind(desc, remind, descClick, remindClick);
		// The anchor is buttonLayout, which only addButtonLayout assigns. Each call adds another
		// block into scrollLayout at that same position.
		scrollLayout.addFreeView(wv, FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, buttonLayout, new int[]{RelativeLayout.BELOW});
	}
}
