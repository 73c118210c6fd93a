/*
 * Builds the change-password screen: a title band, then three masked password fields with a hint
 * line between the new and the retyped field, then a cancel and a confirm button. Each view in the
 * password area is placed BELOW the view added just before it. A view inserted into this chain
 * must be anchored to its predecessor, and the next view must then be re-anchored to it. Top
 * margins are set only after every view exists. The fields and buttons are public so the caller
 * can read the entries and attach click handlers, and layoutType is passed unchanged to all three
 * fields.
 */
package com.pelvotec.mysetting.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;

public class MemberPWDChangeLayout extends FreeLayout {

	final int bgColor1=FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2=FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	/** 整體寬度 */
	final int contentWidth=580;
	
	public FreeLayout pageLayout;
	
	public FreeLayout contentLayout;
	
	private FreeLayout topWordingLayout;
	private TextView topWording;
	
	private FreeLayout pwdAreaLayout;
	/* 原始密碼 */
	public FETTitleNoteEditText oriPwdText;
	/* 新密碼 */
	public FETTitleNoteEditText newPwdText;
	/* 密碼提示 */
	private FreeTextView tipText;
	/* 確認新密碼 */
	public FETTitleNoteEditText retypePwdText;
	
	public FreeLayout btnsLayout;
	public FETBtnLayout leftBtnLayout;
	public FETBtnLayout rightBtnLayout;

	public MemberPWDChangeLayout(Context context,int layoutType) {
		super(context);
		
		setBackgroundColor(bgColor2);
		
		// Scrolling container that fills the screen; contentLayout inside it holds everything
		// else.
		pageLayout=(FreeLayout) addFreeScrollView(new FreeLayout(mContext), -1, -1);
		
		contentLayout=((FreeLayout)pageLayout.addFreeView(new FreeLayout(context), -1, -2));
		
		topWordingLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,new int[]{ALIGN_PARENT_TOP});
		topWordingLayout.setBackgroundColor(bgColor1);
		topWording=(TextView) topWordingLayout.addFreeView(new TextView(mContext), -1, -2,new int[]{ALIGN_PARENT_TOP});
		setFreeText(topWording, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.CHANGE_PASSWORD_TITLE);
		
		setMargin(topWording, 40, 20, 40, 0);
		
		// Empty view of height 20 below the title, giving the band bottom padding.
		topWordingLayout.addFreeView(new TextView(mContext), -1,20 , topWording, new int[]{BELOW});
		
		// Centred, contentWidth wide, and placed below the title band.
		pwdAreaLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), contentWidth, -2,new int[]{CENTER_HORIZONTAL},topWordingLayout,new int[]{BELOW});
		
		oriPwdText=(FETTitleNoteEditText) pwdAreaLayout.addFreeView(new FETTitleNoteEditText(mContext, layoutType), -2, -2,new int[]{ALIGN_PARENT_TOP});
		oriPwdText.setTitleText(HardCodeWording.CHANGE_PASSWORD_ORIGINAL);
		// OR-ing the text class with the password variation makes the field mask its characters;
		// the same pair is set on all three fields.
		oriPwdText.setEditInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		
		newPwdText=(FETTitleNoteEditText) pwdAreaLayout.addFreeView(new FETTitleNoteEditText(mContext, layoutType), -2, -2, oriPwdText ,new int[]{BELOW});
		newPwdText.setTitleText(HardCodeWording.CHANGE_PASSWORD_NEW);
		newPwdText.setEditInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		
		tipText=(FreeTextView) pwdAreaLayout.addFreeView(new FreeTextView(mContext), -1, -2, newPwdText,new int[]{BELOW});
		tipText.setText(HardCodeWording.CHANGE_PASSWORD_TIPS);
		tipText.setTextColor(FETColor.TEXTVIEW_COLOR);
		
		retypePwdText=(FETTitleNoteEditText) pwdAreaLayout.addFreeView(new FETTitleNoteEditText(mContext, layoutType), -2, -2,tipText ,new int[]{BELOW});
		retypePwdText.setTitleText(HardCodeWording.CHANGE_PASSWORD_AGAIN);
		retypePwdText.setEditInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		
		// The button row spans contentWidth, so two 270-wide buttons pinned to the left and right
		// edges leave a gap of 40 (580 - 2 × 270).
		btnsLayout=(FreeLayout) pwdAreaLayout.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{CENTER_HORIZONTAL},retypePwdText,new int[]{BELOW});
		btnsLayout.setBackgroundColor(Color.TRANSPARENT);
	
		leftBtnLayout=(FETBtnLayout) btnsLayout.addFreeView(new FETBtnLayout(mContext), 270, -2, new int[]{CENTER_VERTICAL,ALIGN_PARENT_LEFT});
		leftBtnLayout.setBTNText(HardCodeWording.CANCEL);
		leftBtnLayout.setBTNIcon(2130837530);
		
		rightBtnLayout=(FETBtnLayout) btnsLayout.addFreeView(new FETBtnLayout(mContext), 270, -2, new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});
		rightBtnLayout.setBTNText(HardCodeWording.CONFIRM);
		rightBtnLayout.setBTNIcon(2130837534);

		// Each of these gets a top margin of 20, separating it from the view above.
		setMargin(btnsLayout, 0, 20, 0, 0);
		setMargin(oriPwdText, 0, 20, 0, 0);
		setMargin(newPwdText, 0, 20, 0, 0);
		setMargin(retypePwdText, 0, 20, 0, 0);
	}

}
