/*
 * Builds a scrollable page for choosing roaming offers. A vertical LinearLayout holds a content
 * area containing a FixedListView of offers, a cancel/send button pair and a 20-high spacer.
 * setDescAndRemindMessage appends a DescAndRemindLayout to that same LinearLayout. The public list
 * and button fields let a caller attach an adapter and click handlers.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FixedListView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;

public class RomingDataSettingLayout extends FreeLayout implements ISetMessage {

	public FreeLayout contentLayout;
	public FreeLayout pageLayout;
	
	public FixedListView offerListView;
	
	public FreeLayout btnLayout;
	
	public FETBtnLayout cancel;
	public FETBtnLayout send;
	
	public LinearLayout allLayout;
	
	public RomingDataSettingLayout(Context context) {
		super(context);
		
		this.setFreeLayoutFF();
		this.setPicSize(640, 960);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		
		this.pageLayout = this.addFreeScrollView(new FreeLayout(mContext) , -1 , -1);
		// The vertical LinearLayout stacks its children in order, so anything added to it later
		// appears after the existing content.
		this.allLayout = (LinearLayout) this.pageLayout.addFreeView(new LinearLayout(context) , -1 , -2);
		this.allLayout.setOrientation(LinearLayout.VERTICAL);
		
		this.contentLayout = (FreeLayout) this.pageLayout.addFreeLinearView(this.allLayout , new FreeLayout(context) , -1 , -2);
		this.offerListView = (FixedListView) this.contentLayout.addFreeView(new FixedListView(mContext), -1, 
				-2, new int[]{10, 14});
		this.offerListView.setDividerHeight(0);
		
		// The two 230-wide buttons sit at opposite ends of this 500-wide row, which leaves a 40
		// gap between them (500 - 2 × 230 = 40).
		this.btnLayout = (FreeLayout) this.contentLayout.addFreeView(new FreeLayout(mContext), 500 , -2 , new int[]{14} , this.offerListView , new int[]{3});
		// A 20-high spacer below the buttons keeps them off the bottom edge of the content.
		this.contentLayout.addFreeView(new View(mContext) , -1 , 20 , new int[]{14} , this.btnLayout , new int[]{3});
		
		this.cancel = (FETBtnLayout) this.btnLayout.addFreeView(new FETBtnLayout(mContext), 230 , -2 , new int[]{15, 9});
		this.cancel.setBTNText( HardCodeWording.CANCEL );
		this.cancel.setBTNIcon( 2130837530 );
		
		this.send = (FETBtnLayout) this.btnLayout.addFreeView(new FETBtnLayout(mContext), 230 , -2 , new int[]{15, 11});
		this.send.setBTNText( HardCodeWording.CONFIRM );
		this.send.setBTNIcon( 2130837534 );
		
		// An alpha of 255 makes both button backgrounds fully opaque.
		this.send.getBackground().setAlpha( 255 );
		this.cancel.getBackground().setAlpha(255);
		this.setMargin( this.btnLayout, 0, 20, 0 , 0);
	}
	
	/**
	 * Adds a spacer of the default height 20 below target.
	 */
	private void setBottomView(FreeLayout parent , View target){
		this.setBottomView(parent, target, 20);
	}
	/**
	 * Adds a full-width spacer of the given height inside parent, anchored below target.
	 */
	private void setBottomView(FreeLayout parent , View target , int height){
		parent.addFreeView(new View(mContext) , -1 , height , new int[]{14} , target , new int[]{3});
	}

	/**
	 * Each call builds a new DescAndRemindLayout, passes it the texts and WebViewClients, then
	 * appends it to allLayout, where it follows the children already there.
	 */
	@Override
	public void setDescAndRemindMessage(String descMessage, String remindMessage,
			WebViewClient descWebViewClient, WebViewClient remindWebViewClient) {

		DescAndRemindLayout descAndRemind;
		descAndRemind = new DescAndRemindLayout(mContext);
		descAndRemind.setDescAndRemind(descMessage, remindMessage, descWebViewClient, remindWebViewClient);
		this.allLayout.addView(descAndRemind);
		
	}

	
}
