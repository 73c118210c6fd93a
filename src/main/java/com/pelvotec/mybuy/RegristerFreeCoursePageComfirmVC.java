/*
 * Shows a confirmation page for a free lesson, filled from the page's parameter map, and sends the
 * booking when the user confirms. setLayoutAndData fills the views and attaches two listeners from
 * getClickListener. OK calls applyLesson, which trims paramterMap and posts the remaining entries
 * through MyBuyApiManager.applyFreeSessionReservation. On success it tries to add a calendar
 * event, then finishes with result 13, after a message dialog if the server sent a message. Cancel
 * asks for confirmation first, then finishes with result 13. On failure it sets result 13 and the
 * page stays open.
 */
package com.pelvotec.mybuy;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.pelvotec.mybuy.api.MyBuyApiManager;
import com.pelvotec.mybuy.layout.RegristerFreeCoursePageComfirmLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.GoogleCalendar;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegristerFreeCoursePageComfirmVC extends Base20Activity{

	public static final int OK_BTN = 0;
	public static final int CANCEL_BTN = 1;


	RegristerFreeCoursePageComfirmLayout layout;

	@Override
	protected void setLayoutAndData() {
		layout = new RegristerFreeCoursePageComfirmLayout(this, FETColor.MYBUY_TITLE_COLOR);
		setLayoutAndData(layout , 5 , 4);
		
		// Date must hold at least 5 characters and DateTime at least 9, or substring throws here,
		// so both keys must be present in the incoming parameters.
		layout.lessonName.setText(paramterMap.get("Location")+" "+paramterMap.get("Date").substring(0,5)+paramterMap.get("DateTime").substring(0,9)+paramterMap.get("Topic"));
		layout.lessonTime.setTitleText(HardCodeWording.FREELESSON_TIME);
		layout.lessonTime.setNoteText(paramterMap.get("Time") , FETColor.TEXTVIEW_COLOR);
		layout.lessonLocation.setTitleText(HardCodeWording.FREELESSON_LOCATION);
		// A null base URL makes each WebView render the parameter as an HTML string rather than
		// load it as an address.
		layout.storeNameText.loadDataWithBaseURL(null, paramterMap.get("StoreName"), "text/html", "utf-8", null);
		layout.storeAddressText.loadDataWithBaseURL(null, paramterMap.get("Address"), "text/html", "utf-8", null);
		layout.lessonIntro.setTitleText(HardCodeWording.FREELESSON_INTOR);
		layout.lessonMainText.loadDataWithBaseURL(null , paramterMap.get("Introduction"), "text/html", "utf-8" , null);
		layout.okBtnLayout.setOnClickListener(getClickListener(OK_BTN));
		layout.cancelBtnLayout.setOnClickListener(getClickListener(CANCEL_BTN));
		
		baseLayout.backButton.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
					finish();
			}
		});
		// Uses thisPageTitle as it is before this call; setPageTitle then replaces it with the
		// joined title.
		setPageTitle(paramterMap.get("Topic")+thisPageTitle);
	}
	
	
	/**
	 * Builds one listener per button; type is captured as final so each listener's switch sees
	 * only its own button constant.
	 */
	private View.OnClickListener getClickListener(final int type){
		View.OnClickListener listener = new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				switch (type) {
				case OK_BTN:
					// The event name is built from the current page title, so it already includes
					// the topic.
					EventTracker.track(selectUserData,thisPageTitle+"-"+HardCodeWording.REGISTER_LESSON + "-"+HardCodeWording.SUBMIT+HardCodeWording.EVENT_CLICK);
					applyLesson();
					break;
				case CANCEL_BTN:
					EventTracker.track(selectUserData,thisPageTitle+"-"+HardCodeWording.REGISTER_LESSON + "-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
					CustomDialog dialog = new CustomDialog(RegristerFreeCoursePageComfirmVC.this, "", HardCodeWording.DELETE_BOOKING_CONFIRM);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						
						@Override
						public void onclick(String witchBTN) {
							// Result code 13 tells the calling page that this page closed.
							setResult(13);
							finish();
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, null);
					dialog.showDialog();
					break;
				default:
					break;
				}
			}
		};
		return listener;
	}
	/**
	 * Removes keys in place on the shared paramterMap, so they are gone for the rest of this
	 * activity's life. Keys not removed here, such as Location, go into the request.
	 */
	final void applyLesson(){
		CustomProgressDialog.showProgressBar(RegristerFreeCoursePageComfirmVC.this); 
		// Drop the display-only entries before sending the reservation request
		paramterMap.remove("Time");
		paramterMap.remove("Introduction");
		paramterMap.remove("DateTime");
		paramterMap.remove("Date");
		paramterMap.remove("event");
		paramterMap.remove("StoreName");
		paramterMap.remove("Address");
		paramterMap.remove("Topic");
		paramterMap.remove("action");
		paramterMap.remove("target");
		
		MyBuyApiManager.applyFreeSessionReservation(this, paramterMap, new IApiDataState() {
			
			@Override
			public void onResult(boolean result , Object data) {
				// The progress bar is dismissed before branching, so it closes on both success and
				// failure.
				CustomProgressDialog.dismiss();
				if(result){
					FreeLesson tempFreeLesson = (FreeLesson)data;
					// The pattern has no separator between day and hour because the parsed text
					// joins getDate() in yyyy/MM/dd form directly to the first five characters of
					// getTime(), HH:mm.
					final DateFormat format = new SimpleDateFormat("yyyy/MM/ddHH:mm");
					Date tempTime;
					try {
						// A time shorter than five characters or text that does not parse skips
						// the calendar step. The booking result handling below still runs. The end
						// time adds 3600000 ms, which is 60 × 60 × 1000.
						tempTime = format.parse( tempFreeLesson.getDate() + tempFreeLesson.getTime().substring(0, 5));
						// Add a one-hour event to the calendar
						GoogleCalendar.inputEvent(RegristerFreeCoursePageComfirmVC.this, tempFreeLesson.getTopic() ,
								GoogleCalendar.getFreeCourseReservationDescription(tempFreeLesson.getDate()),
								tempTime.getTime() , tempTime.getTime()+3600000L);
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					// An empty message finishes at once; otherwise the page finishes only after
					// the message dialog's button is pressed.
					if(((FreeLesson)data).getMessage().length()==0){
						setResult(13);
						finish();
					}else
					CustomDialog.showConfirmDialog(RegristerFreeCoursePageComfirmVC.this, "", ((FreeLesson)data).getMessage(), new IDialogBack() {
					
						@Override
						public void onclick(String witchBTN) {
							setResult(13);
						finish();	
						}
					});
					
				}else{
					// The page is not finished here, so the user stays on the confirmation page.
					setResult(13);
				}
			}
		});

	}
	@Override
	protected void addOpenPageEvent() {}
	@Override
	protected void setPageTitle(String pageTitle) {
		// Stores the title, shows it in the tab bar, and tracks it as a page event.
		thisPageTitle = pageTitle;
		baseLayout.tabTitle.setText(thisPageTitle); 
		EventTracker.track(selectUserData,thisPageTitle);
	}

}
