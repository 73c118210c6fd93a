/*
 * Builds a scrolling form: a titled top band, then a spinner, a titled edit field and a confirm
 * button, stacked in one vertical LinearLayout with a spacer between each row. The constructor
 * adds each piece in screen order, so reordering the calls reorders the form. The spinner, edit
 * field and button are public so the owning screen can read the input and attach handlers.
 */
package com.pelvotec.mysetting.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;
import com.pelvotec.layout.view.FETSpinnerLayout;

public class IdViewLoginApplyVerifyLayout extends FreeLayout{

	/**
	 * Set once in the constructor; setSplit adds its spacers through this layout, so it must be
	 * assigned before any setSplit call.
	 */
	FreeLayout scroll=null;
	LinearLayout contentLayout=null;
	TextView titleText;
	public FETSpinnerLayout userDataSpinner;
	public FETTitleNoteEditText userDataEditText;
	public FETBtnLayout okBtnLayout;

	public IdViewLoginApplyVerifyLayout(Context context, int id) {
		super(context);
	
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		scroll=(FreeLayout)addFreeScrollView(new FreeLayout(context), -1, -1);
		
		contentLayout=(LinearLayout)scroll.addFreeView(new LinearLayout(context), -1, -1,
				new int[]{CENTER_HORIZONTAL});
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		FreeLayout topArea=(FreeLayout)scroll.addFreeLinearView(contentLayout, new FreeLayout(context), -1, 150);
		topArea.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		titleText=(TextView)topArea.addFreeView(new TextView(context), 580, 120, new int[]{CENTER_IN_PARENT});
		setFreeText(titleText, 19, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.NUMINTEGRATION_TITLE);
		
		setSplit(contentLayout);
		
		// The constructor's id goes to both the spinner and the edit field.
		userDataSpinner=(FETSpinnerLayout)scroll.addFreeLinearView(contentLayout, new FETSpinnerLayout(context,id), -2, -2);
		
		setSplit(contentLayout);
		
		userDataEditText=(FETTitleNoteEditText)scroll.addFreeLinearView(contentLayout, new FETTitleNoteEditText(context, id), -2,-2);

		setSplit(contentLayout);

		okBtnLayout=(FETBtnLayout)scroll.addFreeLinearView(contentLayout, new FETBtnLayout(context)
		, 580, -2);
		okBtnLayout.setBTNText(HardCodeWording.CONFIRM);
		okBtnLayout.setBTNIcon(2130837534);
		
		setSplit(contentLayout);
	}
	
	/**
	 * Appends a full-width view of height 30 to the end of the given LinearLayout, as vertical
	 * space between rows.
	 */
	private void setSplit(LinearLayout targetLayout){
		scroll.addFreeLinearView(targetLayout, new View(mContext), -1, 30);
	}

}
