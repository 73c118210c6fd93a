package com.pelvotec.myhelp.layout;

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

/**
 * The store service reservation form: a title band, the service number, the date, time and
 * service spinners, the customer's name and contact number, and a confirm button, stacked in a
 * scroll view. userDataEditTexts holds the service number, the name and the contact number;
 * userDataSpinners the date, the time and the service item, as the reservation screen reads them.
 */
public class StoreServiceLayout extends FreeLayout {

	FreeLayout scroll;
	LinearLayout contentLayout;
	TextView titleText;
	public FETTitleNoteEditText[] userDataEditTexts = new FETTitleNoteEditText[3];
	public FETSpinnerLayout[] userDataSpinners = new FETSpinnerLayout[3];
	public FETBtnLayout okBtnLayout;

	public StoreServiceLayout(Context context, int color) {
		super(context);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		scroll = (FreeLayout) addFreeScrollView(new FreeLayout(context), -1, -1);
		contentLayout = (LinearLayout) scroll.addFreeView(new LinearLayout(context), -1, -1,
				new int[]{CENTER_HORIZONTAL});
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		FreeLayout topArea = (FreeLayout) scroll.addFreeLinearView(contentLayout, new FreeLayout(context), -1, 120);
		topArea.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		titleText = (TextView) topArea.addFreeView(new TextView(context), 580, 100, new int[]{CENTER_IN_PARENT});
		setFreeText(titleText, 19, 28, color, HardCodeWording.STORE_SERVICE_TITLE);

		userDataEditTexts[0] = addEditText(color, HardCodeWording.STORE_SERVICE_PHONE);
		userDataSpinners[0] = addSpinner(color, HardCodeWording.STORE_SERVICE_DATE);
		userDataSpinners[1] = addSpinner(color, HardCodeWording.STORE_SERVICE_TIME);
		userDataSpinners[2] = addSpinner(color, HardCodeWording.STORE_SERVICE_ITEM);
		userDataEditTexts[1] = addEditText(color, HardCodeWording.USER_NAME);
		userDataEditTexts[2] = addEditText(color, HardCodeWording.USER_PHONE);

		setSplit();
		okBtnLayout = (FETBtnLayout) scroll.addFreeLinearView(contentLayout, new FETBtnLayout(context), 580, -2);
		okBtnLayout.setBTNText(HardCodeWording.CONFIRM);
		setSplit();
	}

	private FETTitleNoteEditText addEditText(int color, String title) {
		setSplit();
		FETTitleNoteEditText editText = (FETTitleNoteEditText) scroll.addFreeLinearView(contentLayout,
				new FETTitleNoteEditText(mContext, color), -2, -2);
		editText.setTitleText(title);
		return editText;
	}

	private FETSpinnerLayout addSpinner(int color, String title) {
		setSplit();
		FETSpinnerLayout spinner = (FETSpinnerLayout) scroll.addFreeLinearView(contentLayout,
				new FETSpinnerLayout(mContext, color), -2, -2);
		spinner.setTitle(title);
		return spinner;
	}

	/** A full-width 20-unit spacer. */
	private void setSplit() {
		scroll.addFreeLinearView(contentLayout, new View(mContext), -1, 20);
	}
}
