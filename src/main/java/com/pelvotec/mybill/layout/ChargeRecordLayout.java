/*
 * Shows a list of charge records, each record being a three-line block for date, method and
 * amount. The constructor creates a scroll layout holding the vertical cardDetailLayout, plus a
 * hidden empty-state text placed on this layout itself rather than inside the scroll. Callers pass
 * cardDetailLayout and a running index to addBillItem once per record; the index picks alternating
 * backgrounds. When there are no records, callers call setEmptyTextViewShow.
 * setDescAndRemindMessage adds nothing to this screen.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;

public class ChargeRecordLayout extends FreeLayout implements ISetMessage{
	/**
	 * Each record has three rows of this height, so one record block is 3 × 60 = 180 tall.
	 */
	final int itemHeight=60;//item高度
	final int tabFontSize=28;//标签size
	final int contentFontSize=25;//内文size
	
	final int btnWidth=262;//按钮长度
	final int btnHeight=66;//按钮高度
	final int btnColor=Color.parseColor("#ffae00");//按钮颜色
	final int textColor=Color.parseColor("#bb0207");//文字默认颜色，尚无用途
	/**
	 * Lives on this layout, not on scrollLayout, so when shown it overlays the top of the screen
	 * instead of scrolling with the list.
	 */
	TextView emptyTextView;   //未发生消费时显示的空白处理提示文字
	
	public FreeLayout scrollLayout;

	final public int tabColor=FETColor.MYBILL_TITLE_COLOR;//标签颜色	
	
	/**
	 * Public so callers can hand it back to addBillItem as the parent container.
	 */
	public LinearLayout cardDetailLayout; //明细栏
	
	/**
	 * 充值记录UI
	 * @param context
	 */
	public ChargeRecordLayout(Context context) {
		super(context);
		
		setPicSize(640,960);
		
		//背景
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
	
		//scrollView
		scrollLayout=(FreeLayout)addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		//设定空白处理提示
		emptyTextView=(TextView)addFreeView(new TextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_TOP});
		emptyTextView.setVisibility(View.GONE);  //一开始先不显示，有数据时不显示
		setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.CHARGE_RECORD_NO_DATA);
		
		setMargin(emptyTextView,20,20,0,0);
		
		
		// The only child of the scroll content, so it needs no anchor rules.
		cardDetailLayout=(LinearLayout)scrollLayout.addFreeView(new LinearLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardDetailLayout.setOrientation(LinearLayout.VERTICAL);
	}
	

	/**
	 * 添加一笔充值记录
	 * @param parentCardDetailLayout 加入记录的容器
	 * @param dateMessage 日期
	 * @param methodMessage 充值方式
	 * @param amountMessage 金额
	 * @param containerCount 记录序号，用于交替背景色
	 */
	public void addBillItem(LinearLayout parentCardDetailLayout,
			                String dateMessage,
			                String methodMessage,
			                String amountMessage,
			                int containerCount){
		
		// Index 0 is the date row, 1 is the method row and 2 is the amount row; all three rows are
		// built the same way.
		FreeTextView[] tabText=new FreeTextView[3];
		FreeLayout[] offX=new FreeLayout[3];
		FreeLayout[] tabLayout=new FreeLayout[3];
		ImageView[] tag=new ImageView[3];
		FreeTextView[] contentText=new FreeTextView[3];
		View[] off2S=new View[3];
		
		//外套
		FreeLayout detailContainer=new FreeLayout(mContext);
		
		//文字颜色
		int color=FETColor.TEXTVIEW_COLOR;
		
		//偶数行背景色
		if(containerCount%2==0){
			detailContainer.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}else{
			detailContainer.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		
		//日期布局容器
		offX[0]=(FreeLayout)detailContainer.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,itemHeight);
		
		// A 100-wide slot with a 20×20 square of tabColor centred in it, acting as the bullet
		// before the label.
		tabLayout[0]=(FreeLayout)offX[0].addFreeView(new FreeLayout(mContext), 100, itemHeight);
		tag[0]=(ImageView)tabLayout[0].addFreeView(new ImageView(mContext), 20, 20, new int[]{CENTER_IN_PARENT});
		tag[0].setBackgroundColor(tabColor);
		tabText[0]=(FreeTextView)offX[0].addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL}, tabLayout[0], new int[]{RIGHT_OF});
		setFreeText(tabText[0],3,contentFontSize,color,HardCodeWording.CHARGE_RECORD_DATE);
		// A 20-wide blank between the label and its value.
		off2S[0]=offX[0].addFreeView(new View(mContext), 20, LayoutParams.MATCH_PARENT,tabText[0],new int[]{RIGHT_OF});
		contentText[0]=(FreeTextView)offX[0].addFreeView(new FreeTextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL},off2S[0], new int[]{RIGHT_OF});
		setFreeText(contentText[0], 3, contentFontSize, color, dateMessage);
		

		//充值方式布局容器
		offX[1]=(FreeLayout)detailContainer.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,itemHeight,offX[0],new int[]{BELOW});
		
		tabLayout[1]=(FreeLayout)offX[1].addFreeView(new FreeLayout(mContext), 100, itemHeight);
		tag[1]=(ImageView)tabLayout[1].addFreeView(new ImageView(mContext), 20, 20, new int[]{CENTER_IN_PARENT});
		tag[1].setBackgroundColor(tabColor);
		tabText[1]=(FreeTextView)offX[1].addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL}, tabLayout[1], new int[]{RIGHT_OF});
		setFreeText(tabText[1],3,contentFontSize,color,HardCodeWording.CHARGE_RECORD_MATHOD);
		off2S[1]=offX[1].addFreeView(new View(mContext), 20, LayoutParams.MATCH_PARENT,tabText[1],new int[]{RIGHT_OF});
		contentText[1]=(FreeTextView)offX[1].addFreeView(new FreeTextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL},off2S[1], new int[]{RIGHT_OF});
		setFreeText(contentText[1], 3, contentFontSize, color, methodMessage);

		//金额布局容器
		offX[2]=(FreeLayout)detailContainer.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT,itemHeight,offX[1],new int[]{BELOW});
		
		tabLayout[2]=(FreeLayout)offX[2].addFreeView(new FreeLayout(mContext), 100, itemHeight);
		tag[2]=(ImageView)tabLayout[2].addFreeView(new ImageView(mContext), 20, 20, new int[]{CENTER_IN_PARENT});
		tag[2].setBackgroundColor(tabColor);
		tabText[2]=(FreeTextView)offX[2].addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL}, tabLayout[2], new int[]{RIGHT_OF});
		setFreeText(tabText[2],3,contentFontSize,color,HardCodeWording.CHARGE_RECORD_AMOUNT);
		off2S[2]=offX[2].addFreeView(new View(mContext), 20, LayoutParams.MATCH_PARENT,tabText[2],new int[]{RIGHT_OF});
		contentText[2]=(FreeTextView)offX[2].addFreeView(new FreeTextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_VERTICAL},off2S[2], new int[]{RIGHT_OF});
		// The unit is appended after the amount, so "500" becomes "500" followed by MONEY_UNIT.
		// String.valueOf turns a null amount into the text "null".
		String amountString = new StringBuilder(String.valueOf(amountMessage)).append(HardCodeWording.MONEY_UNIT).toString();
		setFreeText(contentText[2], 3, contentFontSize, color, amountString);
		
		// The block goes into whichever container the caller passes, not necessarily
		// cardDetailLayout, and always after any earlier blocks.
		parentCardDetailLayout.addView(detailContainer);
	}


	/**
	 * 目前没啥用
	 */
	@Override
	public void setDescAndRemindMessage(String descMessage,
			String remindMessage,
			WebViewClient descWebViewClient,
			WebViewClient remindWebViewClient) {
	}


	/**
	 * 显示空白时的提示文字
	 */
	public void setEmptyTextViewShow() {
		// Only shows the text. Nothing in this class hides it again or removes records already
		// added.
		emptyTextView.setVisibility(View.VISIBLE);
	}
	
	
}
