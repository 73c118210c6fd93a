/*
 * Stacks up to two web-backed text blocks, a description and a reminder, in a vertical
 * LinearLayout, with a 20-unit spacer before each block and one after the last. setDescAndRemind
 * fills the blocks and removes each block whose text is empty, together with its spacer, so the
 * layout keeps only the parts that have content. changeBg and removeBg only recolour the outer
 * LinearLayout.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class DescAndRemindLayout extends FreeLayout {
	LinearLayout linearLayout;
	RemindLayout descLayout;
	RemindLayout remindLayout;
	View descLayoutSplit;
	View remindLayoutSplit;
	View buttomSplit;

	public DescAndRemindLayout(Context context) {
		super(context);
		linearLayout = (LinearLayout) addFreeView(new LinearLayout(context),
				FreeLayout.LayoutParams.MATCH_PARENT,
				FreeLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		descLayoutSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
		descLayout = (RemindLayout) addFreeLinearView(linearLayout,new RemindLayout(context),FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);

		remindLayoutSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
		remindLayout = (RemindLayout) addFreeLinearView(linearLayout,new RemindLayout(context),FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);

		buttomSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
	}
	
	
	/**
	 * With isSetting true, the structure matches the other constructor, but the background is
	 * white and the RemindLayouts are built in their setting variant. With isSetting false,
	 * nothing is added and every field stays null, so the other methods must not be called on that
	 * instance.
	 */
	public DescAndRemindLayout(Context context,boolean isSetting) {
		super(context);
		if(isSetting){
			linearLayout = (LinearLayout) addFreeView(new LinearLayout(context),FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundColor(Color.WHITE);

			descLayoutSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
			descLayout = (RemindLayout) addFreeLinearView(linearLayout,new RemindLayout(context,isSetting),FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);

			remindLayoutSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
			remindLayout = (RemindLayout) addFreeLinearView(linearLayout,new RemindLayout(context,isSetting),FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);
			
			buttomSplit = addFreeLinearView(linearLayout, new View(context),FreeLayout.LayoutParams.MATCH_PARENT, 20);
		}
	}
	
	
	public void changeBg(){
		linearLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
	}
	public void removeBg(){
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Both strings must be non-null because length() is called on each. Example: desc "" and
	 * remind "x" removes descLayoutSplit and descLayout, fills remindLayout and keeps buttomSplit,
	 * which leaves spacer, reminder, spacer.
	 */
	public void setDescAndRemind(String desc, String remind,WebViewClient descClient,WebViewClient remindClient) {
		if (desc.length() == 0) {
			linearLayout.removeView(descLayoutSplit);
			linearLayout.removeView(descLayout);
		}else{
			descLayout.setTitleRemind("服務說明", desc);
			descLayout.webView.setWebViewClient(descClient);
		}
		
		if (remind.length() == 0) {
			linearLayout.removeView(remindLayoutSplit);
			linearLayout.removeView(remindLayout);
		}else{
			remindLayout.setTitleRemind("貼心小叮嚀", remind);
			remindLayout.webView.setWebViewClient(remindClient);
		}
		
		// The bottom spacer stays whenever at least one block remains and is removed only when
		// both texts are empty.
		if (desc.length() == 0 && remind.length() == 0)
			linearLayout.removeView(buttomSplit);

	}
}
