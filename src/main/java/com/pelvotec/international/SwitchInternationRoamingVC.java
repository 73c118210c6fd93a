/*
 * Shows the on/off state of a roaming function in one checkbox and lets the user change it.
 * setLayoutAndData builds the layout and then calls callAPI. callAPI queries the current status,
 * and its callback sets the checkbox and installs a click listener that keeps that queried status.
 * A click that moves the box away from that status opens a confirm dialog. Confirming sends the
 * new value through updataAPI, and cancelling puts the box back. After a successful update the
 * server message is shown, and closing it returns home.
 */
package com.pelvotec.international;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.api.MyInternationalApiManager;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.CheckBoxServiceRemindLayout;
import com.ixroria.layout.SingleClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class SwitchInternationRoamingVC extends Base20Activity {
	/**
	 * Assigned in setLayoutAndData before callAPI runs, because the query callback and the click
	 * listener both reach its checkbox.
	 */
	CheckBoxServiceRemindLayout layout;
	@Override
	protected void setPageTitle(String title) {
		
	}

	@Override
	protected void setLayoutAndData() {
		layout = new CheckBoxServiceRemindLayout(this,2);
		layout.content.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(layout, 5,2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		callAPI();
	}

	/**
	 * The progress bar is dismissed in the callback whether the call succeeds or not. On failure
	 * nothing else happens, so the checkbox keeps its default state and gets no click listener.
	 */
	private void callAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyInternationalApiManager.queryRomingStatus(this, idViewData.getApiParamsMap(this, false), new IApiDataState() {
			
			@Override
			public void onResult(boolean success, Object data) {
				CustomProgressDialog.dismiss();
				if (success) {
					try {
						JSONObject jobj = new JSONObject((String) data);

						// The status sits in a nested object with the same key, e.g.
						// {"function_status":{"function_status":"Y"}}. A missing key throws
						// JSONException, which skips the listener and the remind and service
						// setup.
						String status = jobj.getJSONObject("function_status").getString("function_status");
						setCheckBoxFlag(status);
						setCheckboxListen(status);
						
						// Parses the same response text a second time, this time into a message
						// object for the remind and service area.
						ApiResultMessage message = new ApiResultMessage();
						MessageParser.parserMessage(message, (String) data);

						setLayoutRemindAndService(layout, message);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}
	/**
	 * Only the exact values "Y" and "N" change the box, and any other value leaves it as it is.
	 */
	void setCheckBoxFlag(String status){
		
		if (status.equals("Y")) {
			layout.content.check.setChecked(true);
		}else if(status.equals("N")){
			layout.content.check.setChecked(false);
		}
		
	}
	
	/**
	 * The captured status is not refreshed after a change. Example: with status "N", a click that
	 * leaves the box checked opens the turn-on dialog. With status "N" and the box unchecked,
	 * neither branch matches and nothing happens.
	 */
	void setCheckboxListen(final String status) {
	
		layout.content.check.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				if (status.equals("N") && layout.content.check.isChecked() ) {
					CustomDialog dialog = new CustomDialog(SwitchInternationRoamingVC.this,"",HardCodeWording.TURNON_CONFIRM);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							EventTracker.trackEvent(selectUserData , thisPageTitle +"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
							updataAPI("Y");
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							EventTracker.trackEvent(selectUserData , thisPageTitle +"-"+HardCodeWording.TURN_ON_FUN+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
							// Cancelling undoes the click that checked the box, so it again
							// matches the queried "N".
							layout.content.check.setChecked(false);
						}
					});
					dialog.showDialog();
					
				}else if(status.equals("Y") && layout.content.check.isChecked() == false){
					CustomDialog dialog = new CustomDialog(SwitchInternationRoamingVC.this,"",HardCodeWording.TURNON_CANCEL);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							EventTracker.trackEvent(selectUserData ,  thisPageTitle +"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
							updataAPI("N");
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							EventTracker.trackEvent(selectUserData ,  thisPageTitle +"-"+HardCodeWording.TURN_OFF_FUN+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
							// Cancelling re-checks the box so it again matches the queried "Y".
							layout.content.check.setChecked(true);
						}
					});
					dialog.showDialog();
					
				}
			}
		});
	}
	
	/**
	 * Adds "functionStatus" ("Y" or "N") to the base request parameters and sends the update. On
	 * failure only the progress bar is dismissed, so the checkbox stays in its clicked state.
	 */
	void updataAPI(String turn){
		CustomProgressDialog.showProgressBar(SwitchInternationRoamingVC.this);
		HashMap<String, String> data = idViewData.getApiParamsMap(this, false);
		data.put("functionStatus", turn);
		MyInternationalApiManager.updateRomingStatus(SwitchInternationRoamingVC.this, data, new IApiDataState() {
			@Override
			public void onResult(boolean success, Object data) {
				CustomProgressDialog.dismiss();
				if (success) {
					ApiResultMessage message = new ApiResultMessage();
					MessageParser.parserMessage(message, (String) data);
					// The server's message is shown, and its button calls goHome instead of
					// re-querying the status.
					CustomDialog.showConfirmDialog(SwitchInternationRoamingVC.this, "", message.getMessage(),new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							goHome();
						}
					});
						
				}
			}
		});	
	}
}
