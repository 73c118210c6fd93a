/*
 * Asks for a phone number and opens the reservation info list page for it. If a selected number
 * exists (anything other than the string "Null"), the field is prefilled with a masked form of it.
 * On confirm, the entry is checked for connectivity, blank input, length and numeric form before
 * the number goes on in a bundle. Cancel closes the page.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.layout.LookintoRegisterReserveMenuLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.keys.BundleKeys;
import com.ixroria.layout.SingleClickListener;

public class LookintoRegisterReserveMenuVC extends Base20Activity {

	public static final String TAG="LookintoRegisterReserveMenuVC";
	
	LookintoRegisterReserveMenuLayout layout;
	
	final int LAYOUT_TYPE=5;
	final int THEME=3;
	/**
	 * Masked form of the selected number. It stays empty unless setUserData succeeds, and confirm
	 * compares the typed text against it.
	 */
	String encodeMsidn="";
	
	@Override
	protected void setLayoutAndData() {
		layout=new LookintoRegisterReserveMenuLayout(this);
		layout.phoneTitleText.setText(HardCodeWording.INQUIREBOOK_STORE_PHONE);
		setLayoutListener();
		if(!idViewData.getSelectMsisdn().equals("Null")){
			setUserData();
		}
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		callMessage(layout);
	}
	
	private void setLayoutListener(){
		layout.cancelConfirmLayout.rightBtnLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(),thisPageTitle+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
				if(!Tool.haveInternet(LookintoRegisterReserveMenuVC.this)){
					CustomDialog.showConfirmDialog(LookintoRegisterReserveMenuVC.this, null, HardCodeWording.API_NO_RESPONED);
					return;
				}
				
				String phoneStr = layout.phoneEditTextLayout.editText.getText().toString().trim();
				if(TextUtils.isEmpty(phoneStr)){
					CustomDialog.showConfirmDialog(LookintoRegisterReserveMenuVC.this,"", HardCodeWording.NO_ANSWER);
					return;
				}
				
				// Only lengths of 9 or 10 characters after trimming are accepted.
				if((phoneStr.length()>10)||(phoneStr.length()<9)){
					CustomDialog.showConfirmDialog(LookintoRegisterReserveMenuVC.this,"", HardCodeWording.CHECK_PHONE);
					return;
				}
				// the masked number stands for the user's own number
				if(!idViewData.getSelectMsisdn().equals("Null")){
					// When the prefilled masked text is left as it is, the real selected number is
					// sent in its place.
					if(phoneStr.equals(encodeMsidn)){
						phoneStr=idViewData.getSelectMsisdn();
					}
				}
				try {
					// The parsed value is discarded; this only rejects non-digit input. Because
					// the check uses int, a 10-digit number above 2147483647, such as 3123456789,
					// is also rejected, while 0912345678 passes as 912345678.
					Integer.parseInt(phoneStr);
				} catch (Exception e) {
					e.printStackTrace();
					CustomDialog.showConfirmDialog(LookintoRegisterReserveMenuVC.this, HardCodeWording.SORRY, HardCodeWording.CHECK_PHONE);
					return;
				}
				
		
				Bundle bundle=new Bundle();
				bundle.putString(BundleKeys.PHONE, phoneStr);
				PageTransManager.toTrans(LookintoRegisterReserveMenuVC.this, idViewData, PageTransManager.buildTransURL("changeview", "", "LookntoResgisteRewerveInfoListVC"), bundle);
				// The field is cleared only when there is no selected number, so a prefilled
				// masked number stays for the next visit.
				if(idViewData.getSelectMsisdn().equals("Null")){
					layout.phoneEditTextLayout.editText.setText("");
				}
			}
		});
		
		layout.cancelConfirmLayout.leftBtnLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(idViewData.getSelectUserData(),thisPageTitle+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
				finish();
			}
		});
	}
	
	@Override
	protected void setPageTitle(String title) {
		
	}
	private void setUserData(){
		try {
			String pattern="***";
			String msidn=idViewData.getSelectMsisdn();
			// Keeps the first 4 and last 3 characters around "***", so 0912345678 becomes
			// 0912***678. A number shorter than 4 characters throws, and the field is left with
			// the empty encodeMsidn.
			encodeMsidn=msidn.substring(0, 4)+pattern+msidn.substring(msidn.length()-3, msidn.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		layout.phoneEditTextLayout.editText.setText(encodeMsidn);
	}
}
