/*
 * Shows a customer-service page with two call rows. Each tap logs an event and opens a
 * confirmation dialog, and confirming starts a phone call to that row's tel URI. setLayoutAndData
 * builds the layout and passes it to the base activity with layout type 5 and the theme colour,
 * then attaches the listeners; setOnClick reads layout fields, so it must run after the layout
 * exists.
 */
package com.pelvotec.myhelp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.layout.CustomerServiceLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

public class ContactCustomerServiceVC extends Base20Activity {
	
	protected CustomerServiceLayout layout;
	
	/**
	 * Theme value passed to the base activity's setLayoutAndData; it is public, so other code can
	 * read or change it before the layout is built.
	 */
	public int themeColor = 3;

	@Override
	protected void setPageTitle(String thisPageTitle) {
		//no use
	}
	
	private void setOnClick(){
		
		layout.call123Layout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(selectUserData , thisPageTitle + "-123專線-撥號-Click");
				// The title is empty and the question text comes from HardCodeWording. The right
				// button confirms and the left cancels, and each logs its own event.
				CustomDialog dialog = new CustomDialog(mContext, "" , HardCodeWording.CUSTOMER_SERVICE_ISCALL);
				dialog.setRightButton(HardCodeWording.CONFIRM , new IDialogBack() {
					
					@Override
					public void onclick(String arrowMessage) {
						EventTracker.trackEvent(selectUserData , thisPageTitle + "-123專線-撥號-確認-Click");
						Uri uri = Uri.parse("tel:123");
		                // ACTION_CALL dials at once, without the system dialer asking first, so
		                // the dialog above is the only confirmation step; Android requires the
		                // CALL_PHONE permission for this intent.
		                Intent it = new Intent(Intent.ACTION_CALL, uri);
		                startActivity(it);
					}
				});
				dialog.setLeftButton(HardCodeWording.CANCEL , new IDialogBack() {
					
					@Override
					public void onclick(String arrowMessage) {
						EventTracker.trackEvent(selectUserData , thisPageTitle + "-123專線-撥號-取消-Click");
					}
				});
				dialog.showDialog();
			}
		});
		
		// Same flow as the row above; only the event labels and the dialled URI differ.
		layout.call4495123Layout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(selectUserData , thisPageTitle + "-5550123專線-撥號-Click");
				CustomDialog dialog = new CustomDialog(mContext, "" , HardCodeWording.CUSTOMER_SERVICE_ISCALL);
				dialog.setRightButton(HardCodeWording.CONFIRM , new IDialogBack() {
					
					@Override
					public void onclick(String arrowMessage) {
						EventTracker.trackEvent(selectUserData , thisPageTitle + "-5550123專線-撥號-確認-Click");
						Uri uri = Uri.parse("tel:+88625550123");
		                Intent it = new Intent(Intent.ACTION_CALL, uri);
		                startActivity(it);
					}
				});
				dialog.setLeftButton(HardCodeWording.CANCEL , new IDialogBack() {
					
					@Override
					public void onclick(String arrowMessage) {
						EventTracker.trackEvent(selectUserData , thisPageTitle + "-5550123專線-撥號-取消-Click");
					}
				});
				dialog.showDialog();
			}
		});
		
	}

	@Override
	protected void setLayoutAndData() {
		layout = new CustomerServiceLayout(this);
		setLayoutAndData(layout, 5, themeColor);
		// Runs last because the listeners are attached to views of the layout created above.
		setOnClick();
	}
	
}
