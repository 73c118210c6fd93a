/*
 * Builds a scrollable detail page of stacked sections. The constructor puts a vertical
 * LinearLayout inside a full-size scroll view, and every later row is appended to it, so sections
 * appear in the order the add methods are called. addItem adds a section header and returns an
 * inner vertical list. The caller fills that list with addDetialItem rows and an addTotalItem
 * footer. addQueryNetFlowBtnButton appends a button after whatever sections exist at that moment
 * and returns it so the caller can attach its action.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.LineTextLayout;

public class NonpaymentAmount4GLayout extends FreeLayout {

	private FreeLayout pageLayout;
	private LinearLayout linearLayout;
	/**
	 * These view fields hold the views from the most recent addTotalItem call; each call replaces
	 * them, so earlier totals stay on screen but are no longer referenced here.
	 */
	private FreeLayout totalMoneyLayout;
	private FreeLayout tIconLayout;
	private FreeTextView totalMoneyTilte;
	private FreeLayout moneyLayout;
	private FreeTextView totalMoneyText;
	private FreeTextView totalMoneyUnitText;
	private FreeLayout paddingLayout;
	private View totalLine;
	private FETBtnLayout queryNetFlowBtn;
	/**
	 * Shared width for the header row, the detail list and the button, so that all three line up
	 * as one centred column.
	 */
	final int contentWidth = 544;
	final int contentFontSize = 25;
	final int verticalPadding = 10;
	final int leftPadding = 48;
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	final int iconColor = FETColor.MY4G_TITLE_COLOR;

	public NonpaymentAmount4GLayout(Context context) {
		super(context);
		setBackgroundColor(bgColor1);
		// -1 is MATCH_PARENT, so the scroll view fills this layout and long content scrolls.
		// linearLayout uses -2 (WRAP_CONTENT) in height so it grows with each section added.
		pageLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), -1, -1);
		linearLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(mContext), -1, -2, new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		linearLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public LinearLayout addItem(String title, String content, int addLine) {
		FreeLayout allLayout = new FreeLayout(mContext);
		allLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		allLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		// Even addLine values get the second background, so passing a running section index
		// stripes the page: indices 0, 2 and 4 are shaded with bgColor2, while 1 and 3 show the
		// page's bgColor1.
		if (addLine % 2 == 0) {
			allLayout.setBackgroundColor(bgColor2);
		}
		LineTextLayout lineTextLayout = (LineTextLayout) allLayout.addFreeView(new LineTextLayout(mContext, iconColor, false), contentWidth, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL });
		lineTextLayout.setTitleString(title, contentFontSize);
		lineTextLayout.setContentString(content, contentFontSize);
		// The top margin here and the verticalPadding-high spacer below it put equal space above
		// and below the header text.
		setMargin(lineTextLayout, 0, verticalPadding, 0, 0);

		paddingLayout = (FreeLayout) allLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, verticalPadding, lineTextLayout, new int[] { RelativeLayout.BELOW });

		// Centred under the spacer at contentWidth. It is returned empty; the caller fills it with
		// addDetialItem and addTotalItem using the same LinearLayout.
		LinearLayout detailLayout = (LinearLayout) allLayout.addFreeView(new LinearLayout(mContext), contentWidth, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_HORIZONTAL }, paddingLayout, new int[] { RelativeLayout.BELOW });
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(allLayout);
		return detailLayout;
	}

	public void addTotalItem(LinearLayout layout, String money, int addLine) {
		FreeLayout allLayout = new FreeLayout(mContext);
		// A 5-high strip across the full width separates the total from the detail rows above it.
		totalLine = allLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 5, new int[] { RelativeLayout.ALIGN_PARENT_TOP });

		// The strip's colour uses the opposite parity from addItem's background. For addLine 0 the
		// section is bgColor2 and the strip is bgColor1, so the strip always contrasts with its
		// section when both use the same index.
		if (addLine % 2 == 0) {
			totalLine.setBackgroundColor(bgColor1);
		} else {
			totalLine.setBackgroundColor(bgColor2);
		}
		// A fixed 100-high total row sits below the strip, left-aligned and indented by
		// leftPadding.
		totalMoneyLayout = (FreeLayout) allLayout.addFreeView(new FreeLayout(mContext), contentWidth, 100, new int[] { RelativeLayout.ALIGN_PARENT_LEFT }, totalLine, new int[] { RelativeLayout.BELOW });
		
		setMargin(totalMoneyLayout, leftPadding, 0, 0, 0);
		
		// An empty icon-width spacer pushes the title right so it lines up with the text in the
		// LineTextLayout rows.
		tIconLayout = (FreeLayout) totalMoneyLayout.addFreeView(new FreeLayout(mContext), LineTextLayout.ICON_AREA_WIDTH, LayoutParams.MATCH_PARENT);

		totalMoneyTilte = (FreeTextView) totalMoneyLayout.addFreeView(new FreeTextView(mContext), 150, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL }, tIconLayout, new int[] { RelativeLayout.RIGHT_OF });
		setFreeText(totalMoneyTilte, Gravity.LEFT, contentFontSize, Color.BLACK, HardCodeWording.AMOUNT);

		moneyLayout = (FreeLayout) totalMoneyLayout.addFreeView(new FreeLayout(mContext), 360, LayoutParams.MATCH_PARENT, totalMoneyTilte, new int[] { RelativeLayout.RIGHT_OF });

		// The unit is pinned to the right edge of the 360-wide money area first. The amount below
		// is placed LEFT_OF it, so longer amounts grow leftward while the unit stays put.
		totalMoneyUnitText = (FreeTextView) moneyLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(totalMoneyUnitText, Gravity.RIGHT, 30, Color.BLACK, HardCodeWording.MONEY_UNIT);

		totalMoneyText = (FreeTextView) moneyLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_TOP }, totalMoneyUnitText, new int[] { RelativeLayout.LEFT_OF });
		setFreeText(totalMoneyText, Gravity.RIGHT, 50, Color.BLACK, money);
		// The amount is top-aligned rather than centred, so this 6 offset sets its vertical
		// position beside the smaller centred unit.
		setMargin(totalMoneyText, 0, 6, 0, 0);
		layout.addView(allLayout);
	}

	/**
	 * Adds one row to a list returned by addItem. The right-aligned text shows remindTitle, and
	 * content sits immediately to its left.
	 */
	public void addDetialItem(LinearLayout detailLayout, String title, String content, String remindTitle) {
		FreeLayout detailItemLayout = new FreeLayout(mContext);
		detailItemLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		detailItemLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		// A 60-high empty icon area indents the title and sets the row's minimum height; the
		// centred texts are positioned within it.
		FreeLayout iconLayout = (FreeLayout) detailItemLayout.addFreeView(new FreeLayout(mContext), LineTextLayout.ICON_AREA_WIDTH, 60, new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT });
		FreeTextView titleText = (FreeTextView) detailItemLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL }, iconLayout, new int[] { RelativeLayout.RIGHT_OF });
		setFreeText(titleText, Gravity.LEFT, contentFontSize, Color.BLACK, title);
		FreeTextView contentText = (FreeTextView) detailItemLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(contentText, Gravity.RIGHT, contentFontSize, Color.BLACK, remindTitle);
		FreeTextView remindText = (FreeTextView) detailItemLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL }, contentText, new int[] { RelativeLayout.LEFT_OF });
		setFreeText(remindText, Gravity.RIGHT, contentFontSize, Color.BLACK, content);
		detailLayout.addView(detailItemLayout);
	}
	
	/**
	 * A top margin of 30 and a 30-high spacer below it give the button equal space above and
	 * below. It takes the same contentWidth as the sections.
	 */
	public FETBtnLayout addQueryNetFlowBtnButton() {
		FreeLayout btnLayout = new FreeLayout(mContext);
		queryNetFlowBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext), contentWidth, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL });
		queryNetFlowBtn.setBTNText(HardCodeWording.QUERY_NET_AMOUNT);
		setMargin(queryNetFlowBtn, 0, 30, 0, 0);
		btnLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 30, queryNetFlowBtn, new int[] {RelativeLayout.BELOW});
		linearLayout.addView(btnLayout);
		return queryNetFlowBtn;
	}

}
