/*
 * Builds a three-band form for an account and password. The first band holds the account label and
 * an email-type field, the second the password label and a masked field, and the third a cancel
 * and confirm button pair. The bands stack one below another, alternate background colours and
 * each center a 580-wide content column. The owner sets label text with setAccountText and
 * setPasswordText, reads the typed values through the getters, and attaches handlers to the views
 * from getCancelBtn and getConfirmBtn.
 */
package com.pelvotec.myuse.layout;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.LineTextLayout;
import com.pelvotec.layout.view.PageEditTextLayout;
import com.pelvotec.layout.view.PageTwoBtnsLayout;

public class PhoneBookGmailSyncLayout extends FreeLayout{
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	/**
	 * Width of each band's centered content column, fixed to 580 in the constructor.
	 */
	final int contentWidth;
	
	private FreeLayout areaLayout1;
	private FreeLayout contentLayout1;
	/**
	 * Shared spacer reference, reassigned for every 20-high gap. Each following view is anchored
	 * BELOW whatever spacer it holds at that moment, so it must be reassigned before the anchored
	 * add for the column to come out in order.
	 */
	private FreeLayout paddingLayout;
	private LineTextLayout accountTextLayout;
	private PageEditTextLayout accountEditTextLayout;
	
	private FreeLayout areaLayout2;
	private FreeLayout contentLayout2;
	private LineTextLayout passwordTextLayout;
	private PageEditTextLayout passwordEditTextLayout;

	private FreeLayout areaLayout3;
	private FreeLayout contentLayout3;
	private PageTwoBtnsLayout pageTwoBtnsLayout;
	
	/**
	 * viewServerId is passed unchanged to both LineTextLayout labels.
	 */
	public PhoneBookGmailSyncLayout(Context context, int viewServerId) {
		super(context);
		contentWidth = 580;
		
		setBackgroundColor(bgColor2);
		
		// The first band is pinned to the parent's top, and each later band is chained BELOW the
		// one before it, so creating them in this order sets the vertical stack.
		areaLayout1 = (FreeLayout) addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, FREE_WRAP_CONTENT,
											new int[]{ALIGN_PARENT_TOP});
		areaLayout1.setBackgroundColor(bgColor2);
		contentLayout1 = (FreeLayout) areaLayout1.addFreeView(new FreeLayout(mContext), contentWidth, FREE_WRAP_CONTENT,
											new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
			paddingLayout = (FreeLayout) contentLayout1.addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, 20,
												new int[]{ALIGN_PARENT_TOP});
			// The label sits left-aligned under the top spacer, and the edit field is centered
			// under the label.
			accountTextLayout = (LineTextLayout) contentLayout1.addFreeView(new LineTextLayout(mContext, viewServerId, false), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT,
												new int[]{ALIGN_PARENT_LEFT}, paddingLayout, new int[]{BELOW});
			accountEditTextLayout = (PageEditTextLayout) contentLayout1.addFreeView(new PageEditTextLayout(mContext), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT,
												new int[]{CENTER_HORIZONTAL}, accountTextLayout, new int[]{BELOW});
																// The text class flag is set together with the
																// email variation, so the keyboard offers
																// email address input.
																accountEditTextLayout.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
																// setEms(10) makes the field exactly ten ems wide,
																// whatever is typed.
																accountEditTextLayout.editText.setEms(10);
			// The trailing spacer gives the band 20 units of bottom padding, since the band's
			// height wraps its content.
			paddingLayout = (FreeLayout) contentLayout1.addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, 20,
													accountEditTextLayout, new int[]{BELOW});

		areaLayout2 = (FreeLayout) addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, FREE_WRAP_CONTENT,
											areaLayout1, new int[]{BELOW});
		// The middle band uses the other background colour, so it stands out between the two outer
		// bands.
		areaLayout2.setBackgroundColor(bgColor1);
		contentLayout2 = (FreeLayout) areaLayout2.addFreeView(new FreeLayout(mContext), contentWidth, FREE_WRAP_CONTENT,
											new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
			paddingLayout = (FreeLayout) contentLayout2.addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, 20,
												new int[]{ALIGN_PARENT_TOP});
			passwordTextLayout = (LineTextLayout) contentLayout2.addFreeView(new LineTextLayout(mContext, viewServerId, false), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT,
												new int[]{ALIGN_PARENT_LEFT}, paddingLayout, new int[]{BELOW});
			passwordEditTextLayout = (PageEditTextLayout) contentLayout2.addFreeView(new PageEditTextLayout(mContext), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT,
					new int[]{CENTER_HORIZONTAL}, passwordTextLayout, new int[]{BELOW});
																// The password variation tells the keyboard this is
																// a password, and the transformation method masks
																// the displayed characters.
																passwordEditTextLayout.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
																passwordEditTextLayout.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
																passwordEditTextLayout.editText.setEms(10);
			paddingLayout = (FreeLayout) contentLayout2.addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, 20,
													passwordEditTextLayout, new int[]{BELOW});
				
		areaLayout3 = (FreeLayout) addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, FREE_WRAP_CONTENT,
											areaLayout2, new int[]{BELOW});
														// The third band returns to bgColor2, matching the
														// first band and the page background.
														areaLayout3.setBackgroundColor(bgColor2);
		contentLayout3 = (FreeLayout) areaLayout3.addFreeView(new FreeLayout(mContext), contentWidth, FREE_WRAP_CONTENT,
											new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
			paddingLayout = (FreeLayout) contentLayout3.addFreeView(new FreeLayout(mContext), FREE_MATCH_PARENT, 20,
												new int[]{ALIGN_PARENT_TOP});
			// Cancel goes on the left and confirm on the right; getCancelBtn and getConfirmBtn
			// return these two sides.
			pageTwoBtnsLayout = (PageTwoBtnsLayout) contentLayout3.addFreeView(
										new PageTwoBtnsLayout(mContext, HardCodeWording.CANCEL, R.drawable.page_editext_edit_btn_cancel_selector,
																HardCodeWording.CONFIRM, R.drawable.page_editext_edit_btn_confirm_selector),
																FREE_WRAP_CONTENT, FREE_WRAP_CONTENT,
																new int[]{CENTER_HORIZONTAL}, paddingLayout, new int[]{BELOW});

	}
	
	
	public void setAccountText(String string){
		accountTextLayout.setTitleString(string);
	}
	public void setPasswordText(String string){
		passwordTextLayout.setTitleString(string);
	}
	/**
	 * Returns the field text exactly as typed, with no trimming, so an empty field gives an empty
	 * string.
	 */
	public String getAccountEditString(){
		return accountEditTextLayout.editText.getText().toString();
	}
	public String getPasswordEditString(){
		return passwordEditTextLayout.editText.getText().toString();
	}
	public FreeLayout getCancelBtn(){
		return pageTwoBtnsLayout.leftBtnLayout;
	}
	public FreeLayout getConfirmBtn(){
		return pageTwoBtnsLayout.rightBtnLayout;
	}
}
