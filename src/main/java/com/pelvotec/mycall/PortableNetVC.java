/*
 * Shows one checkbox for a mobile internet function and lets the user turn it on or off. On setup
 * the screen builds its layout and queries the current status. The query result sets the checkbox
 * and installs a click listener bound to that fetched status. Turning the box on or off opens a
 * confirm dialog with server-supplied wording, then an ID or password entry dialog, then sends the
 * update with the entered text and the target status "Y" or "N". Cancel, empty entry and a failed
 * update all put the checkbox back to its earlier state, while a successful update shows the
 * server's message and goes home.
 */
package com.pelvotec.mycall;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.api.MobileNetInfo;
import com.pelvotec.mycall.api.MyCallApiManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.CheckBoxServiceRemindLayout;

import java.util.HashMap;

public class PortableNetVC extends Base20Activity {
	CheckBoxServiceRemindLayout layout;
	
	@Override
	protected void setLayoutAndData() {
		this.layout = new CheckBoxServiceRemindLayout(this, 2);
		this.layout.checkBoxItem.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(this.layout, 5, 2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		// The query runs last because its callback writes to this.layout, which must already
		// exist.
		callPortableNetAPI();
	}

	
	/**
	 * pas chooses the prompt: "rocId" gives index 0 (ID), "wmPw" gives index 1 (password), and any
	 * other value keeps the default 0. status is the target state the user asked for, not the
	 * current one.
	 */
	void checkPassWord(String pas,final String status){
		
		String title = "";
		int titlePosition = 0;
		if(pas.equals("rocId"))
		{
			titlePosition = 0;
		}else if(pas.equals("wmPw"))
		{
			titlePosition = 1;
		}
		String[] titleArray = { HardCodeWording.CHECK_ID, HardCodeWording.CHECK_PASSWORD };
		
		title = titleArray[titlePosition];
		
		CustomDialog customDialog = new CustomDialog(this, "", title);
		customDialog.enableEditText();
		customDialog.enableEditTextPasswordTransformation(true);
		customDialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack(){
			@Override
			public void onclick(String etString) {
				// An empty entry does not close the flow quietly: it shows a notice and undoes the
				// checkbox change. Target "Y" means the box was unchecked before, so it is set
				// back to false, and target "N" restores true.
				if(etString == null || etString.length() <= 0){
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
					
					if(status.equals("Y")){//前一個狀態
						layout.checkBoxItem.check.setChecked(false);
					}else if(status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}
				}else{
					if(status.equals("N")){
						EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" + HardCodeWording.TURN_OFF_FUN +"-"+ HardCodeWording.CONFIRM +"-"+ HardCodeWording.CONFIRM +  HardCodeWording.EVENT_CLICK);
					}else if(status.equals("Y")){
						EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" + HardCodeWording.TURN_ON_FUN +"-"+ HardCodeWording.CONFIRM +"-"+ HardCodeWording.CONFIRM +  HardCodeWording.EVENT_CLICK);
					}
					
					// The entered text is sent as wmPassword whichever prompt was shown, so an ID
					// entered under the "rocId" prompt travels in the same field.
					callSetPortableNetAPI(etString,status);
				}
			}
		});
		customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack(){
			@Override
			public void onclick(String etString) {
				// Cancel reverses the toggle in the same way as an empty entry, using the target
				// status to find the earlier state.
				if(status.equals("N")){
					layout.checkBoxItem.check.setChecked(true);
					EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" + HardCodeWording.TURN_OFF_FUN +"-"+ HardCodeWording.CONFIRM +"-"+  HardCodeWording.CANCEL  +  HardCodeWording.EVENT_CLICK);
				}else if(status.equals("Y")){
					layout.checkBoxItem.check.setChecked(false);
					EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" + HardCodeWording.TURN_ON_FUN +"-"+ HardCodeWording.CONFIRM +"-"+  HardCodeWording.CANCEL  +  HardCodeWording.EVENT_CLICK);
				}
				
			}
		});		
		customDialog.showDialog();
	}
	
	
	void callPortableNetAPI(){
		CustomProgressDialog.showProgressBar(this);
        HashMap<String, String> map = this.idViewData.getApiParamsMap(this, false);
        // The progress bar is dismissed first in every outcome. On failure nothing else happens:
        // the checkbox keeps its layout default and no click listener is installed, so the user
        // cannot toggle anything.
        MyCallApiManager.queryMobileInternetStatus(this, map, new ApiManager.IApiDataState(){

			@Override
			public void onResult(boolean isSuccess, Object data) {
		        CustomProgressDialog.dismiss();
		        if (isSuccess)
		        {
		        	MobileNetInfo mobileNetInfo = (MobileNetInfo)data;
		        	setLayoutRemindAndService(layout, mobileNetInfo);
		        	setCheckBoxFlag(mobileNetInfo.getMobile_internet_status());
		        	// The listener captures this fetched status and keeps it, because a successful
		        	// update leaves the screen via goHome and never re-queries.
		        	setCheckboxListen(mobileNetInfo.getMobile_internet_status(), mobileNetInfo);
				}	
			}
  	
        });
		
	}
	
	
	/**
	 * Status is the target state ("Y" to turn on, "N" to turn off). It is passed with the
	 * wmPassword entry alongside the common parameters from idViewData.
	 */
	void callSetPortableNetAPI(String wmPassword, String Status){
		CustomProgressDialog.showProgressBar(this);
        HashMap<String, String> map = this.idViewData.getApiParamsMap(this, false);
        map.put("wmPassword", wmPassword);
        map.put("functionStatus", Status);
        MyCallApiManager.updateMobileInternetStatus(this, map, new ApiManager.IApiDataState(){

			@Override
			public void onResult(boolean isSuccess, Object data) {
			
		        CustomProgressDialog.dismiss();
		        if (isSuccess)
		        {
		        	CustomDialog.showConfirmDialog(PortableNetVC.this, "", (String)data, new IDialogBack(){

						@Override
						public void onclick(String etString) {
							goHome();
						}
		        		
		        	});
					
		        }else{
		        	// On failure the checkbox is restored to the state before the user's click,
		        	// the reverse of the target Status.
		        	if(Status.equals("Y")){//前一個狀態
						layout.checkBoxItem.check.setChecked(false);
					}else if(Status.equals("N")){
						layout.checkBoxItem.check.setChecked(true);
					}
		        }
		        	
			}
  	
        });
		
	}
	
	/**
	 * Values other than "Y" or "N" leave the checkbox as it is.
	 */
	void setCheckBoxFlag(String portable_internet_status){
		if(portable_internet_status.equals("Y")){
			layout.checkBoxItem.check.setChecked(true);
		}else if(portable_internet_status.equals("N")){
			layout.checkBoxItem.check.setChecked(false);
		}
	}
	
	
	
    void setCheckboxListen(final String status, final MobileNetInfo mobileNetInfo){

    	// onClick runs after the checkbox has already toggled, so isChecked() is the new state.
    	// For example, fetched "N" plus a now-checked box means a turn-on request. Fetched "N"
    	// plus an unchecked box matches neither branch and does nothing.
    	layout.checkBoxItem.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//按下
				if(status.equals("N")  && layout.checkBoxItem.check.isChecked()){

					EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" + HardCodeWording.OPEN +  HardCodeWording.EVENT_CLICK);
					// Prefixing with "" turns a null wording into the text "null" rather than
					// passing null to the dialog.
					CustomDialog customDialog = new CustomDialog( PortableNetVC.this, "", "" + mobileNetInfo.getOpen_wording());
					customDialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						//開啟
						@Override
						public void onclick(String etString) {
							EventTracker.trackEvent(selectUserData, thisPageTitle   + "-" + HardCodeWording.TURN_ON_FUN +"-"+ HardCodeWording.CONFIRM  +  HardCodeWording.EVENT_CLICK);
							//開啟
							checkPassWord(selectUserData.getPassword_type(), "Y");
							
						}
						
					});
					customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						@Override
						public void onclick(String etString) {
							// Cancelling the first dialog unchecks the box again. Because the
							// captured status is still "N", a later click can start the flow
							// again.
							layout.checkBoxItem.check.setChecked(false);
							EventTracker.trackEvent(selectUserData, thisPageTitle   + "-" + HardCodeWording.TURN_ON_FUN +"-"+ HardCodeWording.CANCEL  +  HardCodeWording.EVENT_CLICK);
						}				
					});
					customDialog.showDialog();
				//按下	
				}else if(status.equals("Y") && !layout.checkBoxItem.check.isChecked() ){
					EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" +  HardCodeWording.CLOSE + HardCodeWording.EVENT_CLICK);
					CustomDialog customDialog;
						customDialog = new CustomDialog( PortableNetVC.this, "", "" + mobileNetInfo.getClose_wording());
					customDialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						@Override
						public void onclick(String etString) {
							//關閉
							EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" +  HardCodeWording.TURN_OFF_FUN +   "-"+  HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);

							// The target "N" is what later lets checkPassWord and
							// callSetPortableNetAPI restore the box to checked on cancel or
							// failure.
							checkPassWord(selectUserData.getPassword_type() , "N");
							
						}
						
					});
					customDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						@Override
						public void onclick(String etString) {
							layout.checkBoxItem.check.setChecked(true);
							EventTracker.trackEvent(selectUserData, thisPageTitle  + "-" +   HardCodeWording.TURN_OFF_FUN   +  "-"+    HardCodeWording.CANCEL +  HardCodeWording.EVENT_CLICK);
						}
						
					});
					customDialog.showDialog();
				}
				
			}
    		
    	});
    }

	/**
	 * Left empty, so any title passed in has no effect on this screen.
	 */
	@Override
	protected void setPageTitle(String pageTitle) {

	}

}
