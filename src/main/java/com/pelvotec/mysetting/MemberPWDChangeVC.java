/*
 * Lets a member change their password: the original, new and retyped values are checked locally,
 * then sent by one of two `MySettingApiManager` calls, chosen by `idViewData.isIDView()`.
 * `setLayoutAndData` builds `layout` before `setBtnListen` runs, because both click listeners read
 * its fields. During a request a progress bar is shown. When the connection succeeds, the server's
 * message is parsed and shown. Confirming that dialog returns result code 15 and closes the page.
 */
package com.pelvotec.mysetting;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.mysetting.layout.MemberPWDChangeLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class MemberPWDChangeVC extends Base20Activity {

	final int LAYOUT_TYPE = 5;
	final int THEME       = 8;
	final int THEME_COLOR = FETColor.MYSETTING_TITLE_COLOR;

	MemberPWDChangeLayout layout = null;

	/**
	 * Wires the confirm and cancel buttons on the shared `layout`, so it must only be called after
	 * `layout` has been created.
	 */
	private void setBtnListen() {
		layout.rightBtnLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(), HardCodeWording.MEMBER_PWD_CHANGE+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);

				// The checks run top to bottom, and only the first rule that fails shows its
				// alert. Empty fields are caught before any format, match or length rule is
				// tested.
				if(layout.oriPwdText.getEditText().length() == 0) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.EMPTY_ORIGINAL_PASSWORD_ALERT);

				} else if(layout.newPwdText.getEditText().length() == 0) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.EMPTY_NEW_PASSWORD_ALERT);

				} else if(layout.retypePwdText.getEditText().length() == 0) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.EMPTY_REPEAT_PASSWORD_ALERT);

				} else if(!layout.newPwdText.getEditText().toString().matches("^[A-Za-z0-9]+$")) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.LOGIN_PASSWORD_FORMAT);

				} else if(!layout.newPwdText.getEditText().toString().equals(layout.retypePwdText.getEditText().toString())) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.CHANGE_PASSWORD_NEW_PWD_DIFF);

				} else if(layout.oriPwdText.getEditText().toString().equals(layout.newPwdText.getEditText().toString())) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.CHANGE_PASSWORD_ORI_NEW_PWD_SAME);

				} else if(layout.newPwdText.getEditText().toString().length() < 6 || layout.newPwdText.getEditText().toString().length() > 15) {
					CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", HardCodeWording.CHANGE_PASSWORD_TIPS);

				} else {
					updatePasswordByAPI();
				}
			}

		});

		// Cancel records the click and closes the page without setting a result code.
		layout.leftBtnLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(), HardCodeWording.MEMBER_PWD_CHANGE+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
				finish();
			}

		});
	}

	final void updatePasswordByAPI() {

		// The empty map is replaced by the base parameters from `getApiParamsMap`, whose flag
		// mirrors `isIDView()`.
		HashMap<String, String> paramterMap = new HashMap<String, String>();

		if(idViewData.isIDView()) {
			paramterMap = idViewData.getApiParamsMap(this, true);
		} else {
			paramterMap = idViewData.getApiParamsMap(this, false);
		}

		// Both passwords are added on top of the base parameters, under the keys "password" and
		// "newPassword".
		paramterMap.put("password",    layout.oriPwdText.getEditText().toString());
		paramterMap.put("newPassword", layout.newPwdText.getEditText().toString());

		// The progress bar shown here is dismissed first thing in each callback below.
		CustomProgressDialog.showProgressBar(mContext);

		if(idViewData.isIDView()) {
			MySettingApiManager.updateIDViewPassword(this, paramterMap, new ApiManager.IApiDataState() {
				@Override
				public void onResult(boolean connectSuc, Object resultObj) {
					CustomProgressDialog.dismiss();
					if(connectSuc) {
						ApiResultMessage apiResultMessage = new ApiResultMessage();
						try {
							// Fills `apiResultMessage` from the response string, and the dialog
							// then shows the server's own message text.
							MessageParser.parserMessage(apiResultMessage, (String)resultObj);
							CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {

								@Override
								public void onclick(String rtn) {
									// Result 15 is set only after the user confirms the message
									// dialog, not when the response arrives.
									setResult(15);
									finish();
								}

							});
						} catch (Exception e) {}
					}
				}
			});

		} else {
			// Same flow as the branch above, sent through `updatePassword` instead of
			// `updateIDViewPassword`.
			MySettingApiManager.updatePassword(this, paramterMap, new ApiManager.IApiDataState() {
				@Override
				public void onResult(boolean connectSuc, Object resultObj) {
					CustomProgressDialog.dismiss();
					if(connectSuc) {
						ApiResultMessage apiResultMessage = new ApiResultMessage();
						try {
							MessageParser.parserMessage(apiResultMessage, (String)resultObj);
							CustomDialog.showConfirmDialog(MemberPWDChangeVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {

								@Override
								public void onclick(String rtn) {
									setResult(15);
									finish();
								}

							});
						} catch (Exception e) {}
					}
				}
			});
		}

	}

	@Override
	protected void setPageTitle(String title) {}

	@Override
	protected void setLayoutAndData() {
		layout = new MemberPWDChangeLayout(this, THEME_COLOR);
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		// Lets the root layout itself take focus.
		layout.setFocusable(true);
	    layout.setFocusableInTouchMode(true);

		setBtnListen();
	}

}
