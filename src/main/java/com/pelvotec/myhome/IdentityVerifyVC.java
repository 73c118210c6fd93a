/*
 * Identity check page: the user enters a phone number and an ID value, the page checks them
 * locally, and after a successful server check it opens the password setting page with the same
 * two values. setLayoutAndData registers the instance in the static fa, builds the layout, and
 * then calls callMessage to fetch the function memo. The content view and the button listeners are
 * set up only inside that memo callback, so the buttons have no handlers until the request
 * returns. setDescAndRemindMessage is the ISetMessage hook that appends the description and remind
 * block to the layout.
 */
package com.pelvotec.myhome;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.UserData;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.myhome.layout.FETIdentityVerifyLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

/**
 * 身分驗證頁
 */
public class IdentityVerifyVC extends Base20Activity implements ISetMessage {										
	public final static String TAG = "IdentityVerifyVC";
	/**
	 * Static handle to the live instance. The no-argument onCreate sets it, and onDestroy clears
	 * it only when it still points to this page, so finishThis can close the page from elsewhere.
	 */
	public static Activity fa;	
	IDViewData idViewData;
	
	FETIdentityVerifyLayout layout;
	
	String processString = HardCodeWording.ONPROCESS;
	String title = HardCodeWording.IDENTITY_VERIFY;
	
	/**
	 * Does nothing when no instance is registered.
	 */
	public static void finishThis(){
		if (fa != null) {
			fa.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance registered when an older one is destroyed
		// after it.
		if (fa == this) {
			fa = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Runs from the memo callback after layout.setContentView(), so the button views already exist
	 * when listeners are attached.
	 */
	final void setListener() {

		layout.sendBtn.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				// The keyboard is hidden before any validation dialog or request.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    if (imm.isActive()) {
			        imm.hideSoftInputFromWindow(layout.sendBtn.getWindowToken(), 0);
			    }
			    // The checks run in order and only the first match shows a dialog: an empty field;
			    // an ID of length 8, which gets the company message; fields that are not both
			    // exactly 10 characters; an ID with characters other than letters, digits,
			    // underscore, @ and dot. For example, "0912345678" with "A123456789" passes every
			    // check and reaches the request.
			    if( "".equals( layout.msisdnView.getEditText() ) || layout.msisdnView.getEditText().toString().length() <= 0
			    	|| "".equals( layout.rocidView.getEditText() ) || layout.rocidView.getEditText().toString().length() <= 0 ){
			    	CustomDialog.showConfirmDialog(IdentityVerifyVC.this,"",HardCodeWording.IDENTITY_VERIFY_TEXT_NULL);
			    }else if( layout.rocidView.getEditText().toString().length() == 8 ){
			    	CustomDialog.showConfirmDialog(IdentityVerifyVC.this,"", HardCodeWording.IDENTITY_VERIFY_TEXT_COMPANY );
			    }else if( !(layout.msisdnView.getEditText().toString().length() == 10 && layout.rocidView.getEditText().toString().length() == 10) ){
			    	CustomDialog.showConfirmDialog(IdentityVerifyVC.this,"",HardCodeWording.IDENTITY_VERIFY_TEXT_FORMAT);
			    }else if( !layout.rocidView.getEditText().toString().matches("^[A-Za-z0-9_@.]+$") ){
			    	CustomDialog.showConfirmDialog(IdentityVerifyVC.this,"",HardCodeWording.IDENTITY_VERIFY_TEXT_FORMAT);
			    }
				else{
					// The progress bar is dismissed in the callback whether or not the request
					// succeeds.
					CustomProgressDialog.showProgressBar(IdentityVerifyVC.this,processString);
					// The same map is later passed as the next page's parameters, so
					// PasswordSettingVC receives both msisdn and rocid.
					final HashMap<String, String> paramter = new HashMap<String, String>();
					paramter.put("msisdn", layout.msisdnView.getEditText().toString() );
					paramter.put("rocid", layout.rocidView.getEditText().toString() );
					MyHomeApiManager.checkUserByRocidMsisdn(IdentityVerifyVC.this, paramter, new IApiDataState() {
						
						@Override
						public void onResult(boolean f, Object result) {
                            CustomProgressDialog.dismiss();
							
				        	// Both fields are cleared on every result, success or failure.
				        	layout.msisdnView.setEditText("");
				        	layout.rocidView.setEditText("");
				        	
							// When f is false, nothing beyond the dismissal and the clearing
							// happens, and no dialog is shown.
							if( f ){
								ApiResultMessage apiResultMessage = new ApiResultMessage();
								try {
									// If parsing throws, the error is logged and a failure dialog
									// is shown instead of navigating. The parsed message is not
									// read afterwards.
									MessageParser.parserMessage(apiResultMessage, (String) result);
									String url = PageTransManager.buildTransURL("changeview",HardCodeWording.IDENTITY_VERIFY+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK,"PasswordSettingVC",paramter);
									PageTransManager.toTrans(IdentityVerifyVC.this,idViewData,url);
									// Finishing after toTrans takes this page out of the back
									// stack, so going back from the password page does not return
									// here.
									IdentityVerifyVC.this.finish();
								} catch (Exception e) {
									TeltatroLog.e(TAG, "checkUserByRocidMsisdn result error: " + e);
									CustomDialog.showConfirmDialog(IdentityVerifyVC.this,"","身分驗證失敗，請稍後再試");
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
				EventTracker.trackEvent(idViewData.getSelectUserData(),HardCodeWording.IDENTITY_VERIFY+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
				
				// Result code 11 goes to the starting activity before closing, the same code
				// PasswordSettingVC's cancel uses.
				IdentityVerifyVC.this.setResult(11);
				IdentityVerifyVC.this.finish();
			}
		});
	}


	@Override
	protected void setPageTitle(String s) {
	}
	
	@Override
	public void callMessage(final ISetMessage m) {
		CustomProgressDialog.showProgressBar(this);
		MyHomeApiManager.queryFunctionMemo(this, new IApiDataState() {
			
			@Override
			public void onResult(boolean f, Object result) {
				// The layout and listeners are built whether or not the memo request succeeded;
				// only the remind and service section depends on f.
				layout.setContentView();
				setListener();
				CustomProgressDialog.dismiss();
				if(f){
					setLayoutRemindAndService(m, (ApiResultMessage) result);
				}

			}
		});
	}
	
	
	@Override
	public void setDescAndRemindMessage(String descText,String remindText,WebViewClient descWebClient,WebViewClient remindWebClient){
		// Each call adds another block to allLayout, so repeated calls stack blocks.
		DescAndRemindLayout descLayout = new DescAndRemindLayout(this.mContext);
		descLayout.setDescAndRemind(descText,remindText,descWebClient,remindWebClient);
		layout.allLayout.addView(descLayout);
	}

	
	@Override
	protected void setLayoutAndData() {
		
		// Calls the no-argument overload below, not Activity.onCreate(Bundle); it only registers
		// this page in fa.
		this.onCreate();
		
        TeltatroLog.e(TAG, "setLayoutAndData start" );
		
		layout = new FETIdentityVerifyLayout(this);
		setLayoutAndData(layout, 7, 9);
		layout.customeLayout(baseLayout, title);
		
		// A fresh IDViewData gets an empty UserData under its currently selected number key before
		// any request is made.
		idViewData = new IDViewData();
		idViewData.getMsisdnsMap().put( idViewData.getSelectMsisdn() , new UserData());
		
		// Passes this page as the ISetMessage target m used in the memo callback.
		callMessage(this);	
		
		TeltatroLog.e(TAG, "setLayoutAndData end" );
	}

	void onCreate(){
		IdentityVerifyVC.fa = this;
	}
	
}
