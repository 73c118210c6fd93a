/*
 * Shows a screen with one checkbox for whether anonymous calling is on, filled in from a status
 * query when the layout is built. setLayoutAndData builds the layout and then calls callSecretAPI.
 * On success, that callback sets the checkbox from the "function_status" value and attaches a
 * click listener that keeps that same status. A click that moves the checkbox away from the loaded
 * status opens a dialog: confirming sends the new status through callSetSecretAPI, and cancelling
 * puts the checkbox back. After a successful update the response text is shown, and its dialog
 * callback calls goHome.
 */
package com.pelvotec.mycall;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.api.MyCallApiManager;
import com.pelvotec.myuse.api.MyUseApiManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.layout.CheckBoxServiceRemindLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 匿名來電.
 */
public class CallSecretVC extends Base20Activity {
	
	/**
	 * Assigned in setLayoutAndData. The query callback and the click listener both read
	 * layout.content.check, so it must be set before callSecretAPI runs.
	 */
	CheckBoxServiceRemindLayout layout;
	
	/**
	 * @description 取得目前狀態
	 */
	void callSecretAPI(){
		CustomProgressDialog.showProgressBar(this);
		// The progress bar is dismissed in the callback whatever the outcome. On failure nothing
		// else happens, so the checkbox keeps its default state and gets no listener.
		MyUseApiManager.queryAnonymousCallStatus(this, 
				idViewData.getApiParamsMap(this, false), 
				new IApiDataState() {
					
					@Override
					public void onResult(boolean IsSuccess, Object data) {
						CustomProgressDialog.dismiss();
						if (IsSuccess == true) {
							try {
								// Expects a nested object such as
								// {"function_status":{"function_status":"Y"}}. A missing key
								// throws JSONException, caught below, which skips the checkbox,
								// the listener and the remind/service text.
								String status = new JSONObject((String)data).getJSONObject("function_status").getString("function_status");
								setCheckBoxFlag(status);
								// The listener keeps this loaded status, not the current checkbox
								// state. It is only replaced when callSecretAPI runs again.
								setCheckboxListen(status);
								
								ApiResultMessage apiResultMessage = new ApiResultMessage();
								// The same raw response is parsed a second time into a message
								// object that fills the remind and service sections.
								MessageParser.parserMessage(apiResultMessage, (String)data);
								setLayoutRemindAndService(layout, apiResultMessage);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
	/**
	 * @description 打API確認目前設定前往
	 */
	void callSetSecretAPI(final String status){
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> paraMap = idViewData.getApiParamsMap(this, false);
		// Adds the requested status to the common request parameters. The dialogs pass either "Y"
		// or "N".
		paraMap.put("functionStatus", status);
		MyCallApiManager.updateAnonymousCallStatus(this, 
				paraMap, 
				new IApiDataState() {
					
					@Override
					public void onResult(boolean IsSuccess, Object data) {
						CustomProgressDialog.dismiss();
						if (IsSuccess == true) {
							String res = (String)data;
							// The response string becomes the dialog message. On failure the
							// progress bar closes with no dialog, and the checkbox keeps the state
							// the user toggled it to.
							CustomDialog.showConfirmDialog(CallSecretVC.this, "", res, new IDialogBack() {
								
								@Override
								public void onclick(String menuName) {
									goHome();
								}
							});
						}
					}
				});
	}
	
	/**
	 * @param status
	 * @description 設定checkbox
	 */
	void setCheckBoxFlag(String status) {
		// Any value other than "Y" or "N" leaves the checkbox as it is.
		if (status.equals("Y")) {
			layout.content.check.setChecked(true);
		}else if (status.equals("N")) {
			layout.content.check.setChecked(false);
		}
	}
	/**
	 * @description 設定checkbox
	 */
	void setCheckboxListen(final String status) {
		layout.content.check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked gives the new
				// state. For example, a loaded "N" and a now-checked box means the user wants to
				// turn the function on.
				if (status.equals("N") && layout.content.check.isChecked()) {
					EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.OPEN + HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(CallSecretVC.this, "", HardCodeWording.TURNON_CONFIRM);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						
						@Override
						public void onclick(String menuName) {
							callSetSecretAPI("Y");
							EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String menuName) {
							// Cancel puts the box back to unchecked to match the loaded "N".
							layout.content.check.setChecked(false);
							EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.TURN_ON_FUN + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();
					
				}else if (status.equals("Y") && !layout.content.check.isChecked()) {
					// A loaded "Y" with the box now unchecked means the user wants to turn it off.
					// A click that brings the box back to the loaded state matches neither branch
					// and does nothing.
					EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.CLOSE + HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(CallSecretVC.this, "", HardCodeWording.TURNON_CANCEL);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						
						@Override
						public void onclick(String menuName) {
							callSetSecretAPI("N");
							EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String menuName) {
							// Cancel puts the box back to checked to match the loaded "Y".
							layout.content.check.setChecked(true);
							EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.TURN_OFF_FUN + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
						}
					});
					dialog.showDialog();
					
				}
			}
		});
	}
	
	@Override
	protected void setLayoutAndData() {
		// The layout is built before the query so the callback has a checkbox to update.
		layout = new CheckBoxServiceRemindLayout(this, 2);
		layout.content.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(layout, 5, 2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		
		// The query runs last, after the content title, layout and tab color are in place.
		callSecretAPI();
	}

	@Override
	protected void setPageTitle(String needFetCareSubtitle) {
		
	}

}
