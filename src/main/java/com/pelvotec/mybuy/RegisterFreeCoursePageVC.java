/*
 * Shows the details of one free course from the page's parameter map and collects a name and phone
 * number to sign up for it. setLayoutAndData fills the views, pre-fills masked user details when
 * logged in, and attaches three click handlers built by getBTNListener. The submit handler
 * validates input through checkData. It then writes the real name and number back into the
 * parameter map and moves to the confirmation page.
 */
package com.pelvotec.mybuy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.layout.RegisterFreeCoursePageLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class RegisterFreeCoursePageVC extends Base20Activity {
	/**
	 * Type codes passed to getBTNListener; each selects one branch of its switch.
	 */
	static final int RULE_BTN=0,OK_BTN=1, MAP_BTN=2;
	/**
	 * Keys read from the parameter map that this page receives.
	 */
	static final String IvrCode="IvrCode", SessionId ="SessionId" , 
			Topic ="Topic" ,Date="Date" , DateTime="DateTime", Location  = "Location",
			Time = "Time", StoreName  = "StoreName" ;
	static final String Address = "Address",  Introduction = "Introduction", Quota = "Quota" ;

	RegisterFreeCoursePageLayout layout;
	
	@Override
	protected void setPageTitle(String pageTitle) {
		this.thisPageTitle = pageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.track(selectUserData, thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {

		layout = new RegisterFreeCoursePageLayout(this, FETColor.MYBUY_TITLE_COLOR);
		setLayoutAndData(layout, 5, 4);
		// The title joins Location, a space, the first 5 characters of Date, the first 9 of
		// DateTime, and Topic with no separators. Date must have at least 5 characters and
		// DateTime at least 9, or substring throws.
		layout.lessonName.setText(paramterMap.get(Location) + " " 
				+ paramterMap.get(Date).substring(0, 5) 
				+ paramterMap.get(DateTime).substring(0, 9) + paramterMap.get(Topic));
		layout.lessonTime.setTitleText(HardCodeWording.FREELESSON_TIME);
		layout.lessonTime.setNoteText(paramterMap.get(Time), FETColor.TEXTVIEW_COLOR);
		layout.lessonLocation.setTitleText(HardCodeWording.FREELESSON_LOCATION);
		// These fields are rendered as HTML with no base URL, so markup in the values is laid out
		// rather than shown as text.
		layout.storeNameText.loadDataWithBaseURL(null, paramterMap.get(StoreName), "text/html", "utf-8", null);
		layout.storeAddressText.loadDataWithBaseURL(null, paramterMap.get(Address), "text/html", "utf-8", null);
		layout.lessonIntro.setTitleText(HardCodeWording.FREELESSON_INTOR);
		layout.lessonMainText.loadDataWithBaseURL(null, paramterMap.get(Introduction), "text/html", "utf-8", null);
		layout.lessonQuota.setTitleText(HardCodeWording.FREELESSON_OPEN_PEOPLE);
		layout.lessonQuota.setNoteText(paramterMap.get(Quota) + HardCodeWording.FREELESSON_PEOPLE, FETColor.TEXTVIEW_COLOR);
		// All three handlers come from the same factory and differ only by the type code.
		layout.ruleView.setOnClickListener(getBTNListener(RULE_BTN));
		layout.locationImage.setOnClickListener(getBTNListener(MAP_BTN));
		layout.okBtnLayout.setOnClickListener(getBTNListener(OK_BTN));
		
		//填入已登入資訊
		if (idViewData.isLogin()) {
			// Fields are pre-filled with masked values; the submit handler treats a "*" in the
			// text as a sign the user did not edit them.
			layout.userName.setEditText(Tool.setHiddNameString(selectUserData.getPayer_name()));
			layout.userPhone.setEditText(Tool.setHiddString(idViewData.getSelectMsisdn()));
			layout.userName.setTag(Tool.setHiddNameString(selectUserData.getPayer_name()));
			layout.userPhone.setTag(Tool.setHiddString(idViewData.getSelectMsisdn()));
		}
		// Runs last so thisPageTitle already holds its inherited value; the new title is Topic
		// followed by that value, and setPageTitle also sends a tracking event.
		setPageTitle(paramterMap.get(Topic) + thisPageTitle);
	}
	//取得按鈕監聽
		private View.OnClickListener getBTNListener(final int type) {
			return new SingleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					switch (type) {
					case RULE_BTN:
						Uri uri = Uri.parse("http://www.carrier.example/cs/Satellite/Portal/Privacy#note08");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
						break;
					case OK_BTN:
						String checkString = RegisterFreeCoursePageVC.this.checkData();
						if(checkString.equals("ok")){
							// Removes "target" before the map is forwarded as the confirmation
							// page's parameters.
							paramterMap.remove("target");
							if (idViewData.isLogin()) {
								// A masked number still containing "*" is swapped for the stored
								// real msisdn; anything the user typed is sent as-is.
								if (layout.userPhone.getEditText().contains("*")) {
									paramterMap.put("msisdn",selectUserData.getMsisdn());
								}else {
									paramterMap.put("msisdn", layout.userPhone.getEditText());
								}
								if (layout.userName.getEditText().contains("*")) {
									paramterMap.put("name",selectUserData.getPayer_name());
								}else {
									paramterMap.put("name", layout.userName.getEditText());
								}
							}else {//非登入資料情況
								paramterMap.put("msisdn", layout.userPhone.getEditText());
								paramterMap.put("name", layout.userName.getEditText());
							}
							// Passes the whole parameter map, including the added msisdn and name,
							// to the confirmation page.
							String reloadUrl = PageTransManager.buildTransURL("changeview",thisPageTitle + "-"+ HardCodeWording.SUBMIT + 
									HardCodeWording.EVENT_CLICK, "RegristerFreeCoursePageComfirmVC", paramterMap);
							PageTransManager.toTrans(RegisterFreeCoursePageVC.this, idViewData, reloadUrl);
							
						}else{
							CustomDialog.showConfirmDialog(RegisterFreeCoursePageVC.this,"", checkString);
						}
						break;
					case MAP_BTN:
						// The store page gets a fresh map holding only the course code and topic.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ivrCode", paramterMap.get(IvrCode));
						map.put("Topic", paramterMap.get(Topic));
						String reloadUrl = PageTransManager.buildTransURL("changeview",thisPageTitle + "-門市內容-Click", "RegristerFreeCoursePageStoreContentVC", map);
						PageTransManager.toTrans(RegisterFreeCoursePageVC.this, idViewData, reloadUrl);
						break;

					default:
						break;
					}
				}
			};

		}
		//檢查資料
		final String checkData() {

			// A blank or whitespace-only name fails first; otherwise the result of the phone check
			// is returned, and the caller proceeds only when it equals "ok".
			if (layout.userName.getEditText().trim().length() == 0) {
				return HardCodeWording.NO_ANSWER;
			}
			return Tool.checkCellPhone(layout.userPhone.getEditText(), layout.userPhone,
					false);
		}

		@Override
		protected void addOpenPageEvent() {
			//do nothing 
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Closes this page when a child returns request code 10 with result 13; super still
			// runs in every case.
			if(requestCode == 10 && resultCode == 13){
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

}
