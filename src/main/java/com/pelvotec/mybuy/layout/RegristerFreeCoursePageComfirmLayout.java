/*
 * Builds a scrolling confirmation page for signing up to a free course, with the course name, a
 * confirm prompt, time, location and intro rows, then OK and Cancel buttons. Each row is added to
 * contentLayout through addFreeLinearView, so the order of the constructor's statements is the
 * order on screen. The text and buttons are public fields, and the calling screen fills them and
 * attaches their actions. The index counter shared by setViewBackground gives the rows alternating
 * backgrounds in the order they are styled.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;

public class RegristerFreeCoursePageComfirmLayout extends FreeLayout{

	public TextView confirm;
	public TextView lessonName;
	public FETIconTextLayout lessonTime;
	public FETIconTextLayout lessonLocation;
	public FETIconTextLayout lessonIntro;
	public FetWebView storeNameText,storeAddressText;
	public FetWebView lessonMainText;
	public FETBtnLayout okBtnLayout;
	public FETBtnLayout cancelBtnLayout;
	
	/**
	 * Counts calls to setViewBackground. The name row (0) gets COLOR_2, the confirm row (1) COLOR,
	 * time (2) COLOR_2, location (3) COLOR, and intro (4) COLOR_2.
	 */
	int index = 0;
	
	/**
	 * contentLayout has to exist before setSplit runs, because setSplit adds its spacer to this
	 * layout.
	 */
	LinearLayout contentLayout;
	public RegristerFreeCoursePageComfirmLayout(Context context,int freeLessonColor)
	{
		super(context);
		
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		FreeLayout scrollLayout = (FreeLayout) super.addFreeScrollView(new FreeLayout(context), -1, -1);
		
		contentLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(context), -1, -1);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		FreeLayout nameLayout = (FreeLayout) scrollLayout.addFreeLinearView(contentLayout, new FreeLayout(context), -1, -2);		
		lessonName = (TextView) nameLayout.addFreeView(new TextView(context),580, -2,new int[]{14});
		setFreeText(lessonName,19,28,FETColor.TEXTVIEW_COLOR,"");
		setMargin(lessonName,0,20,0,0);
		
		// An empty text view 20 high sits beside lessonName as spacing inside the name row.
		nameLayout.addFreeView(new TextView(context),580,20,lessonName, new int[]{3});
		
		FreeLayout confirmLayout = (FreeLayout) scrollLayout.addFreeLinearView(contentLayout, new FreeLayout(context), -1,88);
		confirm = (TextView) confirmLayout.addFreeView(new TextView(context),580,80,new int[]{13});
		setFreeText(confirm,19,28,freeLessonColor,HardCodeWording.FREELESSON_CONFIRM);
		
		lessonTime = (FETIconTextLayout) scrollLayout.addFreeLinearView(contentLayout,new FETIconTextLayout(context,freeLessonColor), -1, -2);
		
		lessonLocation = (FETIconTextLayout) scrollLayout.addFreeLinearView(contentLayout,new FETIconTextLayout(context,freeLessonColor), -1, -2);
		// This fills the storeNameText and storeAddressText fields; they stay null until this
		// call.
		setLocationLayout(lessonLocation);
	
		lessonIntro = (FETIconTextLayout) scrollLayout.addFreeLinearView(contentLayout, new FETIconTextLayout(context, freeLessonColor), -1, -2);
		setIntroLayout(lessonIntro);
		
		setSplit(scrollLayout);
		
		FreeLayout buttonLayout = (FreeLayout) scrollLayout.addFreeLinearView(contentLayout, new FreeLayout(context), -1, 150);
	
		// vi is an empty 20-wide view. The OK and Cancel buttons are placed relative to it, one on
		// each side, so the gap between them is 20.
		View vi = buttonLayout.addFreeView(new View(mContext),20, -1, new int[]{13});
		okBtnLayout = (FETBtnLayout)buttonLayout.addFreeView(new FETBtnLayout(mContext),260, -2,new int[]{15}, vi, new int[]{1});
		okBtnLayout.setBTNText(HardCodeWording.SUBMIT);
		okBtnLayout.setBTNIcon(2130837534);
		
		
		cancelBtnLayout = (FETBtnLayout)buttonLayout.addFreeView(new FETBtnLayout(mContext),260, -2,new int[]{15}, vi, new int[]{0});
		cancelBtnLayout.setBTNText(HardCodeWording.CANCEL);
		cancelBtnLayout.setBTNIcon(2130837530);
	
		// These two calls add two more spacers after the button row, at the end of the list.
		setSplit(scrollLayout);
		setSplit(scrollLayout);
		// Backgrounds are set last, only on the five content rows. Spacers and the button row keep
		// the page colour.
		setViewBackground(nameLayout);
		setViewBackground(confirmLayout);
		setViewBackground(lessonTime);
		setViewBackground(lessonLocation);
		setViewBackground(lessonIntro);
	}
	
	/**
	 * Wraps a web view in its own FreeLayout and passes it to addNextView. lessonMainText is the
	 * field the caller loads the course text into.
	 */
	private void setIntroLayout(FETIconTextLayout lessonIntro) {
		FreeLayout introLayout = new FreeLayout(mContext);
		
		lessonMainText = (FetWebView) introLayout.addFreeView(new FetWebView(mContext),-2, -2);
		lessonMainText.setContentViewSetting();
		
		setMargin(lessonMainText, 32, 12, 0, 0);
		lessonIntro.addNextView(introLayout);
	}

	private void setLocationLayout(FETIconTextLayout lessonLocation) {
		FreeLayout locationLayout = new FreeLayout(mContext);
		
		// Both web views are 550 wide, and the address view is placed relative to the name view.
		// Only the name gets a margin (72 left, 15 top), so the address follows it.
		storeNameText = (FetWebView) locationLayout.addFreeView(new FetWebView(mContext), 550, -2, new int[]{9,10});
		storeNameText.setContentViewSetting();
		
		storeAddressText = (FetWebView) locationLayout.addFreeView(new FetWebView(mContext), 550, -2, storeNameText , new int[]{5,3});
		storeAddressText.setContentViewSetting();
		
		setMargin(storeNameText, 72, 15, 0, 0);
		lessonLocation.addNextView(locationLayout);
	}

	private void setSplit(FreeLayout layout)
	{
		layout.addFreeLinearView(contentLayout, new View(mContext), -2,20);
	}
	
	private void setViewBackground(View view)
	{
		// An even count gets COLOR_2 and an odd count gets COLOR. The first call therefore gets
		// COLOR_2.
		if(index % 2 == 0)
		{
			view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		else
		{
			view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		++index;
	}
}
