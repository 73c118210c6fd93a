/*
 * Screen that lets a user move a 3G number to a 4G rate plan. setLayoutAndData builds the layout,
 * starts the asynchronous rate-plan query, fills in the current plans and the masked number, and
 * wires the buttons. When the query succeeds, the plan names fill the spinner, and the chosen
 * position is kept in dataSelect. Applying opens a warning dialog, then an ID or password prompt
 * chosen by the user's password type. update3T4 then sends the selected plan's offer code with the
 * entered value, and a non-empty result message is shown; confirming it returns home.
 */
package com.pelvotec.myhome;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.mycost.api.RatePlan;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.myhome.layout.T2LConfirmationLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 3G轉4G
 * 
 * 
 */
public class T2LConfirmationVC extends Base20Activity {

	final static public String TAG = "T2LConfirmationVC";
	T2LConfirmationLayout layout = null;
	/**
	 * Layout type and theme ids passed to the base class's setLayoutAndData.
	 */
	final int LAYOUT_TYPE = 7;
	final int THEME = 9;
	final int spinnerFontSize = 30;
	/**
	 * Index of the chosen plan in ratePlans; it stays 0 until the spinner reports a selection.
	 */
	int dataSelect;

	/**
	 * The query result replaces this list; it stays empty if the query fails, which update3T4
	 * checks before reading it.
	 */
	List<RatePlan> ratePlans = new ArrayList<RatePlan>();

	@Override
	protected void setPageTitle(String title) {
	}

	@Override
	protected void setLayoutAndData() {
		layout = new T2LConfirmationLayout(this);
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		// The query is asynchronous, so the steps below run before its result arrives, and the
		// spinner is filled later in the callback.
		callAPI();
		setContentInfo();
		layout.customeLayout(baseLayout);
		setClickEventListener();
	}

	private void callAPI() {
		CustomProgressDialog.showProgressBar(this);
		MyHomeApiManager.query3T4Rateplan(T2LConfirmationVC.this, idViewData.getApiParamsMap(this, false),
				new IApiDataState() {

					@Override
					public void onResult(boolean isSuccessful, Object data) {
						CustomProgressDialog.dismiss();
						// On failure only the progress dialog is closed; the spinner gets no
						// adapter and ratePlans stays empty.
						if (isSuccessful) {
							Changeable3T4TariffInfo info = (Changeable3T4TariffInfo) data;
							ratePlans = info.getRatePlans();
							// Names are added in the same order as ratePlans, so a spinner
							// position is also an index into ratePlans.
							List<String> list = new ArrayList<String>();

							for (RatePlan ratePlan : ratePlans) {
								list.add(ratePlan.getRateName());
							}

							setChangeableTariffInfo(ratePlans, list);

							setLayoutRemindAndService(layout, info);

						}

					}
				});

	}

	final void setChangeableTariffInfo(final List<RatePlan> ratePlans, List<String> lists) {
		ArrayAdapter<String> voiceArray = 
				new ArrayAdapter<String>(this, R.layout.myhome_change_3g_list_spinner_item, lists) {

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// Only the closed spinner view is centered and resized; the drop-down rows
						// use the stock layout set below.
						View view = super.getView(position, convertView, parent);
						((TextView) view).setGravity(Gravity.CENTER);
						((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
								T2LConfirmationVC.this, spinnerFontSize));
						return view;
					}
				};
		voiceArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.tariffListVoice.setAdapter(voiceArray);

		layout.tariffListVoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				dataSelect = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

	}

	private void setClickEventListener() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		if (idViewData.isIDView()) {
			paramsMap = idViewData.getApiParamsMap(this, true);
		} else {
			paramsMap = idViewData.getApiParamsMap(this, false);
		}

		CustomProgressDialog.showProgressBar(mContext);

		layout.sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This warning only leads to the next dialog; nothing is sent until the password
				// step passes.
				CustomDialog customDialog = new CustomDialog(mContext, "", HardCodeWording.SUBMIT_WARNING);
				customDialog.setRightButton(HardCodeWording.BTN_APPLY, new IDialogBack() {

					@Override
					public void onclick(String text) {
						EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM
								+ "-" + HardCodeWording.BTN_APPLY + HardCodeWording.EVENT_CLICK);
						// The selected user's password type decides which prompt checkPassWord
						// shows.
						checkPassWord(selectUserData.getPassword_type());
					}
				});
				customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {

					@Override
					public void onclick(String text) {
						EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM
								+ "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
					}
				});
				customDialog.showDialog();
			}
		});

		layout.rateplanInfoBtn.setOnClickListener(new View.OnClickListener() {
			/**
			 * 前往費率內容說明頁
			 */
			@Override
			public void onClick(View v) {
				// The target page name joins two literals into Rate4GExplanation4GVC.
				PageTransManager.toTrans(T2LConfirmationVC.this, idViewData,
						PageTransManager.buildTransURL("changeview", thisPageTitle + "-費率內容說明"
								+ HardCodeWording.EVENT_CLICK, "Rate4GExplanation" + "4GVC"));
			}
		});

		layout.cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL
						+ HardCodeWording.EVENT_CLICK);
				// Cancel closes this screen without sending any update.
				finish();
			}
		});

	}

	/**
	 * 填入目前資費及門號資訊
	 */
	private void setContentInfo() {
		// Builds two lines, voice plan first and data plan second, each starting with ✻ and its
		// label, joined by a newline.
		String voiceInfo = "✻" + HardCodeWording.VOICE + " "
				+ idViewData.getSelectUserData().getVoice_rate_name();
		String dataInfo = "✻" + HardCodeWording.NET + " "
				+ idViewData.getSelectUserData().getData_rate_name();
		String allString = voiceInfo + "\n" + dataInfo;
		layout.addLineLayout(allString);
		// The number goes through Tool.setHiddString before it is displayed.
		layout.msisdnLayout.setNoteText(Tool.setHiddString(idViewData.getSelectUserData().getMsisdn()),
				FETColor.TEXTVIEW_COLOR);
		layout.msisdnLayout.removeBelowSpilt();

	}

	/**
	 * 送出轉4G
	 */
	final void update3T4(String psw) {

		HashMap<String, String> paramsMap = new HashMap<String, String>();

		// ID-view sessions ask for the parameter map with true and others with false; the password
		// and offer code are then added to that map.
		if (idViewData.isIDView()) {
			paramsMap = idViewData.getApiParamsMap(this, true);
		} else {
			paramsMap = idViewData.getApiParamsMap(this, false);
		}
		/**
		 * 設置密碼於 param 中
		 */
		paramsMap.put("wmPassword", psw);
		// If the rate plan query failed or returned no plans, there is no plan at dataSelect,
		// so the update is not sent.
		if (dataSelect < 0 || dataSelect >= ratePlans.size()) {
			return;
		}
		TeltatroLog.e(TAG, ratePlans.get(dataSelect).getOfferCode() + "");
		paramsMap.put("vasOfferCode", ratePlans.get(dataSelect).getOfferCode());
		CustomProgressDialog.showProgressBar(mContext);

		MyHomeApiManager.update3T4(this, paramsMap, new IApiDataState() {

			@Override
			public void onResult(boolean isSuccessful, Object data) {
				CustomProgressDialog.dismiss();

				if (isSuccessful) {

					ApiResultMessage apiResult = new ApiResultMessage();
					MessageParser.parserMessage(apiResult, (String) data);
					// A successful call with an empty message shows nothing and leaves the user on
					// this page.
					if (apiResult.getMessage().length() > 0) {

						CustomDialog.showConfirmDialog(T2LConfirmationVC.this, "", apiResult.getMessage(),
								new IDialogBack() {

									@Override
									public void onclick(String text) {
										goHome();
									}
								});

					}

				}
			}
		});
	}

	/**
	 * update3T4密碼 dialog
	 * 
	 * @param type
	 */
	void checkPassWord(String type) {
		String checkTitle;
		int checkTitlePosition = 0;
		int ROCID = 0;
		int PASSWORD = 1;

		// Example: rocId or any unknown type gives index 0, the ID prompt; wmPw gives index 1, the
		// password prompt.
		if (type.equals("rocId")) {
			checkTitlePosition = ROCID;
		} else if (type.equals("wmPw")) {
			checkTitlePosition = PASSWORD;
		} else {
			checkTitlePosition = ROCID;
		}

		String checkInfo[] = { HardCodeWording.CHECK_ID, HardCodeWording.CHECK_PASSWORD };
		checkTitle = checkInfo[checkTitlePosition];
		CustomDialog customDialog = new CustomDialog(this, "", checkTitle);
		customDialog.enableEditText();
		// The typed text is masked, and it comes back as the argument of the right button's
		// callback.
		customDialog.enableEditTextPasswordTransformation(true);
		customDialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String psw) {

				// An empty entry shows a warning and does not send the update.
				if (psw != null && psw.length() > 0) {
					EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM
							+ "-" + HardCodeWording.BTN_APPLY + "-" + HardCodeWording.CONFIRM
							+ HardCodeWording.EVENT_CLICK);
					update3T4(psw);
				} else {
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
				}
			}
		});

		customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {

			@Override
			public void onclick(String text) {
				EventTracker.trackEvent(
						idViewData.getSelectUserData(), // 此id(IdAndTokenCombinationData型別)
						thisPageTitle + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.BTN_APPLY
								+ "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK // 使用者事件訊息
				);
			}
		});

		customDialog.showDialog();
	}

}
