/*
 * A screen that shows and toggles a call-filter setting through one checkbox. On layout setup it
 * queries the current status, sets the checkbox from "Y" or "N", and attaches a click listener
 * that keeps that loaded status. A click that goes against the loaded status opens a confirm
 * dialog. Confirming it opens a prompt for an ID or a password, picked by the user's password
 * type, and the entry is then sent as the update. Any cancel, empty entry or failed update puts
 * the checkbox back to its prior state, and a successful update shows the server message and then
 * goes home.
 */
package com.pelvotec.mycall;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.api.MyCallApiManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.CheckBoxServiceRemindLayout;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 來電過濾
 * 
 */
public class CallFilterVC extends Base20Activity{
	/**
	 * Built in setLayoutAndData, and every callback below reads or resets its checkbox, so it has
	 * to exist before callFilterAPI runs.
	 */
	CheckBoxServiceRemindLayout layout;

	/**
	 * The status sits two levels deep, as function_status.function_status; for example
	 * {"function_status":{"function_status":"Y"}} checks the box, while a parse error is only
	 * printed and leaves no click listener attached.
	 */
	void callFilterAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyCallApiManager.queryCallFilterStatus(this, idViewData.getApiParamsMap(this,false), new IApiDataState() {
			
			@Override
			public void onResult(boolean success, Object response) {
				// Dismissed before the success check so the progress bar closes on both outcomes.
				CustomProgressDialog.dismiss();
				if(success){
					try {
						JSONObject func=new JSONObject((String)response).getJSONObject("function_status");
						String status = func.getString("function_status");
						setCheckBoxFlag(status);
						// The listener is attached only after a successful load, and it keeps this
						// loaded status rather than later checkbox states.
						setCheckboxListen(status);
						ApiResultMessage msgData = new ApiResultMessage();
						// The same response string is parsed again, this time for the remind and
						// service text the layout shows.
						MessageParser.parserMessage(msgData, (String)response); 
						setLayoutRemindAndService(layout, msgData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * The entered text goes out as wmPassword whichever prompt, ID or password, collected it.
	 */
	void callSetCallFilterAPI(final String status,String password){
		CustomProgressDialog.showProgressBar(this);
		HashMap<String,String> params=idViewData.getApiParamsMap(this,false);
		params.put("functionStatus", status);
		params.put("wmPassword", password);
		MyCallApiManager.updateCallFilterStatus(this, params, new IApiDataState() {
			
			@Override
			public void onResult(boolean success, Object apiData) {
				CustomProgressDialog.dismiss();
				if(success){
					String message = (String)apiData;
					CustomDialog.showConfirmDialog(CallFilterVC.this, "", message, 
							new IDialogBack() {	
								@Override
								public void onclick(String s) {
									goHome();
								}
							});
				}else{	
					// The failure path reverts the click: a "Y" request came from checking the
					// box, so it is unchecked, and an "N" request re-checks it.
					if(status.equals("Y")){
						layout.checkBoxItem.check.setChecked(false);
					}else if(status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}

				}
			}
		});
	}
	
	/**
	 * "rocId" picks index 0 (the ID prompt) and "wmPw" picks index 1 (the password prompt); any
	 * other type keeps the default 0.
	 */
	void checkPassWord(String password_type,final String status){
		int type = 0;
		if(password_type.equals("rocId")){
			type = 0;
		}else if(password_type.equals("wmPw")){
			type = 1;
		}
		String [] weiYingVas = {HardCodeWording.CHECK_ID,HardCodeWording.CHECK_PASSWORD};
		CustomDialog dialog = new CustomDialog(this, "",weiYingVas[type]);
		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
			@Override
			public void onclick(String message) {
				// Only a non-empty entry sends the update; null or an empty string shows
				// CHECK_NULL and reverts the checkbox the same way a failed update does.
				if(message != null && message.length() >0){
					if(status.equals("Y")){//開啟時按確定
						EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
					}else if(status.equals("N")){//關閉時按確定
						EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
					}
					callSetCallFilterAPI(status, message);
				}
				else{
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
					if(status.equals("Y")){
						layout.checkBoxItem.check.setChecked(false);
					}else if(status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}
				}
			}});
		// Cancel also reverts the checkbox, so its shown state matches the unchanged server state.
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			
			@Override
			public void onclick(String message) {
				if(status.equals("Y")){//開啟時按取消
					layout.checkBoxItem.check.setChecked(false);
					EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				}else if(status.equals("N")){//關閉時按取消
					layout.checkBoxItem.check.setChecked(true);
					EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CONFIRM + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				}
			}
		});
		dialog.showDialog();
	}
	
	/**
	 * A value other than "Y" or "N" leaves the checkbox as it is.
	 */
	void setCheckBoxFlag(String status){
		if(status.equals("Y")){
			layout.checkBoxItem.check.setChecked(true);
		}else if(status.equals("N")){
			layout.checkBoxItem.check.setChecked(false);
		}
	}
	
	void setCheckboxListen(final String status){
		layout.checkBoxItem.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click has already flipped the checkbox, so only two cases act: loaded "N"
				// and now checked means turning on, and loaded "Y" and now unchecked means turning
				// off.
				if(status.equals("N") && layout.checkBoxItem.check.isChecked()){
					EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.OPEN + HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(CallFilterVC.this, "", HardCodeWording.TURNON_CONFIRM);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						@Override
						public void onclick(String s) {
							EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
							// Turning on goes on to the password prompt with the target status
							// "Y".
							checkPassWord(selectUserData.getPassword_type() , "Y");
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						@Override
						public void onclick(String s) {
							layout.checkBoxItem.check.setChecked(false);
							EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();

				}else if(status.equals("Y") && !layout.checkBoxItem.check.isChecked()){
					EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.CLOSE + HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(CallFilterVC.this, "", HardCodeWording.TURNON_CANCEL);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						@Override
						public void onclick(String s) {
							// Turning off goes on to the password prompt with the target status
							// "N".
							checkPassWord(selectUserData.getPassword_type(),"N");
							EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						@Override
						public void onclick(String s) {
							layout.checkBoxItem.check.setChecked(true);
							EventTracker.trackEvent(selectUserData,thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();
				}
			}
		});
	}

	@Override
	protected void setPageTitle(String initPageTitle) {	}

	@Override
	protected void setLayoutAndData() {
		layout = new CheckBoxServiceRemindLayout(this, 2);
		layout.checkBoxItem.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(layout, 5, 2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		// The status query runs last, once the layout and tabs are in place.
		callFilterAPI();
	}
}
