/*
 * Shows a checkbox screen for the IDD function and lets the user switch it on or off.
 * setLayoutAndData builds the layout and then queries the current status. The query response sets
 * the checkbox and attaches a click listener tied to that status. A tap that flips the box opens a
 * confirm dialog, then an ID or password prompt, then the update request, whose success dialog
 * goes home. Cancelling, entering nothing, or a failed update puts the checkbox back to its
 * earlier state.
 */
package com.pelvotec.mycall;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.api.MyCallApiManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.CheckBoxServiceRemindLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchInternationCallVC extends Base20Activity {

	CheckBoxServiceRemindLayout layout;
	@Override
	protected void setPageTitle(String title) {
	}
	
	@Override
	protected void setLayoutAndData() {
		// The layout must exist before callIDDAPI runs, because every response and dialog handler
		// reads layout.checkBoxItem.
		layout = new CheckBoxServiceRemindLayout(this,2);
		layout.checkBoxItem.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(layout, 5, 2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		callIDDAPI();
	}
	
	void callIDDAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyCallApiManager.queryIDDStatus(this, idViewData.getApiParamsMap(this,false), new IApiDataState() {
			@Override
			public void onResult(boolean result, Object data) {
				CustomProgressDialog.dismiss();
				if(result){
					try {
						// The expected response shape is {"function_status":{"function_status":"Y"
						// or "N"}}. A missing key throws JSONException, which leaves the box at
						// its default and attaches no click listener, so the switch then does
						// nothing.
						JSONObject obj = new JSONObject((String)data);
						JSONObject objFc = obj.getJSONObject("function_status");
						String status = objFc.getString("function_status");
						setCheckBoxFlag(status);
						// The listener keeps the status from this query and it is never refreshed
						// here; a successful update leaves the screen through goHome instead.
						setCheckboxListen(status);
						ApiResultMessage apiResultMessage = new ApiResultMessage();
						// The same raw response is parsed a second time into ApiResultMessage,
						// which supplies the reminder and service text for the layout.
						MessageParser.parserMessage(apiResultMessage, (String)data);
						setLayoutRemindAndService(layout,apiResultMessage);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}
	
	/**
	 * A CheckBox toggles itself before onClick runs, so status plus the new checked state shows
	 * the intent. For example, "N" and now checked means turning on. Taps in other combinations,
	 * such as "N" and unchecked, do nothing.
	 */
	void setCheckboxListen(final String status){
		layout.checkBoxItem.check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status.equals("N") && layout.checkBoxItem.check.isChecked()) {
					EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.OPEN+HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(SwitchInternationCallVC.this, "",HardCodeWording.TURNON_CONFIRM);
					dialog.setRightButton(HardCodeWording.CONFIRM,new IDialogBack(){
						@Override
						public void onclick(String msg) {
							checkPassWord(selectUserData.getPassword_type(),"Y");
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String msg) {
							// Cancel undoes the tap that checked the box.
							layout.checkBoxItem.check.setChecked(false);
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();
				}else if(status.equals("Y")&& !layout.checkBoxItem.check.isChecked()){
					EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.CLOSE+HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(SwitchInternationCallVC.this, "",HardCodeWording.TURNON_CANCEL);
					dialog.setRightButton(HardCodeWording.CONFIRM,new IDialogBack(){
						@Override
						public void onclick(String msg) {
							checkPassWord(selectUserData.getPassword_type(),"N");
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String msg) {
							// Cancel undoes the tap that unchecked the box.
							layout.checkBoxItem.check.setChecked(true);
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();
				}
			}
		});
	}

	/**
	 * Any value other than "Y" or "N" leaves the box in the state the layout gave it.
	 */
	void setCheckBoxFlag(String flag){
		if(flag.equals("Y")){
			layout.checkBoxItem.check.setChecked(true);
		}else if(flag.equals("N")){
			layout.checkBoxItem.check.setChecked(false);
		}
	}
	
	/**
	 * The type picks the prompt: "rocId" gives index 0 (CHECK_ID) and "wmPw" gives 1
	 * (CHECK_PASSWORD). Any other type falls back to index 0.
	 */
	void checkPassWord(String type, final String status){
		int index = 0;
		if (type.equals("rocId")) {
			index = 0;
		} else if (type.equals("wmPw")) {
			index = 1;
		}
		ArrayList<String> passwordTitles = new ArrayList<String>();
		passwordTitles.add(HardCodeWording.CHECK_ID);
		passwordTitles.add(HardCodeWording.CHECK_PASSWORD);
		CustomDialog dialog = new CustomDialog(this,"",passwordTitles.get(index));
		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM,new IDialogBack(){
			@Override
			public void onclick(String msg) {
				// Null or empty input never reaches the API. A warning is shown and the box is
				// reverted, just as on cancel.
				if(msg != null && msg.length()>0){
					if(status.equals("N")){
						EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CONFIRM+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
					}else if(status.equals("Y")){
						EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CONFIRM+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
					}
					callSetIDDAPI(msg,status);
				}else{
					CustomDialog.showConfirmDialog(mContext, "",HardCodeWording.CHECK_NULL);
					if(status.equals("Y")){
						layout.checkBoxItem.check.setChecked(false);
					}else if(status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}
				}
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL,new IDialogBack(){
					
					@Override
					public void onclick(String msg) {
						// Cancel restores the pre-tap state: turning off ("N") means the box was
						// checked, so it is checked again here, and the reverse for "Y".
						if(status.equals("N")){
							layout.checkBoxItem.check.setChecked(true);
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CONFIRM+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
						}else if(status.equals("Y")){
							layout.checkBoxItem.check.setChecked(false);
							EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CONFIRM+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
						}
					}
				});
		dialog.showDialog();
	}
	
	/**
	 * The entered text is sent as wmPassword whichever prompt was shown, and the target "Y"/"N" is
	 * sent as functionStatus, added to the base parameters.
	 */
	void callSetIDDAPI(String pass,final String status){
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> apiParamsMap = idViewData.getApiParamsMap(this,false);
		apiParamsMap.put("wmPassword", pass);
		apiParamsMap.put("functionStatus", status);
		MyCallApiManager.updateIDDStatus(this, apiParamsMap, new IApiDataState() {
			@Override
			public void onResult(boolean result, Object data) {
				CustomProgressDialog.dismiss();
				if(result){
					// On success the returned data is shown as the message, and pressing OK leaves
					// through goHome.
					CustomDialog.showConfirmDialog(SwitchInternationCallVC.this, "", (String)data, new IDialogBack() {
						
						@Override
						public void onclick(String msg) {
							goHome();
						}
					});
				}else{
					// request failed: put the checkbox back to its previous state
					if(status.equals("Y")){
						layout.checkBoxItem.check.setChecked(false);
					}else if(status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}
				}
			}
		});
	}
}
