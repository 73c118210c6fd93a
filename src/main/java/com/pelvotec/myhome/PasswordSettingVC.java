/*
 * Page for setting a new password for the number passed in the parameter "msisdn", opened from
 * IdentityVerifyVC. On send, it checks the password's format and that both fields match, calls
 * updateMemberPasswordByMsisdn, and shows the server's message. When that dialog is confirmed, it
 * finishes, opens LoginVC with passwordSetting=true, and writes a marker into the "PelvoTec"
 * preferences. Cancel tracks an event and returns result code 11.
 */
package com.pelvotec.myhome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.GlobalVariable;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.UserData;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.myhome.layout.FETPasswordSettingLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 設定密碼頁（從IdentityVerifyVC驗證後來這個頁）
 */
public class PasswordSettingVC extends Base20Activity {										

	public final static String TAG = "PasswordSettingVC";
	
	GlobalVariable globalVariable;
	IDViewData idViewData;
	FETPasswordSettingLayout layout;
	
	/**
	 * Read from paramterMap in setLayoutAndData and sent with the update request.
	 */
	String msisdn; 
	String rocid; 
	
	String processString = HardCodeWording.ONPROCESS;
	String title = HardCodeWording.PASSWORD_SETTING;

	private void setListener() {

		layout.sendBtn.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    if (imm.isActive())
			        imm.hideSoftInputFromWindow(layout.sendBtn.getWindowToken(), 0);

			    // The format is checked before equality, so an invalid password shows the tips
			    // dialog even when the two fields also differ.
			    if( !isPwValid(layout.pwView.getEditText().toString())) {
			    	//密碼不符合條件輸出提示訊息
			    	CustomDialog.showConfirmDialog(PasswordSettingVC.this,"",HardCodeWording.PASSWORD_SETTING_TIPS);
			    	return;
			    }
			    else if (!layout.pwView.getEditText().toString().equals(layout.pwAgainView.getEditText().toString()))
				{
			    	CustomDialog.showConfirmDialog(PasswordSettingVC.this,"",HardCodeWording.PASSWORD_SETTING_TEXT_DIFFERENT);
					return;
				}
				else{
					CustomProgressDialog.showProgressBar(PasswordSettingVC.this,processString);
					final HashMap<String, String> paramter = new HashMap<String, String>();

					// The request carries only the number and the new password.
					paramter.put("msisdn", msisdn );
					paramter.put("newPassword", layout.pwView.getEditText().toString() );
					final HashMap<String, String> nextPageParams = new HashMap<>();
					nextPageParams.put("passwordSetting", "true");
					MyHomeApiManager.updateMemberPasswordByMsisdn(PasswordSettingVC.this, paramter, new IApiDataState() {
						
						@Override
						public void onResult(boolean f, Object result) {
							// When f is false, only the progress bar is dismissed and the page
							// stays as it is.
							CustomProgressDialog.dismiss();
							
							if( f ){
								ApiResultMessage apiResultMessage = new ApiResultMessage();
								try {
									// If parsing throws, no dialog appears and the page stays
									// open.
									MessageParser.parserMessage(apiResultMessage, (String) result);
									// Navigation waits until the user confirms the server's
									// message.
									CustomDialog.showConfirmDialog(PasswordSettingVC.this, "", apiResultMessage.getMessage(), new IDialogBack() {
										@Override
										public void onclick(String str) {
											finish();
											PageTransManager.toTrans(PasswordSettingVC.this, idViewData, PageTransManager.buildTransURL("changeview", HardCodeWording.PASSWORD_SETTING_TITLE+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK, "LoginVC", nextPageParams));
											// Runs after finish and the page transition; commit
											// writes the marker synchronously before returning.
											SharedPreferences loginPage_2 = PasswordSettingVC.this.getSharedPreferences("PelvoTec", MODE_PRIVATE);
											SharedPreferences.Editor editor =loginPage_2.edit();
											editor.putString("fromPasswordSetting", "fromPasswordSetting");
											editor.commit();
										}
									});
								} catch (Exception e) {
									 
								}
							}
						}
					});
				    	
				}
			}
		});
		
		layout.cancelBtn.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(),HardCodeWording.PASSWORD_SETTING_TITLE+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
				PasswordSettingVC.this.setResult(11);
				PasswordSettingVC.this.finish();
			}
		});
	}
	
	@Override
	protected void setPageTitle(String s) {
		
	}
	
	public boolean isPwValid(String password){
		    // The two lookaheads require at least one letter and one digit, and the body allows
		    // only ASCII letters and digits, 6 to 14 of them. For example, "abc123" passes, while
		    // "abcdef" (no digit), "abc12" (5 characters) and "abc_123" (underscore) fail.
		    Pattern p = Pattern.compile("^(?=.*[a-zA-Z]+)(?=.*\\d+)[a-zA-Z0-9]{6,14}$");
		    return p.matcher(password).matches();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application object to be a GlobalVariable.
		globalVariable = ((GlobalVariable)getApplicationContext() ); 
	}
	
	@Override
	protected void setLayoutAndData() {
		layout = new FETPasswordSettingLayout(this);
		setLayoutAndData(layout, 7, 9);
		baseLayout.hiddenView.setVisibility(View.GONE);
		callMessage(layout);
		// Content is built right away instead of in a callback, and before setListener, so the
		// buttons exist when listeners are attached.
		layout.setContentView();
		layout.customeLayout(baseLayout, title);
		
		setListener();
		idViewData = new IDViewData();
		idViewData.getMsisdnsMap().put( idViewData.getSelectMsisdn() , new UserData());
		
		// Read last; it is used only when send is clicked.
		msisdn = paramterMap.get("msisdn");
		
	}

	
}
