/*
 * Collects an account and password, checks them, and starts a SyncPool that copies the phone's
 * contacts to that Google account. A confirm click runs its checks in a fixed order (empty
 * account, empty password, allowed characters, network) and stops at the first failure with a
 * dialog. sync() hands the entered values to a new SyncPool, registers this activity as its
 * listener, and shows a progress dialog given the pool before starting it. The pool reports back
 * through onQueryDone or onFailed, and both close that progress dialog. Only the done path
 * finishes the activity, once its dialog is dismissed.
 */
package com.pelvotec.myuse;

import android.view.View;
import android.view.WindowManager;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myuse.layout.PhoneBookGmailSyncLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

public class PhoneBookGmailSyncVC extends Base20Activity implements DataProcessListener {
	public final static String TAG = "PhoneBookGmailSyncVC";

	/**
	 * Replaced by each sync(); onQueryDone reads this instance's interrupt flag to choose its
	 * message.
	 */
	private SyncPool syncPool;
	PhoneBookGmailSyncLayout layout;
	String accountString = "";
	String passwdString = "";	
	final int themeColor = FETColor.MYUSE_TITLE_COLOR;
	
	@Override
	protected void setLayoutAndData() {
		
		layout = new PhoneBookGmailSyncLayout(this,themeColor);
        
		getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		layout.getConfirmBtn().setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				EventTracker.logEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);				
				accountString = layout.getAccountEditString();
				passwdString = layout.getPasswordEditString();
				
				if(accountString.length() == 0){
					CustomDialog.showConfirmDialog(PhoneBookGmailSyncVC.this, null, HardCodeWording.EMPTY_ACCOUNT_ALERT);
					return;
				}
				
				if(passwdString.length() == 0){
					CustomDialog.showConfirmDialog(PhoneBookGmailSyncVC.this, null, HardCodeWording.EMPTY_PASSWORD_ALERT);
					return;
				}
				
				if(!accountString.matches("^[A-Za-z0-9_@.]+$")){	//check format
					CustomDialog.showConfirmDialog(PhoneBookGmailSyncVC.this, null, HardCodeWording.ACCOUNT_FORMAT_ERROR);
					return;
				}
				
				if(!Tool.haveInternet(PhoneBookGmailSyncVC.this)){
					CustomDialog.showConfirmDialog(PhoneBookGmailSyncVC.this, null, HardCodeWording.API_NO_RESPONED);
					return;
				}
				
				sync();
			}
		});
		
		layout.getCancelBtn().setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				EventTracker.logEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				finish();				
			}
		});
		
		layout.setAccountText(HardCodeWording.GMAIL_ACCOUNT);
		layout.setPasswordText(HardCodeWording.GMAIL_PASSWORD);
		setLayoutAndData(layout, 5, 2);
	}

	@Override
	protected void setPageTitle(String title) {
	
	}

@Override
public void onQueryDone(String v0, String v1) {
	CustomProgressDialog.dismiss();			
	IDialogBack l = new IDialogBack(){
		@Override
		public void onclick(String result) {
			finish();
		}
	};
	// An interrupted pool still reports done, so the flag decides between the success and stopped
	// messages; either way, closing the dialog finishes the screen.
	if(!syncPool.isInterruptFlag())
		CustomDialog.showConfirmDialog(this, "", HardCodeWording.SYNC_SUCCESS, l);				
	else	
		CustomDialog.showConfirmDialog(this, "", HardCodeWording.SYNC_STOP, l);
}

@Override
public void onFailed(String err) {
	CustomProgressDialog.dismiss();	
	TeltatroLog.e(TAG, "err: " + err);	
	// No finish here, so the user can correct the credentials and confirm again.
	CustomDialog.showConfirmDialog(this, null, HardCodeWording.SYNC_FAIL);
}

	
	public void sync(){
		TeltatroLog.d(TAG, "username:" + accountString);
		syncPool = new SyncPool(this, accountString, passwdString);
		syncPool.setListener(this);
		CustomProgressDialog.showProgressBar(this, syncPool);
		syncPool.start();
		TeltatroLog.d(TAG, "syncpool.start()");
	}
	

}
