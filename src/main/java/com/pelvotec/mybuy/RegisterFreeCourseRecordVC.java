/*
 * Asks for a phone number and opens the reservation list page for it. When a number is already
 * selected, the field is pre-filled with a masked form. The confirm handler swaps that masked text
 * back for the real number before checking it. After checks for connectivity, length and digits,
 * the number is sent as both a URL parameter and an intent extra.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.layout.LookintoRegisterReserveMenuLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.keys.IntentKeys;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

/**
 * 报名注册后 - 输入cancel 页面.
 * */
public class RegisterFreeCourseRecordVC extends Base20Activity{
	public static final String TAG = "RegisterFreeCourseRecordVC";
	LookintoRegisterReserveMenuLayout layout;

	/**
	 * Masked form of the selected number; the confirm handler compares typed text against it to
	 * detect an unedited pre-fill.
	 */
	String encodeMsidn = "";
	final int LAYOUT_TYPE = 5;
	final int THEME = 4;
	
	@Override
	protected void setPageTitle(String pageTitle) {
		
	}

	@Override
	protected void setLayoutAndData() {
		layout = new LookintoRegisterReserveMenuLayout(this);
		setLayoutListener();
		
		// The string "Null" marks that no number is selected.
		if(!idViewData.getSelectMsisdn().equals("Null")){
			setUserData();
		}
		setLayoutAndData(layout, LAYOUT_TYPE,
				THEME);
		callMessage(layout);
	}

	
	private void setUserData() {
		try {
			String msisdn = idViewData.getSelectMsisdn() ;
			// Keeps the first 4 and last 3 characters around "***", e.g. "abcdefghij" becomes
			// "abcd***hij". If substring throws, the field is set to the previous value, initially
			// "".
			encodeMsidn = msisdn.substring(0, 4)+"***" + 
					msisdn.substring(msisdn.length() - 3, msisdn.length());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.phoneEditTextLayout.editText.setText(encodeMsidn);
	}
	/**
	 * 设置监听,包含左右按鈕点击.
	 * */
	private void setLayoutListener(){
		layout.cancelConfirmLayout.rightBtnLayout.setOnClickListener( 
				new SingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						EventTracker.track(selectUserData,
								thisPageTitle + "-"+"確認" + HardCodeWording.EVENT_CLICK);
						// With no connection the handler stops at an error dialog before reading
						// the field.
						if(!Tool.haveInternet(RegisterFreeCourseRecordVC.this)){
							CustomDialog.showConfirmDialog(RegisterFreeCourseRecordVC.this, null, HardCodeWording.API_NO_RESPONED);
							return;
						}
						String number = layout.phoneEditTextLayout.editText.getText().toString().trim();						
						if (TextUtils.isEmpty(number)) {// 为空
							CustomDialog.showConfirmDialog(RegisterFreeCourseRecordVC.this, "", HardCodeWording.NO_ANSWER);
							return;
						} else {
							// Only 9 or 10 characters are accepted.
							if( number.length() >10 || number.length() < 9){ 
								CustomDialog.showConfirmDialog(RegisterFreeCourseRecordVC.this, HardCodeWording.NOTICE, HardCodeWording.CHECK_PHONE);
								return ;
							}
							
							String phoneNum = number;
							// An untouched masked pre-fill is replaced by the real number here,
							// since parseInt below would reject the "*" characters.
							if(idViewData.getSelectMsisdn().equals("Null") || !number.equals(encodeMsidn)){
								phoneNum = number;
							}else{
								phoneNum = idViewData.getSelectMsisdn();
							}
							try{
								// Used only as a numeric check; the parsed value is discarded.
								Integer.parseInt(phoneNum);
							}catch(Exception e){
								e.printStackTrace();
								CustomDialog.showConfirmDialog(RegisterFreeCourseRecordVC.this ,HardCodeWording.SORRY,HardCodeWording.CHECK_PHONE);
								return;
							}
							Bundle b =new Bundle();
							//查询API
							HashMap<String, String> paramterMap = new HashMap<String, String>();
							// The number sent is recomputed: logged-out users send the typed text,
							// logged-in users always send the selected number.
							if(!idViewData.isLogin()){
								phoneNum = layout.phoneEditTextLayout.editText.getText().toString().trim();
							}else{//如果有登入，那就是選取的資料
								phoneNum = idViewData.getSelectMsisdn();
							}
							paramterMap.put("msisdn", phoneNum);
							// The list page reads this extra first and falls back to the URL
							// parameters.
							b.putString(IntentKeys.PHONE_NUMBER, phoneNum);
							
							//必须清空. (不然就是以前的, 数字.)
							if(idViewData.getSelectMsisdn().equals("Null")){
								layout.phoneEditTextLayout.editText.setText("");
							}
							PageTransManager.toTrans(RegisterFreeCourseRecordVC.this, idViewData, PageTransManager.buildTransURL("changeview", "", 
									"RegisterFreeCourseRecordListVC", paramterMap),b);
						}
					}
				});
		
		// The left button records a tracking event and closes the page.
		layout.cancelConfirmLayout.leftBtnLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				EventTracker.track(selectUserData,
						thisPageTitle + "-"+"取消" + HardCodeWording.EVENT_CLICK);
				finish();
			}
		});
	}
}
