/*
 * Books a service at a store. setLayoutAndData builds the form and, for a logged-in user,
 * pre-fills masked phone and name fields. It then calls callAPI, which asks for the services and
 * time slots that can be booked for the ivrCode passed in. On success, setDateSpinner and
 * setItemSpinner fill the pickers, and choosing a date fills the time picker. The OK button runs
 * checkData, builds the request from the fields, submits the booking, shows the server's message
 * and adds a one-hour calendar event.
 */
package com.pelvotec.myhelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.ReservableInfo;
import com.pelvotec.myhelp.layout.StoreServiceLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.GoogleCalendar;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

public class SearchNeStoreServiceVC extends Base20Activity {
	StoreServiceLayout layout;
	String storeName;
	String ivrCode;
	/**
	 * Set only in the success callback of callAPI; the spinner setup methods and the submit
	 * handler all read it.
	 */
	ReservableInfo reservableInfo;
	@Override
	protected void setLayoutAndData() {
		layout=new StoreServiceLayout(this,FETColor.MYHELP_TITLE_COLOR);
		setLayoutAndData(layout, 5, 3);
		ivrCode=paramterMap.get("ivrCode");
		storeName=paramterMap.get("storeName");
		setPageTitle(storeName+thisPageTitle);
		// The tags hold the same masked strings that are shown, so checkData and the submit
		// handler can tell whether the user left a pre-filled field unchanged.
		if(idViewData.isLogin()){
			layout.userDataEditTexts[0].setEditText(Tool.setHiddString(idViewData.getSelectMsisdn()));
			layout.userDataEditTexts[1].setEditText(Tool.setHiddNameString(selectUserData.getPayer_name()));
			layout.userDataEditTexts[2].setEditText(Tool.setHiddString(idViewData.getSelectMsisdn()));
			layout.userDataEditTexts[0].setTag(Tool.setHiddString(idViewData.getSelectMsisdn()));
			layout.userDataEditTexts[1].setTag(Tool.setHiddNameString(selectUserData.getPayer_name()));
			layout.userDataEditTexts[2].setTag(Tool.setHiddString(idViewData.getSelectMsisdn()));
		}
		callAPI();
		layout.okBtnLayout.setOnClickListener(new SingleClickListener(){

			@Override
			public void onSingleClick(View view) {
				EventTracker.sendEvent(selectUserData, thisPageTitle+"-"+layout.userDataSpinners[2].getSpinnerText()+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
				final String check=checkData();
				if(check.equals("ok")){
					final HashMap<String,String>parameter=new HashMap<String, String>();
					if(idViewData.isLogin()){
						// Text that still contains "*" is the untouched masked value, so the real
						// value from selectUserData is sent instead of the asterisks.
						if(layout.userDataEditTexts[2].getEditText().contains("*"))
							parameter.put("msisdn",selectUserData.getMsisdn());
						else
							parameter.put("msisdn",layout.userDataEditTexts[2].getEditText());
						if(layout.userDataEditTexts[1].getEditText().contains("*"))
							parameter.put("name",selectUserData.getPayer_name());
						else
							parameter.put("name",layout.userDataEditTexts[1].getEditText());
						if(layout.userDataEditTexts[0].getEditText().contains("*"))
							parameter.put("serviceMsisdn",selectUserData.getMsisdn());
						else
							parameter.put("serviceMsisdn",layout.userDataEditTexts[0].getEditText());
					}else{
						parameter.put("msisdn",layout.userDataEditTexts[2].getEditText());
						parameter.put("name",layout.userDataEditTexts[1].getEditText());
						parameter.put("serviceMsisdn",layout.userDataEditTexts[0].getEditText());
					}
					parameter.put("ivrCode",ivrCode);
					// Sends the date without slashes, e.g. text in the yyyy/MM/dd form becomes
					// yyyyMMdd.
					parameter.put("date",layout.userDataSpinners[0].getSpinnerText().replace("/",""));
					// Only the first five characters are sent, the HH:mm start time, e.g. a slot
					// text beginning "10:30" gives "10:30".
					parameter.put("time",layout.userDataSpinners[1].getSpinnerText().substring(0, 5));
					// The spinner shows the service's display name; availableServices maps that
					// name to the value sent as item.
					parameter.put("item",reservableInfo.getAvailableServices().get(layout.userDataSpinners[2].getSpinnerText()));
					CustomProgressDialog.showProgressBar(SearchNeStoreServiceVC.this);
					MyHelpApiManager.applyStoreServiceReservation(SearchNeStoreServiceVC.this, parameter, new IApiDataState() {
						
						@Override
						public void onResult(boolean succeed, Object data) {
							if(succeed){
								ApiResultMessage message=new ApiResultMessage();
								String str=(String)data;
								message=MessageParser.parserMessage(message,str);
								// The dialog appears only when the server message is non-empty,
								// and its button returns home; the calendar event below is added
								// either way.
								if(message.getMessage().length()>0)
									CustomDialog.showConfirmDialog(SearchNeStoreServiceVC.this, "",message.getMessage(),new IDialogBack() {
										
										@Override
										public void onclick(String value) {
											goHome();
										}
									});
								String description=GoogleCalendar.getStoreReservationDescription(layout.userDataSpinners[0].getSpinnerText(), storeName, layout.userDataSpinners[2].getSpinnerText());
								// The time zone is set on this formatter only, so this parse uses
								// Asia/Taipei without changing the process default.
								DateFormat format=new SimpleDateFormat("yyyy/MM/ddHH:mm");
								format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
								try {
									Date date=format.parse(layout.userDataSpinners[0].getSpinnerText()+layout.userDataSpinners[1].getSpinnerText().substring(0, 5));
									// The event ends 1000*60*60 = 3,600,000 ms, one hour, after
									// the parsed start.
									GoogleCalendar.inputEvent(SearchNeStoreServiceVC.this, "範例電信門市預約資訊",description, date.getTime(), date.getTime()+1000*60*60);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							// The progress dialog is dismissed on both success and failure.
							CustomProgressDialog.dismiss();
						}
					});
				}else
					CustomDialog.showConfirmDialog(SearchNeStoreServiceVC.this, "", check);
			}
			
		});
	}

	private void callAPI(){
		CustomProgressDialog.showProgressBar(SearchNeStoreServiceVC.this);
		HashMap<String,String>parameter=new HashMap<String, String>();
		parameter.put("ivrCode",ivrCode);
		MyHelpApiManager.queryAvailableStoreService(SearchNeStoreServiceVC.this, parameter, new IApiDataState(){

			@Override
			public void onResult(boolean succeed, Object dataObject) {
				CustomProgressDialog.dismiss();
				if(succeed){
					reservableInfo=(ReservableInfo)dataObject;
					// With no bookable services, the server's message is shown and the activity
					// closes when it is confirmed; otherwise the date and service pickers are
					// filled.
					if(reservableInfo.getAvailableServices().size()==0)
						CustomDialog.showConfirmDialog(SearchNeStoreServiceVC.this, "",reservableInfo.getMessage(),new IDialogBack() {
							
							@Override
							public void onclick(String value) {
								finish();
							}
						});
					else{
						setDateSpinner();
						setItemSpinner();
					}
				}
			}
			
		});
	}
	
	/**
	 * Fills the date spinner with the keys of availableTimes in the map's iteration order; each
	 * date key maps to its list of time slots.
	 */
	final void setDateSpinner(){
		String []dates=new String[reservableInfo.getAvailableTimes().size()];
		Iterator<Entry<String, ArrayList<String>>>iterator=reservableInfo.getAvailableTimes().entrySet().iterator();
		int i=0;
		while(iterator.hasNext()){
			dates[i]=iterator.next().getKey();
			i++;
		}
		layout.userDataSpinners[0].setItems(dates);
		layout.userDataSpinners[0].setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The slot list is looked up by the selected spinner text rather than by position,
				// so it follows whatever date string is shown.
				String []timeArray=new String[reservableInfo.getAvailableTimes().get(layout.userDataSpinners[0].getSpinnerText().toString()).size()];
				for(int i=0;i<timeArray.length;i++){
					timeArray[i]=reservableInfo.getAvailableTimes().get(layout.userDataSpinners[0].getSpinnerText().toString()).get(i);
				}
				layout.userDataSpinners[1].setItems(timeArray);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	final void setItemSpinner(){
		// One extra slot holds the "請選擇" placeholder at index 0, and checkData rejects the form
		// while it is still selected.
		String[]items=new String[reservableInfo.getAvailableServices().size()+1];
		items[0]="請選擇";
		int j=1;
		Iterator<Entry<String, String>>iterator=reservableInfo.getAvailableServices().entrySet().iterator();
		while(iterator.hasNext()){
			items[j]=iterator.next().getKey();
			j++;
		}
		layout.userDataSpinners[2].setItems(items);
	}
	
	// Returns "ok" when the input is valid, otherwise the message to show
	final String checkData(){
		// The checks run in order and the first failure sets the message; an empty result at the
		// end means every check passed.
		String checkFlag="";
		if(layout.userDataEditTexts[1].getEditText().trim().length()==0)
			checkFlag=HardCodeWording.NO_ANSWER;
		else if(layout.userDataEditTexts[2].getEditText().trim().length()==0)
			checkFlag=HardCodeWording.NO_ANSWER;
		else if(layout.userDataSpinners[2].getSpinnerText().equals("請選擇"))
			checkFlag=HardCodeWording.NO_ANSWER;
		else if(layout.userDataEditTexts[1].getEditText().contains("*")&&(String)layout.userDataEditTexts[1].getTag()!=null&&!layout.userDataEditTexts[1].getEditText().equals((String)layout.userDataEditTexts[1].getTag()))
			checkFlag=HardCodeWording.ENTER_NAME;	
		else{
			// The service phone is validated only when it differs from its masked tag. When logged
			// out the tag is null, so the field is always checked. Rules: digits and hyphens only;
			// it must start with 0 but not "0-"; numbers starting 09 must have no hyphen and
			// exactly 10 characters. E.g. "0912345678" passes, "0912-345678" fails the hyphen
			// rule, and an empty field fails the leading-0 rule.
			if(!layout.userDataEditTexts[0].getEditText().equals((String)layout.userDataEditTexts[0].getTag())){
				if(!layout.userDataEditTexts[0].getEditText().matches("^[0-9-]*$"))
					checkFlag="請重新輸入完整的電話號碼";
				else if(!layout.userDataEditTexts[0].getEditText().matches("^(0)[0-9-]*$")||layout.userDataEditTexts[0].getEditText().matches("^(0-)[0-9-]*$"))
					checkFlag="請重新輸入完整的電話號碼";
				else if(layout.userDataEditTexts[0].getEditText().matches("^(09)[0-9-]*$")){
					if(layout.userDataEditTexts[0].getEditText().contains("-"))
						checkFlag="電話欄位，如為行動電話，不可以使用非數字的符號";
					else if(layout.userDataEditTexts[0].getEditText().length()!=10)
						checkFlag="電話長度有誤";
				}
			}
			// The contact phone gets the same rules, checked only if the service phone passed.
			if(checkFlag.equals(""))
				if(!layout.userDataEditTexts[2].getEditText().equals((String)layout.userDataEditTexts[2].getTag())){
					if(!layout.userDataEditTexts[2].getEditText().matches("^[0-9-]*$"))
						checkFlag="請重新輸入完整的電話號碼";
					else if(!layout.userDataEditTexts[2].getEditText().matches("^(0)[0-9-]*$")||layout.userDataEditTexts[2].getEditText().matches("^(0-)[0-9-]*$"))
						checkFlag="請重新輸入完整的電話號碼";
					else if(layout.userDataEditTexts[2].getEditText().matches("^(09)[0-9-]*$")){
						if(layout.userDataEditTexts[2].getEditText().contains("-"))
							checkFlag="電話欄位，如為行動電話，不可以使用非數字的符號";
						else if(layout.userDataEditTexts[2].getEditText().length()!=10)
							checkFlag="電話長度有誤";
					}
				}
		}
		if(checkFlag.length()==0)
			checkFlag="ok";
		return checkFlag;
	}

	@Override
	protected void setPageTitle(String title) {
		// Besides setting the title, this sends the page-view tracking event; setLayoutAndData
		// calls it with the store name prefixed.
		thisPageTitle=title;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.sendEvent(selectUserData, thisPageTitle);
	}
	
	/**
	 * Left empty; the page-view event goes out from setPageTitle.
	 */
	@Override
	protected void addOpenPageEvent() {
		
	}

}
