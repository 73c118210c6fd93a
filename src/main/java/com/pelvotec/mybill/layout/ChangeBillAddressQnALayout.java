/*
 * Builds an editable form for changing the billing address. It has three phone edit fields, a
 * yes/no choice for changing the address, and a vertical section holding optional parts plus
 * cancel/confirm buttons. The constructor order is required. setTelLayout must run before
 * setChangeAddrRadio because the radio bar anchors below telLayout. addrAllLayout must be created
 * after that, because it anchors below the radio bar. The private setters then append their parts
 * to addrAllLayout, so call order is display order. The mailbox radio bar, current address,
 * address editor and mailbox editor all start GONE. No listeners are attached here, so callers
 * toggle them through the public fields, and removeChangeAddrBoxRadioView hides all four again.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineEditText;
import com.pelvotec.utils.Tool;

public class ChangeBillAddressQnALayout extends FreeLayout implements ISetMessage{
	/**
	 * Both buttons use this width inside the 580-wide addrAllLayout, one aligned left and one
	 * right, so 580 - 2×280 leaves a 20 gap between them.
	 */
	final int btnWidth=280;//按钮长度
	final int btnHeight=66;//按钮高度
	
	final int btnColor=Color.parseColor("#ffae00");//按钮颜色
	final int textColor=Color.parseColor("#bb0207");//文字默认颜色
	
	FreeLayout scrollLayout;
	/**
	 * Vertical LinearLayout whose children show in the order they are added. GONE children take no
	 * space, so hidden sections collapse and the buttons move up.
	 */
	LinearLayout addrAllLayout;
	FreeLayout telLayout;//电话簿
	FreeLayout changeAddrRadioLayout;//是否更改收件地址的bar
	public RadioGroup changeAddr;//choice button Group
	public RadioButton noChange;//no
	public FETOneLineEditText homeLayout;  // home
	public FETOneLineEditText officeLayout; // office
	public FETOneLineEditText otherLayout;  //other
	
	public FreeLayout changeAddrBoxRadioLayout;//是否寄到收件箱的bar
	public RadioGroup changeAddrBox;//是否寄到收件箱的Group
	public RadioButton yesBox;//选择寄到
	public RadioButton noBox;//选择不寄到
	
	public FreeLayout nowAddrLayout;//目前地址
	public TextView nowAddrTextView;//目前地址
	
	public FreeLayout addrLayout;//选择更改收件地址
	public Spinner city;
	public Spinner region;
	public FETOneLineEditText addrEditText;
	
	public FreeLayout boxLayout;//选择收件箱名字
	public FETOneLineEditText boxEditText;
	
	public FETBtnLayout cancelLayout;//取消按钮
	public FETBtnLayout confirmLayout;//确定按钮
	/**
	 * Row holding the cancel and confirm buttons; it is always the last child added to
	 * addrAllLayout.
	 */
	private FreeLayout makesureLayout;
	
	public ChangeBillAddressQnALayout(Context context){
		super(context);
		setFreeLayoutFF();
		this.setPicSize(640, 960);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		scrollLayout=addFreeScrollView(new FreeLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		//电话簿layout
		setTelLayout(context);
		
		//是否更改收件地址bar
		setChangeAddrRadio(context);
		//收件地址layout
		addrAllLayout=(LinearLayout)scrollLayout.addFreeView(new LinearLayout(context), 580, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, changeAddrRadioLayout, new int[]{BELOW});
		addrAllLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		// The next five calls fix the vertical order: mailbox radio bar, current address, address
		// editor, mailbox editor, buttons.
		setChangeAddrBoxRadio();

		setNowAddrText();
		setChangeAddrLayout();
		setChangeBoxLayout();
		
		setBotton(context);
	}

	private void setBotton(Context context) {
		makesureLayout=new FreeLayout(context);
		// The width and height are written straight into the params object before the row is added
		// to addrAllLayout.
		makesureLayout.getLayoutParams().width=LayoutParams.MATCH_PARENT;
		makesureLayout.getLayoutParams().height=LayoutParams.WRAP_CONTENT;
		
		//取消
		cancelLayout=(FETBtnLayout)makesureLayout.addFreeView(new FETBtnLayout(mContext), 
				btnWidth, 88, new int[]{ALIGN_PARENT_TOP});
		cancelLayout.setBTNText(HardCodeWording.CANCEL);
		cancelLayout.setBTNIcon(2130837530);
		//确定
		confirmLayout=(FETBtnLayout)makesureLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, 88, 
				new int[]{ALIGN_PARENT_TOP,ALIGN_PARENT_RIGHT});
		confirmLayout.setBTNText(HardCodeWording.CONFIRM);
		confirmLayout.setBTNIcon(2130837534);
		//空白
		makesureLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 40, 
				cancelLayout, new int[]{BELOW});
		
		// Both buttons get the same 20 top margin so they stay level.
		setMargin(cancelLayout, 0, 20, 0, 0);
		setMargin(confirmLayout, 0, 20, 0, 0);
		
		addrAllLayout.addView(makesureLayout);
	}
	
	/**
	 * 是否寄到收件箱
	 */
	private void setChangeAddrBoxRadio() {
		// Built detached and only added to addrAllLayout at the end, because the LinearLayout
		// places children by add order, not by anchors.
		changeAddrBoxRadioLayout=new FreeLayout(mContext);
		
		TextView boxText=(TextView)changeAddrBoxRadioLayout.addFreeView(new TextView(mContext), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_VERTICAL,ALIGN_PARENT_LEFT});
		setFreeText(boxText, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.ADDR_IS_BOX);
		
		changeAddrBox=(RadioGroup)changeAddrBoxRadioLayout.addFreeView(new RadioGroup(mContext), LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, boxText, new int[]{RIGHT_OF});
		changeAddrBox.setOrientation(LinearLayout.HORIZONTAL);
		
		noBox=new RadioButton(mContext);
		noBox.setText(HardCodeWording.ADDR_NO);
		noBox.setTextSize(Tool.getFreeTextSize(mContext, 28));
		noBox.setTextColor(Color.BLACK);
		// RadioGroup tracks the checked button by id, so each button gets an id before check(...)
		// relies on it below.
		noBox.setId(changeAddrBoxRadioLayout.getViewID());
		
		yesBox=new RadioButton(mContext);
		yesBox.setText(HardCodeWording.ADDR_YES);
		yesBox.setTextSize(Tool.getFreeTextSize(mContext, 28));
		yesBox.setTextColor(Color.BLACK);
		yesBox.setId(changeAddrBoxRadioLayout.getViewID());
		
		// "No" is added first, so it shows on the left and is the default choice after the check
		// call.
		changeAddrBox.addView(noBox);
		changeAddrBox.addView(yesBox);
		
		changeAddrBox.check(noBox.getId());
		
		setMargin(changeAddrBox, 10, 0, 0, 0);
		
		addrAllLayout.addView(changeAddrBoxRadioLayout);
		
		// Hidden until a caller shows it.
		changeAddrBoxRadioLayout.setVisibility(View.GONE);
	}

	/**
	 * 设定收件地址
	 */
	private void setChangeAddrLayout() {
		addrLayout=new FreeLayout(mContext);

		// A 550-wide strip holding two 270-wide spinners, aligned left and right, which leaves a
		// 10 gap between city and region.
		FreeLayout cirLoc=(FreeLayout)addrLayout.addFreeView(new FreeLayout(mContext), 550, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_TOP,CENTER_HORIZONTAL});
		city=(Spinner)cirLoc.addFreeView(new Spinner(mContext), 270, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_LEFT});
		city.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837563));
		region=(Spinner)cirLoc.addFreeView(new Spinner(mContext), 270, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_RIGHT});
		region.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837563));
		// 20-high blank below the spinners, separating them from the address edit field.
		cirLoc.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20, 
				region, new int[]{BELOW});
		
		// Anchored below the spinner strip, with the same 550 width so the edges line up.
		addrEditText=(FETOneLineEditText)addrLayout.addFreeView(new FETOneLineEditText(mContext), 550, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL},cirLoc,new int[]{BELOW});
		
		addrLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20, 
				addrEditText, new int[]{BELOW});
		
		addrAllLayout.addView(addrLayout);
		
		// Hidden until a caller shows it, for example when the change-address choice is set to
		// yes.
		addrLayout.setVisibility(View.GONE);
	}

	/**
	 * 是否选择更改收件地址
	 * @param context
	 */
	private void setChangeAddrRadio(Context context) {
		// Added straight to scrollLayout below telLayout, so setTelLayout must run first. 580 wide
		// to match addrAllLayout below it.
		changeAddrRadioLayout=(FreeLayout)scrollLayout.addFreeView(new FreeLayout(context), 580, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, telLayout, new int[]{BELOW});
		
		TextView changeAddrText=(TextView)changeAddrRadioLayout.addFreeView(new TextView(context), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_LEFT,CENTER_VERTICAL});
		setFreeText(changeAddrText, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.ADDR_DO_CHANGE_ADDR);
		
		changeAddr=(RadioGroup)changeAddrRadioLayout.addFreeView(new RadioGroup(context), LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, changeAddrText, new int[]{RIGHT_OF});
		changeAddr.setOrientation(LinearLayout.HORIZONTAL);
		
		noChange=new RadioButton(context);
		noChange.setText(HardCodeWording.ADDR_NO);
		noChange.setTextSize(Tool.getFreeTextSize(mContext, 28));
		noChange.setTextColor(Color.BLACK);
		noChange.setId(changeAddrRadioLayout.getViewID());
		
		// Assigns the public doChange field declared near the end of the class.
		doChange=new RadioButton(context);
		doChange.setText(HardCodeWording.ADDR_YES);
		doChange.setTextSize(Tool.getFreeTextSize(mContext, 28));
		doChange.setTextColor(Color.BLACK);
		doChange.setId(changeAddrRadioLayout.getViewID());
		
		changeAddr.addView(noChange);
		changeAddr.addView(doChange);
		
		// Defaults to "no", which matches all the address sections starting hidden.
		changeAddr.check(noChange.getId());
		
		setMargin(changeAddr, 10, 0, 0, 0);
		setMargin(changeAddrRadioLayout,0,20,0,0);
	}

	/**
	 * 设定更改寄送信箱
	 */
	private void setChangeBoxLayout() {
		boxLayout=new FreeLayout(mContext);
		
		boxEditText=(FETOneLineEditText)boxLayout.addFreeView(new FETOneLineEditText(mContext), 
				550, LayoutParams.WRAP_CONTENT ,new int[]{ALIGN_PARENT_TOP,CENTER_HORIZONTAL});
		
		// Grey sample text shown under the mailbox field, 20 below it because of the margin set
		// further down.
		TextView tx=(TextView)boxLayout.addFreeView(new TextView(mContext), 550, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, boxEditText, new int[]{BELOW});
		setFreeText(tx, 3, 28, Color.GRAY, HardCodeWording.ADDR_BOX_SAMPLE);
		
		boxEditText.setTitle(HardCodeWording.ADDR_BOX);
		
		setMargin(tx, 0, 20, 0, 0);
		
		addrAllLayout.addView(boxLayout);
		
		boxLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides all four optional sections together, including the address editor and mailbox editor.
	 * The change-address radio bar and the buttons stay visible, and addrAllLayout shrinks to just
	 * the buttons.
	 */
	public void removeChangeAddrBoxRadioView(){
		changeAddrBoxRadioLayout.setVisibility(View.GONE);
		nowAddrLayout.setVisibility(View.GONE);
		addrLayout.setVisibility(View.GONE);
		boxLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示现在的地址
	 */
	private void setNowAddrText() {
		nowAddrLayout=new FreeLayout(mContext);
		
		nowAddrLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 10, new int[]{ALIGN_PARENT_TOP});
		
		FETIconTextLayout title=(FETIconTextLayout)nowAddrLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_TOP});
		title.setTitleText(HardCodeWording.ADDR_CURRENT_ADDR);
		title.removeBelowSpilt();
		
		FreeLayout addrTextViewLayout=(FreeLayout)nowAddrLayout.addFreeView(new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 
				title, new int[]{BELOW});
		
		//设置空白填补
		View offS=addrTextViewLayout.addFreeView(new TextView(mContext), 10, 20, 
				new int[]{CENTER_VERTICAL});
		
		//设定现在的地址text
		nowAddrTextView=(TextView)addrTextViewLayout.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, offS, new int[]{RIGHT_OF});
		// Starts empty; callers fill in the current address through the public nowAddrTextView.
		setFreeText(nowAddrTextView, 3, 28, FETColor.TEXTVIEW_COLOR, "");
		
		//设置空白填补
		nowAddrLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20,
				addrTextViewLayout, new int[]{BELOW});
		
		setMargin(offS, 10, 0, 0, 0);
		setMargin(addrTextViewLayout,0,20,0,0);
		setMargin(nowAddrTextView,20,0,0,0);
		
		addrAllLayout.addView(nowAddrLayout);
		
		nowAddrLayout.setVisibility(View.GONE);
	}

	/**
	 * 设定电话簿
	 * @param context
	 */
	private void setTelLayout(Context context) {
		//电话总layout
		telLayout=(FreeLayout)scrollLayout.addFreeView(new FreeLayout(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL});
		
		//电话title
		FETIconTextLayout title=(FETIconTextLayout)telLayout.addFreeView(new FETIconTextLayout(context,FETColor.MYBILL_TITLE_COLOR), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 
				new int[]{ALIGN_PARENT_TOP});
		title.setTitleText("目前的電話");
		title.removeBelowSpilt();

		//home
		homeLayout=(FETOneLineEditText)telLayout.addFreeView(new FETOneLineEditText(context), 580, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, title, new int[]{BELOW});
		//office
		officeLayout=(FETOneLineEditText)telLayout.addFreeView(new FETOneLineEditText(context), 580, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, homeLayout, new int[]{BELOW});
		//other
		otherLayout=(FETOneLineEditText)telLayout.addFreeView(new FETOneLineEditText(context), 580, LayoutParams.WRAP_CONTENT, 
				new int[]{CENTER_HORIZONTAL}, officeLayout, new int[]{BELOW});
		
		
		homeLayout.setBackgroundResource(2130837659);
		officeLayout.setBackgroundResource(2130837659);
		otherLayout.setBackgroundResource(2130837659);
		
		homeLayout.setTitle(HardCodeWording.ADDR_HOME);
		officeLayout.setTitle(HardCodeWording.ADDR_OFFICE);
		otherLayout.setTitle(HardCodeWording.ADDR_OTHER);
		
		// A 20 top margin on the container and on each field spaces the three rows evenly below
		// the title.
		setMargin(telLayout,0,20,0,0);
		setMargin(homeLayout,0,20,0,0);
		setMargin(officeLayout,0,20,0,0);
		setMargin(otherLayout,0,20,0,0);
	}
	
	/**
	 * 显示于是否修改收件地址的 radio group中
	 */
	public RadioButton doChange;

	@Override
	public void setDescAndRemindMessage(String descMessage,
			String remindMessage,
			WebViewClient descWebViewClient,
			WebViewClient remindWebViewClient) {
		
		// Anchored below addrAllLayout, so the block follows the buttons however many sections are
		// visible. Each call adds another block.
		DescAndRemindLayout descAndRemindLayout=(DescAndRemindLayout)this.scrollLayout.addFreeView
				(new DescAndRemindLayout(mContext), 
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 
						addrAllLayout, new int[]{BELOW});
		descAndRemindLayout.setDescAndRemind(descMessage, remindMessage, descWebViewClient, remindWebViewClient);
	}

	
}
