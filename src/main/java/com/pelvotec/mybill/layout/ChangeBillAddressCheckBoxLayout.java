/*
 * Builds a read-only scrolling screen that shows the current billing address and contact phone
 * entries, with a single change button at the bottom. The constructor chains every section inside
 * scrollLayout, each one placed below the one before it: address title, address detail row, phone
 * title, phone list, a spacer, then the button. After construction, callers set the address
 * through the public addressDetailTilte and call addTextItem once per phone entry, which grows the
 * phone list. setDescAndRemindMessage then hangs a description/reminder block below the button.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;

public class ChangeBillAddressCheckBoxLayout extends FreeLayout implements ISetMessage{
	
	final int contentFontSize=28;//内文size
	
	final int btnWidth=580;//按钮长度
	final int btnHeight=66;//按钮高度
	final int btnColor=Color.parseColor("#ffae00");//按钮颜色
	final int textColor=Color.parseColor("#bb0207");//文字默认颜色，尚无用途
	final public int tabColor=Color.parseColor("#d60108");//标签颜色
	/**
	 * Height of the title and address rows, and also the width of the blank slot to the left of
	 * the address text and of each phone row.
	 */
	final int fontHeight=70;
	/**
	 * Every section is added to this scroll content, and placed by relative rules against the
	 * section added just before it.
	 */
	private FreeLayout scrollLayout;
	private FETIconTextLayout addressLayout;//收件地址框
	private FreeLayout addressDetailLayout;//为收件地址_详细框，图片icon和具体地址
	private FreeLayout adIconLayout;//图片
	/**
	 * Starts empty (see the setFreeText call below); callers write the address into it directly.
	 */
	public FreeTextView addressDetailTilte;//地址
	private FETIconTextLayout phoneNumberLayout;//联络电话框
	
	/**
	 * Vertical list that addTextItem appends rows to. Its height is WRAP_CONTENT, so the spacer
	 * and button anchored below it move down as rows are added.
	 */
	private LinearLayout phoneNumberDetailLayout;//联络电话(电话簿)
	
	public FETBtnLayout buttonLayout;//修改按钮
	
	/**
	 * Fixed 30-high blank view between the phone list and the button; the button anchors to it
	 * rather than to the list.
	 */
	private View offY;
	
	public ChangeBillAddressCheckBoxLayout(Context context) {
		super(context);
		
		setPicSize(640,960);
		//背景
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
	
		//scrollView
		scrollLayout=addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		//地址部分
		addressLayout=(FETIconTextLayout)scrollLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), 
				LayoutParams.MATCH_PARENT, fontHeight);
		addressLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		addressLayout.setTitleText(HardCodeWording.ADDR_CURRENT_ADDR);
		
		//地址_详细
		addressDetailLayout=(FreeLayout)scrollLayout.addFreeView(new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, fontHeight, addressLayout, new int[]{BELOW});
		// Empty slot fontHeight wide that pushes the address text right of the left edge; nothing
		// is drawn into it here.
		adIconLayout=(FreeLayout) addressDetailLayout.addFreeView(new FreeLayout(mContext), 
				fontHeight, LayoutParams.MATCH_PARENT);
		addressDetailTilte=(FreeTextView) addressDetailLayout.addFreeView(new FreeTextView(mContext), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_VERTICAL}, adIconLayout, new int[]{RIGHT_OF});
		setFreeText(addressDetailTilte, 3, contentFontSize, Color.BLACK, "");
		
		
		//联络电话_详细-----------------------------------------------------//
		//联络电话_标题
		phoneNumberLayout=(FETIconTextLayout)scrollLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), 
				LayoutParams.MATCH_PARENT, fontHeight, addressDetailLayout, new int[]{BELOW});
		phoneNumberLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		phoneNumberLayout.setTitleText(HardCodeWording.ADDR_CURRENT_TEL);
		
		//联络信息_详细_电话簿
		phoneNumberDetailLayout=(LinearLayout)scrollLayout.addFreeView(new LinearLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, phoneNumberLayout, new int[]{BELOW});
		phoneNumberDetailLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		phoneNumberDetailLayout.setOrientation(LinearLayout.VERTICAL);
		
		//设置偏移值
		offY=scrollLayout.addFreeView(new View(mContext),LayoutParams.MATCH_PARENT, 30, phoneNumberDetailLayout, new int[]{BELOW});
		
		//修改按钮
		buttonLayout=(FETBtnLayout)scrollLayout.addFreeView(new FETBtnLayout(mContext), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, offY, new int[]{BELOW});
		buttonLayout.setBTNText(HardCodeWording.ADDR_WANT_CHANGE);
		buttonLayout.setBTNIcon(2130837706);

	}
	
	/**
	 * Appends one phone row in call order, with no check for duplicate titles. The row has a
	 * 70-wide, 60-high blank, then the title, then the message at a fixed 310 width with a 15 left
	 * margin. A message too long for 310 grows the row's height because the view is WRAP_CONTENT.
	 */
	public void addTextItem(String title,String message){
		FreeTextView adTile;
		FreeTextView adMessage;
		FreeLayout itemLayout=new FreeLayout(mContext);
		FreeLayout offSetX=(FreeLayout)itemLayout.addFreeView(new FreeLayout(mContext), fontHeight, 60);
		
		adTile=(FreeTextView) itemLayout.addFreeView(new FreeTextView(mContext), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_VERTICAL}, offSetX, new int[]{RIGHT_OF});
		setFreeText(adTile, 3, contentFontSize, Color.BLACK, title);
		
		adMessage=(FreeTextView) itemLayout.addFreeView(new FreeTextView(mContext), 310, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_VERTICAL}, adTile, new int[]{RIGHT_OF});
		setFreeText(adMessage, 3, contentFontSize, Color.BLACK, message);
		setMargin(adMessage, 15, 0, 0, 0);
		
		// Rows land in the vertical LinearLayout, so they stack without needing anchors.
		phoneNumberDetailLayout.addView(itemLayout);
	}
	
	@Override
	public void setDescAndRemindMessage(String descMessage,
			String remindMessage,
			WebViewClient descWebViewClient,
			WebViewClient remindWebViewClient) {
		
		
		// Anchored below buttonLayout, so the block shows under the button. Each call adds another
		// block at the same anchor.
		DescAndRemindLayout descAndRemind=(DescAndRemindLayout)scrollLayout.
		                                   addFreeView(new DescAndRemindLayout(mContext),
				                                        LayoutParams.MATCH_PARENT, 
				                                        LayoutParams.WRAP_CONTENT, 
				                                        buttonLayout, new int[]{BELOW});
		descAndRemind.setDescAndRemind(descMessage, remindMessage, descWebViewClient, remindWebViewClient);
	}

}
