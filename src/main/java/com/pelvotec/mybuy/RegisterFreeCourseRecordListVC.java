/*
 * Lists a phone number's free-course reservations and lets the user cancel one. On creation it
 * queries reservations for a number taken from the intent extras or the parameter map, then shows
 * an empty message or fills a LessonAdapter. Clicking an item records its date and time in fields
 * and stores it as mLessonData, then asks for a name. A confirmed name triggers the cancel API.
 * Its listener removes the matching calendar event, drops the item from the shared list, and
 * refreshes the view.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.FreeLessonInfo;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.layout.LookintoRegisterReserveListLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.GoogleCalendar;
import com.pelvotec.utils.TransTime;
import com.ixroria.adapter.LessonAdapter;
import com.ixroria.adapter.LessonClickListener;
import com.ixroria.keys.IntentKeys;
import com.ixroria.event.EventTracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** 
 * 取消後參數需要 mLessonData.getdataOid();
 */
public class RegisterFreeCourseRecordListVC extends Base20Activity {


	/**
	 * Shared between the query callback, the item click handler and the cancel callback;
	 * mLessonData and the date/time strings must be set by a click before a cancel is sent.
	 */
	LookintoRegisterReserveListLayout layout = null;
	FreeLessonInfo freeLessonInfo;
	ArrayList<FreeLessonInfo.FreeLesson> freeLessonDatas =null;
	FreeLessonInfo.FreeLesson mLessonData = null;
	
	/**
	 * Passed unchanged to cancelReservation.
	 */
	private int bookingType = 1;
	String dateString = "";		//日期
	String timeString ="";		//時間
	final int LAYOUT_TYPE = 5;
	final int THEME = 4;
	
	@Override
	protected void setPageTitle(String pageTitle) {
		
	}

	@Override
	protected void setLayoutAndData() {

		// Without extras the page closes immediately and no query is made.
		Bundle b =getIntent().getExtras();
		if(b == null){
			finish();
			return;
		}
		layout = new LookintoRegisterReserveListLayout(this);
		String phoneNumber = b.getString(IntentKeys.PHONE_NUMBER);
		// An empty or missing extra falls back to the "phoneNumber" entry of the parameter map.
		callInquireAPI(TextUtils.isEmpty(phoneNumber)?paramterMap.get("phoneNumber") : phoneNumber);
		
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}

	LessonAdapter lessonAdapter =null;
	/**
	 * 取消報名
	 * */
	final void callAPI(String name){
		// Sends msisdn from the parameter map, the trimmed name, and the selected item's dataOid.
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("msisdn", paramterMap.get("msisdn"));
		map.put("name", name.trim());
		map.put("dataOid", mLessonData.getdataOid());
		MyHelpApiManager.cancelReservation(this, map , getApiListener(), bookingType);
	}
	/**
	 * 查詢
	 * */
	private void callInquireAPI(String msisdn) {
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("msisdn", msisdn);
		MyHelpApiManager.inqueryFreeSessionReservation(this, map,
				getFreeSessionReservationListener());
	}
	

	/**取消报名监听*/
	private IApiDataState getApiListener(){
		return new IApiDataState() {
			
			@Override
			public void onResult(boolean isSucess, Object obj) {
				if(isSucess){
					//如果成功就更新畫面.
					//1.刪除google行程
					DateFormat dateFormat= new SimpleDateFormat("yyyy/MM/dd" + "HH:mm");
					try {
						Date date=dateFormat.parse(dateString + timeString.substring(0, 5));
						GoogleCalendar.deleteFreeCourseReservationEvent(RegisterFreeCourseRecordListVC.this,
								mLessonData.getTopic(),mLessonData.getDate(),date.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					//2.找到对应项目 删除关于他的 并更新畫面
					freeLessonDatas.remove(mLessonData);
					if(freeLessonDatas.size() == 0){
						layout.emptyTextView.setText(HardCodeWording.NO_BOOKING_LESSON);
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.inquireListView.setVisibility(View.GONE);
					}else{
						layout.emptyTextView.setVisibility(View.GONE);
						layout.inquireListView.setVisibility(View.VISIBLE);
					}
					lessonAdapter.notifyDataSetChanged();
				}
				// The progress bar is dismissed whether the call succeeded or not.
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	/**查詢监听*/
	private IApiDataState getFreeSessionReservationListener() {
		return new IApiDataState() {
			@Override
			public void onResult(boolean isSucess, Object obj) {
				if (isSucess) {
					// On success the result object is cast to FreeLessonInfo; its list becomes the
					// data the adapter and cancel callback share.
					freeLessonInfo = (FreeLessonInfo) obj;
					freeLessonDatas = freeLessonInfo.getFreeLessonDatas();
					if (freeLessonDatas.size() == 0) {
						layout.emptyTextView.setText(HardCodeWording.NO_BOOKING_LESSON);
						layout.emptyTextView.setVisibility(View.VISIBLE);
						layout.inquireListView.setVisibility(View.GONE);
					}else{
						layout.emptyTextView.setVisibility(View.GONE);
						layout.inquireListView.setVisibility(View.VISIBLE);
						// The adapter is built only when there is at least one reservation.
						setAdapter();						
					}
				}
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	final void setAdapter() {
		lessonAdapter = new LessonAdapter(this, freeLessonDatas);
		setLayoutRemindAndService(layout, freeLessonInfo);
		layout.inquireListView.setAdapter(lessonAdapter);
		lessonAdapter.setOnItemClickListener(new LessonClickListener() {
			@Override
			public void onClick(FreeLessonInfo.FreeLesson data) {
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle + "-" + 
						data.getTopic() + "-" +
						HardCodeWording.INQUIREBOOK_CANCEL_SIGN_UP + 
						HardCodeWording.EVENT_CLICK);
				
				//解析失敗時仍繼續
				try {
					// Keeps the first 10 characters of the date and the first 5 of the time; these
					// same fields later build the calendar lookup.
					dateString = data.getDate().substring(0, 10);		// 日期
					timeString = data.getTime().substring(0, 5);		// 時間

					// A lesson past its cancel time shows a notice and returns before mLessonData
					// changes.
					if(TransTime.isOutOfTime(dateString,timeString)){
						CustomDialog.showConfirmDialog(RegisterFreeCourseRecordListVC.this, "",HardCodeWording.LESSON_CANCEL_UNABLE);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Set before the dialog so callAPI sends this item's dataOid.
				mLessonData = data;
				showEnterNameDialog();
			}
		});

	}

	/**輸入姓名以取消報名*/
	final void showEnterNameDialog(){
		CustomDialog dialog = new CustomDialog(RegisterFreeCourseRecordListVC.this, "", HardCodeWording.ENTER_NAME);
		dialog.enableEditText();
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
			
			@Override
			public void onclick(String editText) {
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle + "-" + 
						HardCodeWording.INQUIREBOOK_CANCEL_SIGN_UP + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
				// A blank name shows a prompt and no request is sent.
				if (editText.trim().equals("")) {
					CustomDialog.showConfirmDialog(RegisterFreeCourseRecordListVC.this, "", HardCodeWording.NO_ANSWER);
				} else {
					callAPI(editText);
				}
			}
		});
		// The cancel button only records a tracking event.
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			@Override
			public void onclick(String editText) {
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle + "-" + 
						HardCodeWording.INQUIREBOOK_CANCEL_SIGN_UP + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
			}
		});
		dialog.showDialog();
	}

}
