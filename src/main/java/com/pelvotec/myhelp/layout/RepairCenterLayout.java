/*
 * Provides a full-screen ListView with no dividers and a separate vertical footerParent.
 * Description and reminder blocks are added to footerParent, and the owner of itemListView decides
 * how footerParent is attached. addItem creates a margined FreeLayout inside a caller-supplied
 * parent and returns it for the caller to fill.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

public class RepairCenterLayout extends FreeLayout implements ISetMessage {

	final int contentFontSize = 30; 
	public ListView itemListView;
	public LinearLayout footerParent;
	public FreeLayout scrollLayout;
	public int drawable = 0;


	public RepairCenterLayout(Context context) {
		super(context);
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		
		//create list view
		itemListView = (ListView)addFreeView(new ListView(mContext),MATCH_PARENT,MATCH_PARENT);
		itemListView.setVerticalFadingEdgeEnabled(false);
		itemListView.setCacheColorHint(0);//解决拖动时的黑色背影
		itemListView.setScrollingCacheEnabled(false);
		itemListView.setCacheColorHint(0);
		// With zero divider height the items touch, so any gap between them comes from margins
		// such as those set in addItem.
		itemListView.setDividerHeight(0);
		
		//footer holding the description and reminder
		footerParent = new LinearLayout(mContext);
		// AbsListView.LayoutParams is the params type ListView uses for its own children, which
		// suits footerParent if it is added to itemListView.
		footerParent.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
		footerParent.setOrientation(LinearLayout.VERTICAL);
		
		
	}

	
	/**create child view of list view**/	
	public View addItem(LinearLayout parent){
		// The new FreeLayout gets margins of 10, 10, 0, 0 through setMargin and is appended to the
		// given parent. It is returned as a View, so callers cast it if they need FreeLayout
		// methods.
		FreeLayout temp = new FreeLayout(mContext);
		setMargin(temp, 10, 10, 0, 0);
		parent.addView(temp);
		return temp;
	
	}
	
	
	@Override
	public void setDescAndRemindMessage(String desc,String remind,
			WebViewClient webViewClient1, WebViewClient webViewClient2){
		DescAndRemindLayout dRLayout = new DescAndRemindLayout(mContext);
		dRLayout.setDescAndRemind(desc, remind, webViewClient1, webViewClient2);

		// Each call appends another block, so footerParent grows by one DescAndRemindLayout per
		// call, in call order.
		footerParent.addView(dRLayout);
	}
	

	/**
	 * Stores the value in the public field drawable.
	 */
	public void setDrawable(int value) {
		drawable = value;
	}


	


	
}
