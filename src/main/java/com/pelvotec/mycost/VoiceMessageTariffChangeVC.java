/*
 * Lets the user switch the voice-message tariff. Setup puts a placeholder entry into the
 * changeable list, shows the current tariff, builds a disabled spinner and then inquires the
 * ordered tariff. Only when no ordered tariff has a name does it inquire the changeable tariffs,
 * append them after the placeholder and rebuild the spinner as enabled. Confirming a real
 * selection opens a password or ID dialog, and alphanumeric input sends the change with the offer
 * code at the selected index. One listener factory tells the three calls apart by flag and keeps
 * the progress bar shown across the two chained inquiries.
 */
package com.pelvotec.mycost;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.mycost.api.ChangeableTariffInfo;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.OrderedTariffInfo;
import com.pelvotec.mycost.layout.TariffChangeLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class VoiceMessageTariffChangeVC extends Base20Activity  {

	public static final String TAG = "VoiceMessageTariffChangeVC";
	
	TariffChangeLayout layout;
	OrderedTariffInfo orderedTariffInfo = new OrderedTariffInfo();
	ChangeableTariffInfo changeableTariffInfo = new ChangeableTariffInfo();
	
	/**
	 * This is the spinner position and an index into both the name list and the offer-code list,
	 * and 0 is the placeholder.
	 */
	int select = 0;
	/**
	 * These flags tell getListener which call a result belongs to.
	 */
	final int INQUIRE_ORDERED_TARIFF = 0;
	final int INQUIRE_CHANGEABLE_TARIFF = 1;
	final int CHANGE_TARIFF = 2;
	
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;
	
	@Override
	protected void setLayoutAndData() {
		
		layout = new TariffChangeLayout(this);
		changeableTariffInfo = new ChangeableTariffInfo();

		// The prompt name and the empty code are added together so that both lists stay aligned by
		// index, with position 0 meaning nothing chosen.
		changeableTariffInfo.getChangeableRateNameList().add(HardCodeWording.SELECT_TARIFF);
		changeableTariffInfo.getOfferCodeList().add("");
		setCurrentTariffInfo();
		setChangeableTariffInfo();
		
		callAPIInquireOrderedVoiceTariff();
		
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}
	
	final int spinnerFontSize=30;
	
	final void setChangeableTariffInfo(){
		ArrayAdapter<String> spinnerArrayAdapter ;
		// A size of 1 or less means only the placeholder is present, so the spinner is dimmed and
		// OK is disabled.
		if(changeableTariffInfo.getChangeableRateNameList().size()<=1){
			spinnerArrayAdapter = new ArrayAdapter<String>(
					this, 
					R.layout.support_simple_spinner_dropdown_item2,
					changeableTariffInfo.getChangeableRateNameList()){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v =super.getView(position, convertView, parent);
					((TextView) v).setGravity(Gravity.CENTER);
					((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(VoiceMessageTariffChangeVC.this,spinnerFontSize));
					return v;
				};
			};
			layout.tariffList.setAdapter(spinnerArrayAdapter);
			layout.tariffList.setClickable(false);
			// An alpha of 100 out of 255 dims the spinner background to show that it is inactive.
			layout.tariffList.getBackground().setAlpha(100);
			layout.okBTN.setClickable(false);
			layout.okBTN.setBTNDisable();
		} else {
			spinnerArrayAdapter = new ArrayAdapter<String>(
					this, 
					R.layout.support_simple_spinner_dropdown_item,
					changeableTariffInfo.getChangeableRateNameList()) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v =super.getView(position, convertView, parent);
					((TextView) v).setGravity(Gravity.CENTER);
					((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(VoiceMessageTariffChangeVC.this,spinnerFontSize));
					return v;
				}
			};
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			layout.tariffList.setAdapter(spinnerArrayAdapter);
			
			layout.tariffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					TeltatroLog.d(TAG,"onItemSelected index="+position);
					select = position;
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});  
			
			layout.tariffList.setClickable(true);
			// The full alpha undoes the dimming set in the other branch.
			layout.tariffList.getBackground().setAlpha(255);
			layout.okBTN.setClickable(true);
			layout.okBTN.setBTNEnable();
			
			layout.okBTN.setOnClickListener(new SingleClickListener() {
	
				@Override
				public void onSingleClick(View v) {
					
					EventTracker.track(idViewData.getSelectUserData(),
							thisPageTitle
							+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
					
					// Position 0 is the placeholder, so only a real tariff opens the dialog.
					if(select>0){
						showIdDialog();
					} else {
						CustomDialog.showConfirmDialog(VoiceMessageTariffChangeVC.this, null,
								HardCodeWording.NO_SELECT_TARIFF);
					}
				}
			});// onCLick
		}
		
	}
	
	private void setCurrentTariffInfo(){
		String rate_name = selectUserData.getVoice_rate_name();
		// A null or empty voice rate name is shown as NO_APPLY.
		if(rate_name==null||rate_name.length()==0){
			layout.currentTariffTextLayout.setContentString(HardCodeWording.NO_APPLY);
		} else {
			layout.currentTariffTextLayout.setContentString(rate_name);
		}
	}
	
	final void showIdDialog(){
		String tempString=HardCodeWording.CHECK_PASSWORD;
		// For the "rocId" password type the dialog asks for the ID instead of the password.
		if(selectUserData.getPassword_type().equals("rocId")){
			tempString = HardCodeWording.CHECK_ID;
		}
		CustomDialog dialog = new CustomDialog(this, "", tempString);
		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
			
			@Override
			public void onclick(String inputString) {
				
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle
						+"-"+ changeableTariffInfo.getChangeableRateNameList().get(select)
						+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
				
				// Input is checked in order: empty input first, then non-alphanumeric input, and
				// only input that passes both reaches the change call.
				if(inputString.length()==0){// empty
					CustomDialog.showConfirmDialog(VoiceMessageTariffChangeVC.this, "", HardCodeWording.CHECK_NULL);
				} else if(!inputString.matches("^[A-Za-z0-9]+$")){ // not alphanumeric
					CustomDialog.showConfirmDialog(VoiceMessageTariffChangeVC.this, "", HardCodeWording.CHECK_FORMAT);
				} else {
					callAPIChangeVoiceTariff(inputString);
				}
			}
		});
		
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			
			@Override
			public void onclick(String inputString) {
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle
						+"-"+changeableTariffInfo.getChangeableRateNameList().get(select)
						+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
			}
		});
		dialog.showDialog();
	}
	
	final void callAPIChangeVoiceTariff(String wmPassword){
		CustomProgressDialog.showProgressBar(this);
		
		HashMap<String, String> map = idViewData.getApiParamsMap(this,false);
		map.put("wmPassword", wmPassword);
		// The current offer code is sent along with the offer code of the selected tariff, both
		// taken by the same select index.
		map.put("voiceRateplan.offerCode", selectUserData.getVoice_offer_code());
		map.put("newRatePlanCode", changeableTariffInfo.getOfferCodeList().get(select));
		MyCostApiManager.changeVoiceTariff(this, map, getListener(CHANGE_TARIFF));
	}
	
	final void callAPIInquireChangeableVoiceTariff(){
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> map = idViewData.getApiParamsMap(this,false);
		
		map.put("voiceRateplan.offerCode", selectUserData.getVoice_offer_code());
		
		MyCostApiManager.inqueryChangeableVoiceTariff(this, map, getListener(INQUIRE_CHANGEABLE_TARIFF));
	}
	
	private void callAPIInquireOrderedVoiceTariff(){
		CustomProgressDialog.showProgressBar(this);
		MyCostApiManager.inqueryOrderedVoiceTariff(this, idViewData.getApiParamsMap(this, false), getListener(INQUIRE_ORDERED_TARIFF));
	}
	
	/**
	 * Each call gets its own listener; flagType picks which branch handles the data, and failures
	 * fall through to the final dismiss.
	 */
	private ApiManager.IApiDataState getListener(final int flagType){
		return new ApiManager.IApiDataState() {
			
			@Override
			public void onResult(boolean isSucess, Object data) {
				if(isSucess){
					if(flagType==INQUIRE_ORDERED_TARIFF){
						orderedTariffInfo=(OrderedTariffInfo)data;
						setLayoutRemindAndService(layout, orderedTariffInfo);
						setOrderedTariffInfo();
						// With no named ordered tariff, a change is allowed, so the changeable
						// tariffs are fetched next.
						if(orderedTariffInfo.getRateName()==null || orderedTariffInfo.getRateName().length()==0){
							// the next inquiry keeps the progress bar shown
							callAPIInquireChangeableVoiceTariff();
							return;
						} else {
							// An ordered tariff exists, so the list holds only the placeholder and
							// the spinner and OK button stay disabled.
							setChangeableTariffInfo();
						}
					} else if(INQUIRE_CHANGEABLE_TARIFF==flagType){
						ChangeableTariffInfo tempInfo = (ChangeableTariffInfo)data;
						// The new entries follow the placeholder: tariffs A and B with codes a and
						// b give names [prompt, A, B] and codes ["", a, b], so position 2 sends b.
						changeableTariffInfo.getChangeableRateNameList().addAll(tempInfo.getChangeableRateNameList());
						changeableTariffInfo.getOfferCodeList().addAll(tempInfo.getOfferCodeList());
						setChangeableTariffInfo();
					} else if(CHANGE_TARIFF==flagType){
						final String jsonString = (String) data;
		    			ApiResultMessage result = MessageParser.parserMessage(
		    				new ApiResultMessage(), jsonString);
		    			// An empty message shows no dialog, so the page stays open; otherwise
		    			// closing the dialog goes home.
		    			if(result.getMessage().length()>0){
		    				CustomDialog.showConfirmDialog(VoiceMessageTariffChangeVC.this, "", result.getMessage(),
		    						new IDialogBack() {
												
												@Override
												public void onclick(String inputString) {
													goHome();
												}
											});
		    			}
		    			CustomProgressDialog.dismiss();
		    			// Returning here skips the shared dismiss below, so it runs only once.
		    			return;
					}
				}
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	final void setOrderedTariffInfo(){
		// A null or empty ordered rate name is shown as NONE.
		if(orderedTariffInfo.getRateName()!=null
				&&orderedTariffInfo.getRateName().length()!=0){
			layout.orderedTariffTextLayout.setContentString(orderedTariffInfo.getRateName());
		} else {
			layout.orderedTariffTextLayout.setContentString(HardCodeWording.NONE);
		}
	}

	@Override
	protected void setPageTitle(String thisPageTitle) {
	}

}
