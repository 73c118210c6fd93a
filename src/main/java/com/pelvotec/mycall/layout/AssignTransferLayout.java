/*
 * Builds a scrollable detail screen from blocks appended to caller-supplied vertical
 * LinearLayouts. The constructor nests a vertical LinearLayout, mainLayout, in a scroll container.
 * addInfo adds a centered description block, and addPaidType adds one payment-type row with a
 * colored square marker, the type text and the count beneath it. Each add method builds its block
 * in a fresh FreeLayout and attaches it to the given LinearLayout only as its last step.
 * setDescAndRemindMessage appends the shared description/remind block to mainLayout.
 */
package com.pelvotec.mycall.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;

public class AssignTransferLayout extends FreeLayout implements ISetMessage{
	
	public FreeLayout scrollLayout;
	/**主Layout*/
	public LinearLayout mainLayout;
	/**說明區Frame*/
	public FreeLayout infoFrameLayout;
	/**說明文字*/
	public FreeTextView infoText;
	/**空白View*/
	public View space[] = new View[3];

	public AssignTransferLayout(Context context) {
		super(context);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		/**最大主Frame*/
		scrollLayout = this.addFreeScrollView(new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		/**最大上方區域*/
		mainLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Vertical orientation makes each block later added to mainLayout stack from top to
		// bottom.
		mainLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Each call replaces infoFrameLayout and infoText, so those fields reach only the most recent
	 * description block; the 600-wide text is centered and placed BELOW the 20-tall top spacer.
	 */
	public void addInfo(LinearLayout assignTransferLayout){
		FreeLayout freeLayout = new FreeLayout(mContext);
		/**整個外Frame*/
		infoFrameLayout = (FreeLayout)freeLayout.addFreeView(
				new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		infoFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		/******************************最上方空白******************************/
		space[0] = infoFrameLayout.addFreeView(
				new View(mContext), 
				FreeLayout.LayoutParams.MATCH_PARENT, 20);
		/***********************************說明文字***********************************/
		infoText = (FreeTextView) infoFrameLayout.addFreeView(
				new FreeTextView(mContext), 
				600, 
				LayoutParams.WRAP_CONTENT, 
				new int[]{ RelativeLayout.CENTER_HORIZONTAL }, 
				space[0], 
				new int[]{ RelativeLayout.BELOW });
		// The text starts empty, and the public infoText field is the handle for filling it in.
		setFreeText(infoText, 3, 28,
				-16777216, "");
		// space[1] is the gap below infoText, matching space[0] above it; slot 2 belongs to
		// addPaidType, which leaves it holding its row's bottom gap.
		space[1] = infoFrameLayout.addFreeView(
				new View(mContext), 
				FreeLayout.LayoutParams.MATCH_PARENT, 20,
				infoText, new int[]{RelativeLayout.BELOW});
		assignTransferLayout.addView(freeLayout);
	}
	
	public void addPaidType(LinearLayout assignTransferLayout, String type, String count, int viewNum){
		FreeLayout freeLayout = new FreeLayout(mContext);
		// viewNum parity picks the background: even values get DETAIL_LAYOUT_BACKGROUND_COLOR and
		// odd values get DETAIL_LAYOUT_BACKGROUND_COLOR_2, so rows numbered 0, 1, 2 alternate.
		if(viewNum % 2 == 0)
			freeLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		else
			freeLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		/**整個外Frame*/
		FreeLayout rootLayout = (FreeLayout)freeLayout.addFreeView(
				new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		FreeLayout frameLayout = (FreeLayout)rootLayout.addFreeView(
				new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, 
				50);
		// A 60-wide slot with the 30x30 colored square at its right edge, vertically centered,
		// serving as the row marker before the type text.
		FreeLayout iconLayout = (FreeLayout)frameLayout.addFreeView(new FreeLayout(mContext), 60, 50); 
		FreeTextView imageText = (FreeTextView) iconLayout.addFreeView(new FreeTextView(mContext), 30, 30, 
				new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		imageText.setBackgroundColor(FETColor.MYUSE_TITLE_COLOR);
		/***********************************說明文字***********************************/
		FreeTextView typeText = (FreeTextView) frameLayout.addFreeView(
				new FreeTextView(mContext), 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, 
				new int[]{ RelativeLayout.CENTER_VERTICAL }, 
				iconLayout, 
				new int[]{ RelativeLayout.RIGHT_OF });
		setFreeText(typeText, 3, 28,
				-16777216, type);
		this.setMargin(typeText, 20, 0, 0, 0);
		
		// This 60-wide spacer is the anchor that countText is placed RIGHT_OF. With the 20 left
		// margin, the count starts 60 + 20 = 80 in, the same offset typeText gets after the
		// 60-wide iconLayout.
		space[2] = rootLayout.addFreeView(
				new View(mContext), 
				60, 
				20,
				frameLayout, new int[]{RelativeLayout.BELOW});
		
		
		/***********************************說明文字***********************************/
		FreeTextView countText = (FreeTextView) rootLayout.addFreeView(
				new FreeTextView(mContext), 
				500, 
				LayoutParams.WRAP_CONTENT, 
				frameLayout,
				new int[]{ RelativeLayout.BELOW }, 
				space[2], 
				new int[]{ RelativeLayout.RIGHT_OF });
		setFreeText(countText, 3, 28,
				-16777216, count);
		this.setMargin(countText, 20, 0, 0, 0);
		
		space[2] = rootLayout.addFreeView(
				new View(mContext), 
				60, 
				20,
				countText, new int[]{RelativeLayout.BELOW});
		
	
		
		// The 20 top margin pushes the first line down inside rootLayout.
		setMargin(frameLayout, 0, 20, 0, 0);
		assignTransferLayout.addView(freeLayout);
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind,
			WebViewClient descClient, WebViewClient remindClient) {
		// Each call appends another DescAndRemindLayout below whatever mainLayout already holds.
		DescAndRemindLayout descAndRemind = new DescAndRemindLayout(mContext);
		descAndRemind.setDescAndRemind(desc, remind, descClient, remindClient);
		mainLayout.addView(descAndRemind);
	}
}
