/*
 * Lists the user's store service reservations and lets them cancel one. setLayoutAndData reads the
 * phone number from the intent extras and requests the list. The list listener keeps the result in
 * storeInfo and stores, then builds the adapter. Tapping an entry either shows a notice or asks
 * for a name and sends the cancellation. On success, the cancel listener deletes the calendar
 * event, removes the entry from stores and refreshes the adapter. mStoreData, dateString and
 * timeString carry the tapped entry from the click to the cancel listener, so they are set before
 * callAPI runs.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.myhelp.layout.LookintoRegisterReserveListLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.GoogleCalendar;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.TransTime;
import com.ixroria.adapter.OnStoreClickListener;
import com.ixroria.adapter.StoreReservationAdapter;
import com.ixroria.keys.IntentKeys;
import com.ixroria.event.EventTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * 查詢預約資料列表
 */
public class LookntoResgisteRewerveInfoListVC extends Base20Activity {

	LookintoRegisterReserveListLayout layout = null;
	StoreInfo storeInfo;
	/**
	 * Rows shown by storeAdapter: replaced on each successful inquiry, and shrunk in place by the
	 * cancel listener before it calls notifyDataSetChanged.
	 */
	ArrayList<Store> stores = null;
	/**
	 * Entry picked in the click listener; callAPI reads its reservation id and the cancel listener
	 * removes it from stores, so it must be assigned first.
	 */
	Store mStoreData = null;

	/**
	 * Passed unchanged to cancelReservation; nothing in this class assigns it, so it stays 0.
	 */
	private int bookingType = 0;

	/**
	 * Holds the first 10 characters of the tapped reservation's date, used both for the
	 * out-of-time check and for the calendar event lookup.
	 */
	String dateString = "";//預約日期
	String timeString = "";//預約時間
	
	private String msisdnString = "";

	StoreReservationAdapter storeAdapter = null;

	// Layout Type, Theme
	final int LAYOUT_TYPE = 5;
	final int THEME = 3;

	/**
	 * 取消預約
	 */
	final void callAPI(String name) {
		// The progress bar shown here is dismissed by the cancel listener on success and on
		// failure alike.
		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> apiParams = new HashMap<String, String>();
		apiParams.put("msisdn", msisdnString);
		apiParams.put("name", name.trim());
		// Depends on mStoreData having been set by the click listener before the dialog's confirm
		// button led here.
		apiParams.put("id", mStoreData.getReservationData().getId());

		MyHelpApiManager.cancelReservation(this, apiParams, getApiListener(),
				bookingType);

	}

	/**
	 * 查詢預約
	 */
	private void callInquireAPI(String msisdn) {
		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> apiParams = new HashMap<String, String>();
		apiParams.put("msisdn", msisdn);

		MyHelpApiManager.inqueryStoreServiceReservation(this, apiParams,
				getStoreServiceReservationListener());
	}

	private ApiManager.IApiDataState getApiListener() {
		// 取消預約Listener
		return new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean isResultSuccess, Object apiData) {

				if (isResultSuccess) {

					// The pattern has no gap between day and hour because the 10-character date
					// and the 5-character time are joined directly, giving a 15-character string
					// such as yyyy/MM/dd followed by HH:mm; it parses only if dateString uses
					// slashes.
					SimpleDateFormat sdFormat = new SimpleDateFormat(
							"yyyy/MM/ddHH:mm");

					Date fromDate;
					try {

						fromDate = sdFormat.parse(dateString + timeString.substring(0, 5));
						GoogleCalendar.deleteStoreReservationEvent(LookntoResgisteRewerveInfoListVC.this, dateString, mStoreData.getStoreName(), mStoreData.getReservationData().getItem(), fromDate.getTime());
					}catch(ParseException e){
						e.printStackTrace();
					}

					stores.remove(mStoreData);

					// Cancelling the last reservation swaps the list for the empty-state message,
					// the same display the inquiry listener uses for an empty result.
					if (stores.size() == 0) {
						layout.emptyTextView.setText(HardCodeWording.NO_BOOKING_STORE);
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.inquireListView.setVisibility(View.GONE);
					}else{
						layout.emptyTextView.setVisibility(View.GONE);
						layout.inquireListView.setVisibility(View.VISIBLE);
					}

					storeAdapter.notifyDataSetChanged();

				}
				// Runs whether or not the cancellation succeeded, so the progress bar never stays
				// up.
				CustomProgressDialog.dismiss();
			}
		};
	}

	private ApiManager.IApiDataState getStoreServiceReservationListener() {
		// 查詢預約Listener
		return new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean isResultSuccess, Object apiData) {

				if (isResultSuccess) {

					storeInfo = (StoreInfo) apiData;

					stores = storeInfo.getStores();

					// An empty result shows the message without calling setAdapter, so
					// storeAdapter is only created when there is at least one row.
					if(stores.size() == 0){
						layout.emptyTextView.setText(HardCodeWording.NO_BOOKING_STORE);
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.inquireListView.setVisibility(View.GONE);
					}else{
						layout.emptyTextView.setVisibility(View.GONE);
						layout.inquireListView.setVisibility(View.VISIBLE);
						setAdapter();
					}
				}
				CustomProgressDialog.dismiss();
			}
		};
	}

	/**
	 * Called after each successful non-empty inquiry: builds a fresh adapter over stores, fills
	 * the remind and service areas from storeInfo, and attaches the cancel click handling.
	 */
	final void setAdapter() {

		storeAdapter = new StoreReservationAdapter(LookntoResgisteRewerveInfoListVC.this, stores);

		setLayoutRemindAndService(layout, storeInfo);

		layout.inquireListView.setAdapter(storeAdapter);
		
		storeAdapter.setOnStoreClickListener(new OnStoreClickListener() {

			@Override
			public void onClick(Store store) {
				
				
				EventTracker.logEvent(idViewData.getSelectUserData(), HardCodeWording.INQUIRE_ORDER_INFO + "-" +
						HardCodeWording.I_WANT_CANCEL + HardCodeWording.EVENT_CLICK);

				// The substrings assume the date has at least 10 characters and the time at least
				// 5.
				dateString = store.getReservationData().getDate().substring(0, 10);
				timeString = store.getReservationData().getTime().substring(0, 5);
				try {
					// A slot that TransTime reports as out of time gets a notice and returns
					// before mStoreData is set, so no cancellation can start.
					if(TransTime.isOutOfTime(dateString, timeString)){
						CustomDialog.showConfirmDialog(LookntoResgisteRewerveInfoListVC.this, "", HardCodeWording.BOOKING_CANCEL_UNABLE);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mStoreData = store;
				showEnterNameDialog();
			}
		});

		TeltatroLog.i(TAG, "setAdapter End");
	}
	
	/**
	 * Confirm with input that is blank after trimming shows a notice and sends nothing; any other
	 * input goes to callAPI, which trims it again. Cancel only logs the event.
	 */
	final void showEnterNameDialog(){
		
		CustomDialog customDialog = new CustomDialog(LookntoResgisteRewerveInfoListVC.this,
				"", HardCodeWording.ENTER_NAME);
		customDialog.enableEditText();
		customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
			@Override
			public void onclick(String str) {
				EventTracker.logEvent(idViewData.getSelectUserData(), HardCodeWording.INQUIRE_ORDER_INFO + "-" + 
						HardCodeWording.I_WANT_CANCEL + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
				if(str.trim().equals("")){
					CustomDialog.showConfirmDialog(LookntoResgisteRewerveInfoListVC.this, "", HardCodeWording.NO_ANSWER);
				}else{
					
					callAPI(str);
				}
			}
		});
		customDialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
			@Override
			public void onclick(String str) {
				EventTracker.logEvent(idViewData.getSelectUserData(), HardCodeWording.INQUIRE_ORDER_INFO + "-" + 
						HardCodeWording.I_WANT_CANCEL + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
			}
		});
		customDialog.showDialog();
	}

	@Override
	protected void setLayoutAndData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no phone number to query, so the screen closes without building
		// a layout.
		if (bundle == null) {

			finish();
		} else {
			layout = new LookintoRegisterReserveListLayout(this);
			msisdnString = bundle.getString(IntentKeys.MSISDN);

			// The request is sent before the layout is attached, but layout is already assigned,
			// so the listener can update its views when the result arrives.
			callInquireAPI(msisdnString); 
			setLayoutAndData(layout, LAYOUT_TYPE, THEME);

		}

	}

	@Override
	protected void setPageTitle(String title) {

	}
}
