/*
 * Shows a route page for one store inside a web view, loaded only once the user has agreed to be
 * located and a position was obtained. onCreate sets up the layout and title from the storeName
 * extra, then opens the consent dialog. The location only gates loading; the page shown is the
 * NeStore_route URL from the intent, not a URL built from the position. A missing position leads
 * to the settings screen, whose return is handled in onActivityResult, or to a dialog that closes
 * the page.
 */
package com.pelvotec.myhelp;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.FetLocation;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;

public class SearchNeStorePathVC extends InsideWebViewActivity {
	/**
	 * Filled from the NeStore_route extra in getLocationAfter.
	 */
	String routeUrl = "";
	Location location;
	/**
	 * Passed to setLayoutAndData in onCreate. Because it is a protected field with an initializer,
	 * a subclass can supply another value before onCreate reads it.
	 */
	protected int group = 3;

	/**
	 * Left empty because the layout is set up directly in onCreate.
	 */
	@Override
	protected void setLayoutAndData() {
	}

	private void callGetGPSDialog() {
		CustomDialog dialog = new CustomDialog(this, "", HardCodeWording.GPS_AGGREMENT);
		dialog.setCancelable(false);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String data) {
				EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + HardCodeWording.LOCATING + "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
				FetLocation lc = new FetLocation(SearchNeStorePathVC.this);
				// Unlike the store list page, only FetLocation is used here, with no Play services
				// client.
				location = lc.getLocation();
				
				if (location == null) {
					if (!Tool.isGPSEnabled(mContext)) {
						CustomDialog dialog = new CustomDialog(SearchNeStorePathVC.this, "", HardCodeWording.GPS_GET_FAILED_OPEN_GPS);
						dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
							@Override
							public void onclick(String data) {
								Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(callGPSSettingIntent, 23653);
							}
						});

						dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
							@Override
							public void onclick(String data) {
								finish();
							}
						});
						dialog.showDialog();
					} else 
						CustomDialog.showConfirmDialog(SearchNeStorePathVC.this, "", HardCodeWording.GPS_GET_FAILED, new IDialogBack() {
							@Override
							public void onclick(String data) {
								finish();
							}
						});
					// Returning here keeps the route page from loading without a position.
					return;
				}
				getLocationAfter();
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			
			@Override
			public void onclick(String data) {
				EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + HardCodeWording.LOCATING + "-"
						+ HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				finish();
				return;
			}
		});
		dialog.showDialog();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// returning from the location settings screen
		if (23653 == requestCode) {
			FetLocation l = new FetLocation(this);
			location = l.getLocation();
			if(location == null)
				CustomDialog.showConfirmDialog(this, "", HardCodeWording.GPS_GET_FAILED, new IDialogBack() {
					@Override
					public void onclick(String data) {
						finish();
					}
				});
			else getLocationAfter();
		}
	}
	
	/**
	 * If the intent has no extras, the NullPointerException is caught and a not-found dialog
	 * closes the page.
	 */
	final void getLocationAfter() {
		try {
			routeUrl = getIntent().getExtras().getString("NeStore_route");
			// htmlEncode escapes quotes and angle brackets, so a URL containing ' becomes &#39;
			// and cannot end the src attribute early.
			String m = "<HTML><BODY><iframe width='100%' height='100%' frameborder='0' style='border:0' src='" + TextUtils.htmlEncode(routeUrl) + "'></iframe></BODY></HTML>";
			webViewLayout.webView.loadData(m, "text/html", "UTF-8");
		}catch (Exception e) {
			CustomDialog message = new CustomDialog(SearchNeStorePathVC.this, "", "找不到資料");
			message.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
				@Override
				public void onclick(String data) {
					finish();
				}
			});
			message.showDialog();
		}
	}

	@Override
	protected void setPageTitle(String ettl) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, group);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		// The store name is prefixed to the existing title, so "Main St" and "Route" give "Main
		// StRoute", with no separator.
		String storeName = getIntent().getExtras().getString("storeName");
		thisPageTitle = storeName + thisPageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackEvent(selectUserData, thisPageTitle);
		
		callGetGPSDialog();
		webViewLayout.setMargin(webViewLayout.webView, -10, -10, -10, 0);
	}
}
