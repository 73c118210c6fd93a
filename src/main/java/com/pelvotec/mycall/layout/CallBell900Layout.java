/*
 * Builds a scrollable settings screen that shows the current call-bell selection with a button to
 * pick another song, plus checkbox rows. The constructor places a vertical LinearLayout,
 * mainLayout, inside a scroll container. addCallBell900Info and addCheckBox each build their block
 * in a fresh FreeLayout and attach it to the LinearLayout the caller passes, while
 * setDescAndRemindMessage appends the description/remind block to mainLayout. The public fields
 * keep handles to the views of the most recent info block, such as the button and its label.
 */
package com.pelvotec.mycall.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.CheckBoxLayout;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.utils.Tool;

public class CallBell900Layout extends FreeLayout implements ISetMessage{
	public FreeLayout scrollLayout;
	/**內容二區:主Layout*/
	public LinearLayout mainLayout;
	/**內容二區:主內容Frame*/
	public FreeLayout callBell900FrameLayout;
	/**內容二區:目前設定Layout*/
	public FETIconTextLayout callBell900TitleLayout;
	/**內容二區:內容Layout*/
	public FreeLayout callBell900ContentLayout;
	/**內容二區:內容Icon*/
	public View callBell900ContentIcon;
	/**內容二區:內容文字*/
	public FreeTextView callBell900Content;
	/**內容二區:內容按鈕框*/
	public FreeLayout callBell900Button;
	/**內容二區:內容按鈕內容框*/
	private FreeLayout callBell900ButtonContentLayout;
	/**內容二區:內容按鈕Icon*/
	public ImageView callBell900BtnIcon;
	/**內容二區:內容按鈕文字*/
	public FreeTextView callBell900BtnText;

	public CallBell900Layout(Context context) {
		super(context);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		/**最大主Frame*/
		scrollLayout = this.addFreeScrollView(new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		/**最大上方區域*/
		mainLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext), 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Lays out an 80-tall title bar reading "目前設定", with an 80-tall row below it: a blank 70-wide
	 * lead-in, the title text to its right, and a button at the right edge. Calling this again
	 * replaces every field with the new block's views.
	 */
	public void addCallBell900Info(LinearLayout callCenter900Layout, String title){
		FreeLayout freeLayout = new FreeLayout(mContext);
		/**整個外Frame*/
		callBell900FrameLayout = (FreeLayout)freeLayout.addFreeView(
				new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		callBell900FrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		/********************************目前設定********************************/
		callBell900TitleLayout = (FETIconTextLayout) callBell900FrameLayout.addFreeView(
				new FETIconTextLayout(mContext, FETColor.MYUSE_TITLE_COLOR), LayoutParams.MATCH_PARENT, 80);
		callBell900TitleLayout.setTitleText("目前設定");
		/********************************目前選曲********************Layout*****************************/
		callBell900ContentLayout = (FreeLayout) callBell900FrameLayout.addFreeView(new FreeLayout(mContext), 
				LayoutParams.MATCH_PARENT, 80, callBell900TitleLayout, 
				new int[]{RelativeLayout.BELOW});
		// This blank view only reserves the 70-wide indent that the content text is positioned
		// RIGHT_OF.
		callBell900ContentIcon = callBell900ContentLayout.addFreeView(new View(mContext), 70, 80);
		/**內容二區:內容文字*/
		callBell900Content = (FreeTextView) callBell900ContentLayout.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]
				{RelativeLayout.CENTER_VERTICAL}, callBell900ContentIcon, new int[]{RelativeLayout.RIGHT_OF});
		setFreeText(callBell900Content, 3, 28,
				-16777216, title);
		/**內容二區:內容按鈕*/
		callBell900Button = (FreeLayout) callBell900ContentLayout.addFreeView(
				new FreeLayout(mContext), 
				170, 
				60, 
				new int[]{ RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL });
		callBell900Button.setBackgroundColor(FETColor.BTN_COLOR);
		// The 170x60 button keeps a 30 right margin. Its wrap-content inner frame is centered in
		// the button, so the icon and label stay centered as one group whatever the label's width.
		this.setMargin(callBell900Button, 0, 0, 30, 0);
		/**內容二區:內容按鈕內部Frame*/
		callBell900ButtonContentLayout = (FreeLayout) callBell900Button.addFreeView(
				new FreeLayout(mContext), 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, 
				new int[]{ RelativeLayout.CENTER_IN_PARENT });
		/**內容二區:內容按鈕Icon*/
		callBell900BtnIcon = (ImageView) callBell900ButtonContentLayout.addFreeView(
				new ImageView(mContext), 
				24, 
				26, 
				new int[]{ RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		callBell900BtnIcon.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.change_selection_icon));
		/**內容二區:內容按文字鈕*/
		callBell900BtnText = (FreeTextView) callBell900ButtonContentLayout.addFreeView(
				new FreeTextView(mContext), 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, 
				callBell900BtnIcon, 
				new int[]{ RelativeLayout.RIGHT_OF });
		// The label sits RIGHT_OF the 24x26 icon inside that inner frame.
		setFreeText(callBell900BtnText, 17, 25, FETColor.BTN_TEXT_COLOR, HardCodeWording.SELECT_SONG);
		callCenter900Layout.addView(freeLayout);
	}
	
	/**
	 * 設定Check的Box
	 * @param callCenterLayout
	 * @param title
	 * @param viewNum
	 * @param listener
	 */
	public void addCheckBox(LinearLayout callCenterLayout, String title, int viewNum, CompoundButton.OnCheckedChangeListener listener){
		// Each row is 88 tall. The title and icon color are set on the CheckBoxLayout, while the
		// listener goes on its inner check.
		FreeLayout freeLayout = new FreeLayout(mContext);
		/**Check*/
		CheckBoxLayout checkBox = (CheckBoxLayout) freeLayout.addFreeView(new CheckBoxLayout(mContext), 
				LayoutParams.WRAP_CONTENT, 88);
		checkBox.setTitle(title);
		checkBox.setIconColor(FETColor.MYUSE_TITLE_COLOR);
		checkBox.check.setOnCheckedChangeListener(listener);
		// Tagging the inner check with viewNum, boxed as an Integer, lets one listener shared by
		// several rows read which row changed from the button it receives.
		checkBox.check.setTag(viewNum);
		callCenterLayout.addView(freeLayout);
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
