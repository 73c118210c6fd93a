/*
 * Shows stores near the device's position after the user agrees to be located. setLayoutAndData
 * builds the layout and opens a consent dialog. On confirm, the location comes from the Play
 * services client when available, otherwise from FetLocation. A null result either sends the user
 * to the location settings screen or shows a failure dialog that closes the page. Returning from
 * settings (request code 23653) retries through onActivityResult, and only a non-null location
 * reaches callAPI, which fills the list and wires each row to the store detail page.
 */
package com.pelvotec.myhelp;

import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.layout.SearchNeStoreListViewLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.FetLocation;
import com.pelvotec.utils.FetLocationClient;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixroria.adapter.StoreListAdapter;
import com.ixroria.adapter.StoreClickListener;
import com.ixroria.event.EventTracker;
import com.pelvotec.pagetools.PageTransManager;

import java.util.HashMap;

public class SearchNeStoreListVC extends Base20Activity {
	
	public static String TAG = SearchNeStoreListVC.class.getSimpleName();
	/**
	 * Created in setLayoutAndData before the consent dialog opens, so the title view and list
	 * exist by the time callAPI's result arrives.
	 */
	SearchNeStoreListViewLayout layout;
	StoreListAdapter adapter;
	/**
	 * Written by the consent dialog or onActivityResult and read by callAPI, which dereferences
	 * it, so it must be non-null before callAPI runs.
	 */
	Location location;

	@Override
	protected void setPageTitle(String ettl) {
	}

	/**
	 * Sends the location's longitude and latitude as decimal strings. The progress bar is
	 * dismissed on every result, but a failed state leaves the list unchanged with no message.
	 */
	final void callAPI() {
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("longitude", String.valueOf(location.getLongitude()));
		map.put("latitude", String.valueOf(location.getLatitude()));
		MyHelpApiManager.queryStoreLocation(this, map, new IApiDataState() {
			
			@Override
			public void onResult(boolean state, Object data) {
				CustomProgressDialog.dismiss();
				if(state){
					StoreInfo info = (StoreInfo) data;
					// A new adapter is built on every successful call, replacing any earlier list
					// contents.
					adapter = new StoreListAdapter(SearchNeStoreListVC.this, info.getStores(), 3);
					// The search range from the response is appended with a "km" suffix, so a
					// range of 3 ends the title with "3km".
					layout.titleView.setText(HardCodeWording.QUERY_NESTROE_TITLE + info.getSearchRange() + "km");
					
					layout.neStoreList.setAdapter(adapter);
					adapter.setOnItemClickListener(new StoreClickListener() {
						
						@Override
						public void onclick(StoreInfo.Store store) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("ivrCode", store.getIvrCode());
							// The event label is the page title, a dash and the store name plus
							// the click suffix. The store's ivrCode travels as a parameter to
							// SearchNeStoreContentVC.
							String url = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + store.getStoreName() + HardCodeWording.EVENT_CLICK, "SearchNeStoreContentVC", map);
							PageTransManager.toTrans(SearchNeStoreListVC.this, idViewData, url);
						}
					});
				}
			}
		});
	}
	
	/**
	 * The dialog cannot be cancelled, so the page only proceeds through one of its two buttons.
	 */
	private void callGetGPSDialog() {
		CustomDialog dialog = new CustomDialog(this, "", HardCodeWording.GPS_AGGREMENT);
		dialog.setCancelable(false);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String data) {
				EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + HardCodeWording.LOCATING + "-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(SearchNeStoreListVC.this) == ConnectionResult.SUCCESS) {
					TeltatroLog.i(TAG, "Google Play services is available.");
					location = FetLocationClient.getInstance().getLastLocation();
				}else{
					TeltatroLog.i(TAG, "Google Play services is NOT available.");
					FetLocation l = new FetLocation(SearchNeStoreListVC.this);
					location = l.getLocation();
				}
				
				// With no position, a disabled GPS leads to the settings offer, while an enabled
				// GPS with no fix leads to a failure dialog that closes the page.
				if (location == null) {
					if (!Tool.isGPSEnabled(mContext)) {
						CustomDialog dialog = new CustomDialog(SearchNeStoreListVC.this, "", HardCodeWording.GPS_GET_FAILED_OPEN_GPS);
						dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
							@Override
							public void onclick(String data) {
								Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// The request code 23653 must match the check in onActivityResult,
								// or the retry after returning from settings never runs.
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
						CustomDialog.showConfirmDialog(SearchNeStoreListVC.this, "", HardCodeWording.GPS_GET_FAILED, new IDialogBack() {
							@Override
							public void onclick(String data) {
								finish();
							}
						});
					// Stops here so callAPI is never reached with a null location.
					return;
				}
				callAPI();
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			
			@Override
			public void onclick(String data) {
				// Records the refusal before closing, because the page cannot work without a
				// location.
				EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + HardCodeWording.LOCATING + "-"
						+ HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				finish();
				return;
			}
		});
		dialog.showDialog();
	}

	@Override
	protected void setLayoutAndData() {
		layout = new SearchNeStoreListViewLayout(this);
		setLayoutAndData(layout, 5, 3);
		
		callGetGPSDialog();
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
			else
				callAPI();
		}
	}
	

}
