/*
 * Lists free lessons fetched from the server, coloured with the buy section's title colour.
 * setLayoutAndData builds the layout, wires the OK button to open RegisterFreeCourseRecordVC, and
 * then starts the request. On success the list is handed straight to the adapter, and this page
 * has no separate empty-state handling. Tapping a lesson turns its fields into parameters and
 * opens RegisterFreeCoursePageVC.
 */
package com.pelvotec.mybuy;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.api.MyBuyApiManager;
import com.pelvotec.mybuy.layout.RegisterFreeCourseListLayout;
import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.adapter.FreeLessonAdapter;
import com.ixroria.adapter.OnFreeLessonClickListener;
import com.ixroria.layout.SingleClickListener;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class RegisterFreeCourseListVC extends Base20Activity {

	RegisterFreeCourseListLayout layout;
	FreeLessonAdapter adapter;
	int themeColor = FETColor.MYBUY_TITLE_COLOR;

	private void callAPI() {
		CustomProgressDialog.showProgressBar(mContext);
		ApiManager.IApiDataState iApiDataState = new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object data) {
				// The dialog is closed before the result is checked, so a failed call just leaves
				// the list without an adapter.
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					setAdapter((ArrayList<FreeLesson>) data);
				}
			}
		};

		MyBuyApiManager.queryFreeSession(this, iApiDataState);
	}

	final void setAdapter(ArrayList<FreeLesson> freeLessonList) {

		adapter = new FreeLessonAdapter(this, freeLessonList, themeColor);
		layout.freeLessonListView.setAdapter(adapter);

		adapter.setOnclick(new OnFreeLessonClickListener() {

			@Override
			public void onClick(FreeLesson info) {

				HashMap<String, String> params = new HashMap<String, String>();
				try {
					// Tool.apiParamsMap builds the parameters from the lesson. If it throws one of
					// the three reflection exceptions below, the stack trace is printed and no
					// page opens.
					params = Tool.apiParamsMap(info);
					
					String transUrl = PageTransManager.buildTransURL(
							"changeview",
							thisPageTitle + "-"	+ info.getTopic() + HardCodeWording.EVENT_CLICK,
							"RegisterFreeCoursePageVC", params);
					PageTransManager.toTrans(RegisterFreeCourseListVC.this,	idViewData, transUrl);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
			}

		});

	}

	@Override
	protected void setLayoutAndData() {
		layout = new RegisterFreeCourseListLayout(this, themeColor);
		setLayoutAndData(layout, 5, 4);

		layout.okBtnLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				// This overload takes no parameter map, so the records page opens with nothing
				// passed to it. Its event label is the page title, the sign-up wording and the
				// click suffix.
				String transUrl = PageTransManager.buildTransURL("changeview",
						thisPageTitle + "-" + HardCodeWording.FREELESSON_SIGN_UP_INFO + HardCodeWording.EVENT_CLICK,
						"RegisterFreeCourseRecordVC");
				PageTransManager.toTrans(RegisterFreeCourseListVC.this, idViewData, transUrl);

			}
		});

		callAPI();

	}

	/**
	 * Left empty, so this page sets no title and logs no title event.
	 */
	@Override
	protected void setPageTitle(String thisPageTitle) {

	}

}
