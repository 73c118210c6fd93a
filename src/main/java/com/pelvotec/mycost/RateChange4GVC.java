/*
 * Runs a screen that shows the subscriber's current and already-ordered tariffs and lets them pick
 * a new 4G tariff, either as a voice plan plus a data plan or as one combined vd plan.
 * setLayoutAndData builds the layout, puts a prompt entry at index 0 of each changeable list,
 * wires the buttons and starts two inquiries. Their results come back through getListener
 * callbacks that fill the lists and rebuild the spinners. Spinner positions go into voiceSelect,
 * dataSelect and vdSelect, and selectVdGroupFlag chooses which group the OK button checks. A
 * passing choice opens showIdDialog, and callAPIChange4gTariff then submits the change and shows
 * the returned message.
 */
package com.pelvotec.mycost;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.mycost.api.Changeable4GTariffInfo;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.RatePlan;
import com.pelvotec.mycost.layout.RateChange4GLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RateChange4GVC extends Base20Activity {

	public static final String TAG = "RateChange4GVC";
	
	/**
	 * Request kinds passed to getListener, which uses them to pick how onResult reads its payload;
	 * onResult also compares against the literals 1 and 2 for the last two.
	 */
	final int
		INQUIRE_CURRENT_TARIFF			= 0,
		INQUIRE_CHANGEABLE_TARIFF		= 1,
		CHANGE_TARIFF					= 2;
	
	RateChange4GLayout layout;
	
	/**
	 * Start empty so the size checks in setCurrentTariffInfo and setOrderedTariffInfo work before
	 * any result arrives; the callbacks replace them with the lists returned by the API.
	 */
	List<RatePlan> currentRatePlans			= new ArrayList<RatePlan>();
	List<RatePlan> orderedRatePlans			= new ArrayList<RatePlan>();
	/**
	 * Index 0 of each list is the prompt entry added by initChangeableRatePlan, so real plans
	 * start at index 1. A selection of 0 means nothing chosen, and a list of size 1 holds no real
	 * plan.
	 */
	List<RatePlan> changeableVoiceRatePlans	= new ArrayList<RatePlan>();
	List<RatePlan> changeableDataRatePlans	= new ArrayList<RatePlan>();
	List<RatePlan> changeableVdRatePlans	= new ArrayList<RatePlan>();
	/**
	 * Replaced from the changeable-tariff response; when it equals HardCodeWording.Y, the OK
	 * button rejects a choice whose rate is below contractRate.
	 */
	String checkHigher					= "N";
	
	/**
	 * Spinner positions in the matching changeable lists, written by the item-selected listeners;
	 * 0 is the prompt entry.
	 */
	int 
		voiceSelect		= 0,
		dataSelect		= 0,
		vdSelect		= 0;
	
	/**
	 * False means the voice+data group is active and true means the vd group; set by the two group
	 * buttons.
	 */
	boolean
		selectVdGroupFlag = false;
	
	/**
	 * Rate parsed from the changeable-tariff response, compared with the selected plans' rate when
	 * checkHigher is Y.
	 */
	int
		contractRate	= 0;
	/**
	 * LAYOUT_TYPE and THEME go to the base setLayoutAndData; spinnerFontSize sets the text size in
	 * each spinner adapter's getView.
	 */
	final int
		LAYOUT_TYPE		= 5,
		THEME			= 5,
		contentFontSize	= 27,
		spinnerFontSize	= 30;
	
	@Override
	protected void setPageTitle(String title) {
	}

	@Override
	protected void setLayoutAndData() {
		
		layout = new RateChange4GLayout(this);
		
		// Prompt entries are added before any inquiry runs, so real plans from the response are
		// appended after index 0.
		initChangeableRatePlan();
		
		setBtnClickListener();
		setRatePlanGroupClickListener();
		
		// Each inquiry shows the progress bar and passes its own listener, so the two results are
		// handled by different branches of onResult.
		callAPIInquireCurrentTariff();
		callAPIInquireChangeableTariff();
		
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		callMessage(layout);
	}
	
	/**
	 * 各資費清單的第一項加入提示訊息
	 */
	private void initChangeableRatePlan(){
		RatePlan plan = new RatePlan();
		plan.setRateName(HardCodeWording.SELECT_TARIFF_VOICE);
		changeableVoiceRatePlans.add(plan);
		
		plan = new RatePlan();
		plan.setRateName(HardCodeWording.SELECT_TARIFF_DATA);
		changeableDataRatePlans.add(plan);

		plan = new RatePlan();
		plan.setRateName(HardCodeWording.SELECT_TARIFF);
		changeableVdRatePlans.add(plan);
	}
	
	/**
	 * Used when ordered plans already exist: each spinner gets a one-item adapter holding only its
	 * prompt, with no drop-down resource. The spinners, both group buttons and OK are made
	 * unclickable, and their backgrounds are dimmed to alpha 100 of 255.
	 */
	final void disableChangeableTariffInfo(){

		List<String> itemList = new ArrayList<String>();
    	itemList.add(changeableVoiceRatePlans.get(0).getRateName());
		
		ArrayAdapter<String> voiceAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_selected_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				// Centres and sizes only the collapsed spinner view; drop-down rows come from
				// getDropDownView, which is not overridden.
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		layout.tariffListVoice.setAdapter(voiceAdapter);
		layout.tariffListVoice.setClickable(false);
		layout.tariffListVoice.getBackground().setAlpha(100);
		
		itemList = new ArrayList<String>();
    	itemList.add(changeableDataRatePlans.get(0).getRateName());
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_selected_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		layout.tariffListData.setAdapter(dataAdapter);
		layout.tariffListData.setClickable(false);
		layout.tariffListData.getBackground().setAlpha(100);
		
		itemList = new ArrayList<String>();
    	itemList.add(changeableVdRatePlans.get(0).getRateName());
		ArrayAdapter<String> vdAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_selected_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		layout.tariffListVd.setAdapter(vdAdapter);
		layout.tariffListVd.setClickable(false);
		layout.tariffListVd.getBackground().setAlpha(100);
		
		/**
		 * 語音/數據按鈕
		 */
		layout.voiceDataTariffBtnImage.setClickable(false);
		layout.voiceDataTariffBtnImage.getBackground().setAlpha(100);	
		// Greys the group labels as well, so the dimmed buttons also look inactive.
		layout.voiceDataTariffBtnString.setTextColor(Color.parseColor("#A9A9A9"));	
		
		/**
		 * 4G按鈕
		 */
		layout.fourGTariffBtnImage.setClickable(false);
		layout.fourGTariffBtnImage.getBackground().setAlpha(100);	
		layout.fourGTariffBtnString.setTextColor(Color.parseColor("#A9A9A9"));	
		
		layout.okBtn.setClickable(false);
		// OK is blocked twice: setClickable stops clicks, and setBTNDisable changes the button's
		// own disabled state.
		layout.okBtn.setBTNDisable();
	
	}
	
	/**
	 * One callback factory serves all three requests, and typeId chooses the branch. If tf is
	 * false, no branch runs and only the progress bar is dismissed. The changeable-tariff branch
	 * also ends at that final dismiss. The current-tariff and change branches return before
	 * reaching it.
	 */
	private IApiDataState getListener(final int typeId){
		return new IApiDataState(){

			@Override
			public void onResult(boolean tf, Object obj) {
				
				if(tf){
					
					if(typeId == INQUIRE_CURRENT_TARIFF){
						// The payload is cast to the type expected for this request. The spinners
						// are rebuilt here too, from whatever the changeable lists hold at this
						// point.
						currentRatePlans = (List<RatePlan>)obj;
						setCurrentTariffInfo();
						setChangeableTariffInfo();
						return;
						
					}else if(1 == typeId){
						Changeable4GTariffInfo dump = (Changeable4GTariffInfo)obj;
						// String.matches needs the whole string to be digits, so "1399" gives 1399
						// while "" or "1,399" give 0. A digit string beyond int range would make
						// Integer.valueOf throw.
						if(dump.getContractRate().matches("[0-9]+")){
							contractRate = Integer.valueOf(dump.getContractRate());						
						}else{
							contractRate = 0;						
						}
						orderedRatePlans = dump.getOrderedRatePlans();
						// With no ordered plans, each changeable plan is sorted by rate type into
						// the voice, data or vd list, after the prompt. A plan of any other type
						// is dropped. checkHigher is only updated on this path.
						if(orderedRatePlans.size()<=0){
							for(RatePlan plan : dump.getChangeableRatePlans()){
								if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_VOICE)){
									changeableVoiceRatePlans.add(plan);
								}else if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_DATA)){
									changeableDataRatePlans.add(plan);
								}else if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_VD)){
									changeableVdRatePlans.add(plan);
								}
							}
							checkHigher = dump.getCheckHigher();
							setChangeableTariffInfo();
						}else{
							// With ordered plans, the changeable lists keep only their prompts and
							// the whole selection area is disabled.
							disableChangeableTariffInfo();
						}
						
						// Runs on both paths, so the ordered section always reflects this
						// response.
						setOrderedTariffInfo();
						
					}else{
						if(2 == typeId){
							String message = (String)obj;
							ApiResultMessage xml = MessageParser.parserMessage(
									new ApiResultMessage(), message);
							
							// An empty message shows no dialog and only dismisses the progress
							// bar. Otherwise, closing the confirm dialog leaves for the home page.
							if(xml.getMessage().length()>0){
								CustomDialog.showConfirmDialog(
										RateChange4GVC.this, 
										"", 
										xml.getMessage(), 
										new IDialogBack() {
											
											@Override
											public void onclick(String data) {
												goHome();
											}
										});
							}
							
							CustomProgressDialog.dismiss();
						}
						return;
					}
				}
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	/**
	 * Joins formatted names with newlines. Voice plans are put in front and others are added at
	 * the end, so voice names come first, in reverse order among themselves. Example: [data D,
	 * voice V, vd X] gives "D", then "V\nD", then "V\nD\nX".
	 */
	private String getRateNameChain(List<RatePlan> ratePlans){
		
		String rateNameChain = "";
		
		for(int i = 0; i < ratePlans.size(); i++){
			
			String name = RatePlan.getFormattedRateName(ratePlans.get(i));
			
			if(ratePlans.get(i).getRateType().equals(HardCodeWording.RATE_TYPE_VOICE)){
				if(!rateNameChain.equals("")){
					rateNameChain = name + "\n" + rateNameChain;
				}else{
					rateNameChain = name;
				}
				
				continue;
			}else{
				if(!rateNameChain.equals("")){
					rateNameChain = rateNameChain + "\n";
				}
				rateNameChain = rateNameChain + name;
			}
		}
		
		return rateNameChain;
	}
	
	/**
	 * 兩組資費的每一筆offerCode都相同時才視為相同
	 */
	final boolean isSameRates(List<RatePlan> ratePlansA, List<RatePlan> ratePlansB){
		// Starts true only for a non-empty A. Every plan in A is then compared with every plan in
		// B, and any offer-code mismatch gives false. With the one-plan B used by the OK button,
		// A=[X] and B=[X] give true, while A=[X,Y] fails at Y. An empty B leaves the result equal
		// to A being non-empty.
		boolean tf = ratePlansA.size() > 0;
		
		for(RatePlan a : ratePlansA){

			TeltatroLog.i(TAG, "ratePlansA=" + a.getOfferCode());
			
			for(RatePlan b : ratePlansB){
				
				TeltatroLog.i(TAG, "ratePlansB=" + b.getOfferCode());
				
				if(!a.getOfferCode().equals(b.getOfferCode())){
					tf = false;
					break;
				}
				
			}
			
			if(!tf){
				break;				
			}	
			
		}
		
		return tf;
	}
	
	/**
	 * 比對目前資費與所選的語音+數據資費, 不論順序
	 */
	final boolean isSameRatesVpD(List<RatePlan> ratePlansA, List<RatePlan> ratePlansB){
		
		boolean 
			tf1 = false,
			tf2 = false;
		
		// B must hold at least two plans because B.get(1) is read. tf1 is set when A[0] matches
		// either B entry, and tf2 when A[1] does. So A=[D,V] and B=[V,D] give true, an A of one
		// plan gives false, and entries of A after the second are ignored.
		if(ratePlansA.size() <= 0){
			return false;
		}
		if(ratePlansA.get(0).getOfferCode().equals(ratePlansB.get(0).getOfferCode())){
			tf1 = true;
		}
		if(ratePlansA.get(0).getOfferCode().equals(ratePlansB.get(1).getOfferCode())){
			tf1 = true;
		}
			
		if(ratePlansA.size() >= 2){
			if(ratePlansA.get(1).getOfferCode().equals(ratePlansB.get(0).getOfferCode())){
				tf2 = true;
			}
			if(ratePlansA.size() >= 2){
				if(ratePlansA.get(1).getOfferCode().equals(ratePlansB.get(1).getOfferCode())){
					tf2 = true;
				}				
			}
		}
		

		return tf1 && tf2;
		
		
	}
	
	private void setBtnClickListener(){
		// Opens the "Rate4GExplanationVC" page through PageTransManager, with a transition URL
		// built from "changeview", a label joining the page title, the explanation wording and the
		// click wording, and that page name.
		layout.fourGTariffExplainBtn.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				PageTransManager.toTrans(RateChange4GVC.this, 
						idViewData, 
						PageTransManager.buildTransURL(
								"changeview",
								thisPageTitle+
								"-"+
								HardCodeWording.FOUR_G_TARIFF_EXPLANATION+
								HardCodeWording.EVENT_CLICK, 
								"Rate4GExplanationVC"));
			}
		});
	
	}
	
	/**
	 * Called after each inquiry result, so the adapters and listeners are replaced each time with
	 * the current list contents. Unlike the disabled version, these adapters use the clickable
	 * item layout and a drop-down resource.
	 */
	final void setChangeableTariffInfo(){
		List<String> itemList = new ArrayList<String>();
		
		for(RatePlan plan : changeableVoiceRatePlans){
			itemList.add(plan.getRateName());
		}
		
		ArrayAdapter<String> voiceAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		voiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.tariffListVoice.setAdapter(voiceAdapter);
		layout.tariffListVoice.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				voiceSelect = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		itemList = new ArrayList<String>();
		for(RatePlan plan : changeableDataRatePlans){
			itemList.add(plan.getRateName());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.tariffListData.setAdapter(dataAdapter);
		layout.tariffListData.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				dataSelect = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		itemList = new ArrayList<String>();
		for(RatePlan plan : changeableVdRatePlans){
			itemList.add(plan.getRateName());
		}
		ArrayAdapter<String> vdAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, itemList) {
			
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
					
				View view = super.getView(position, convertView, parent);
				((TextView)view).setGravity(Gravity.CENTER);
				((TextView)view).setTextSize(TextFitSize.setTextSizeFitSp(RateChange4GVC.this, spinnerFontSize));
				
				return view;
			}			
		};
		vdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.tariffListVd.setAdapter(vdAdapter);
		layout.tariffListVd.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				vdSelect = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		// The OK listener is reset on every rebuild. It reads the selection fields and flag when
		// clicked, not when it is set.
		layout.okBtn.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				
				EventTracker.trackEvent(idViewData.getSelectUserData(), 
						thisPageTitle+
						"-"+
						HardCodeWording.CONFIRM+
						HardCodeWording.EVENT_CLICK);
				
				if(selectVdGroupFlag){
					// The vd path needs a real plan (index above 0). It then applies the
					// lower-rate check and the same-plan check, and only a choice that passes both
					// opens the ID dialog.
					if(vdSelect > 0){
						
						int selectContractRate = changeableVdRatePlans.get(vdSelect).getRate();
						// Example: with checkHigher Y, contractRate 999 and a plan rate of 599,
						// the lower-rate warning is shown and nothing is submitted.
						if(checkHigher.equals(HardCodeWording.Y) &&
								selectContractRate < contractRate){
							CustomDialog.showConfirmDialog(
									RateChange4GVC.this, 
									null, 
									HardCodeWording.LOWER_RATE_WARNING);						
						}else{

							List<RatePlan> selectPlans = new ArrayList<RatePlan>();
							selectPlans.add(changeableVdRatePlans.get(vdSelect));

							if(isSameRates(currentRatePlans, selectPlans)){
								CustomDialog.showConfirmDialog(
										RateChange4GVC.this, 
										null, 
										HardCodeWording.SAME_RATE_WARNING);
							}else{
								showIdDialog();				
							}							
						}

					}else{
						CustomDialog.showConfirmDialog(
								RateChange4GVC.this, 
								null, 
								HardCodeWording.NO_SELECT_TARIFF);						
					}
					
				}else{
														
					if(voiceSelect > 0 && dataSelect > 0){

						// The contract comparison uses the sum of both rates. For example, voice
						// 300 plus data 400 gives 700, which is below a contractRate of 999, so
						// the warning is shown when checkHigher is Y.
						int selectContractRate = 
								+changeableVoiceRatePlans.get(voiceSelect).getRate()
								+changeableDataRatePlans.get(dataSelect).getRate();

						if(checkHigher.equals(HardCodeWording.Y) &&
								selectContractRate < contractRate){
							CustomDialog.showConfirmDialog(
									RateChange4GVC.this, 
									null, 
									HardCodeWording.LOWER_RATE_WARNING);						
						}else{

							List<RatePlan> selectPlans = new ArrayList<RatePlan>();
							selectPlans.add(changeableVoiceRatePlans.get(voiceSelect));
							selectPlans.add(changeableDataRatePlans.get(dataSelect));

							// The selection list always holds two plans here, as isSameRatesVpD
							// requires.
							if(isSameRatesVpD(currentRatePlans, selectPlans)){
								CustomDialog.showConfirmDialog(
										RateChange4GVC.this, 
										null, 
										HardCodeWording.SAME_RATE_WARNING);
							}else{
								showIdDialog();				
							}							
						}
						
					}else{
						// Names the missing half when only one of the two spinners has a real
						// plan.
						if( voiceSelect <= 0
								&& dataSelect > 0 ){
							
							CustomDialog.showConfirmDialog(
									RateChange4GVC.this, 
									null, 
									HardCodeWording.SELECT_TARIFF_VOICE);
							
						}else{
							
							if(voiceSelect > 0
									&& dataSelect <= 0){
								
								CustomDialog.showConfirmDialog(
										RateChange4GVC.this, 
										null, 
										HardCodeWording.SELECT_TARIFF_DATA);
								
							}else{
								
								//未選任何資費時
								CustomDialog.showConfirmDialog(
										RateChange4GVC.this, 
										null, 
										HardCodeWording.NO_SELECT_TARIFF);
			
							}
						}
					}					
				}

			}
		});	
		// Reapplies clickability for the active group now that the list sizes may have changed.
		setRatePlanGroup();
	}
	
	final void setCurrentTariffInfo(){
		// With no current plans, the section shows the NO_APPLY wording and hides the list text.
		if(currentRatePlans.size()>0){
			layout.currentTariffListTextView.setVisibility(View.VISIBLE);
			layout.currentTariffListTextView.setText(getRateNameChain(currentRatePlans));		
		}else{
			layout.currentTariffTextLayout.setContentString(HardCodeWording.NO_APPLY);
			layout.currentTariffListTextView.setVisibility(View.GONE);	
		}
	}
	
	final void setOrderedTariffInfo(){
		if(orderedRatePlans.size() > 0){
			layout.orderedTariffListTextView.setVisibility(View.VISIBLE);
			layout.orderedTariffListTextView.setText(getRateNameChain(orderedRatePlans));
		}else{
			layout.orderedTariffTextLayout.setContentString(HardCodeWording.NONE);
			layout.orderedTariffListTextView.setVisibility(View.GONE);
		}
	}
	
	final void setRatePlanGroup(){
		//依所選的資費群組(語音/數據 或 4G)設定可點選的清單與確認按鈕
		if(selectVdGroupFlag){
			
			layout.tariffListVoice.setClickable(false);
			layout.tariffListData.setClickable(false);
			// Size 1 means only the prompt, so with no vd plans both the list and OK stay
			// disabled.
			if(changeableVdRatePlans.size() <= 1){
				layout.tariffListVd.setClickable(false);
				layout.okBtn.setClickable(false);
				return;
			}
			layout.tariffListVd.setClickable(true);
			
		}else{
			
			layout.tariffListVd.setClickable(false);
			if(changeableVoiceRatePlans.size() <= 1){
				layout.tariffListVoice.setClickable(false);				
			}else{
				layout.tariffListVoice.setClickable(true);				
			}
			if(changeableDataRatePlans.size() <= 1){
				layout.tariffListData.setClickable(false);				
			}else{
				layout.tariffListData.setClickable(true);				
			}
			// OK stays enabled when just one of the two lists has plans, and the click handler
			// then reports the missing selection.
			if(changeableVoiceRatePlans.size() <= 1 &&
					changeableDataRatePlans.size() <= 1){
				layout.okBtn.setClickable(false);
				return;
			}
		}
		layout.okBtn.setClickable(true);
	}
	
	private void setRatePlanGroupClickListener(){
		// The two buttons mark the active group by swapping blue and white backgrounds and then
		// reapply clickability. Selections made in the other group are kept, but the OK handler
		// ignores them.
		layout.voiceDataTariffBtnImage.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				selectVdGroupFlag = false;
				layout.voiceDataTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(
						mContext, R.drawable.btnbox_blue));	
				layout.fourGTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(
						mContext, R.drawable.btnbox_white));	
				setRatePlanGroup();
			}
		});
		layout.fourGTariffBtnImage.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				selectVdGroupFlag = true;
				layout.voiceDataTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(
						mContext, R.drawable.btnbox_white));	
				layout.fourGTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(
						mContext, R.drawable.btnbox_blue));	
				setRatePlanGroup();
			}
		});

	}
	
	final void showIdDialog(){
		String userIdStr = "";
		// The prompt asks for the ID when the password type is "rocId", and for the password
		// otherwise; the entry is masked in both cases.
		if(selectUserData.getPassword_type().equals("rocId")){
			userIdStr = HardCodeWording.CHECK_ID;
		}else{
			userIdStr = HardCodeWording.CHECK_PASSWORD;
		}
		CustomDialog dialog = new CustomDialog(
				RateChange4GVC.this, 
				"",
				userIdStr);	
		
		dialog.enableEditText();								
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(
			HardCodeWording.CONFIRM, 
			new IDialogBack() {
				
				@Override
				public void onclick(String data) {
					
					// The logged names are read at the selected positions, which the OK handler
					// has already checked to be above 0 before opening this dialog.
					if(!selectVdGroupFlag){
						EventTracker.trackEvent(idViewData.getSelectUserData(),
							thisPageTitle+
							"-"+
							changeableVoiceRatePlans.get(voiceSelect).getRateName()+
							"-"+
							changeableDataRatePlans.get(dataSelect).getRateName()+
							"-"+
							HardCodeWording.CONFIRM+
							HardCodeWording.EVENT_CLICK);						
					}else{
						EventTracker.trackEvent(idViewData.getSelectUserData(),
							thisPageTitle+
							"-"+
							changeableVdRatePlans.get(vdSelect).getRateName()+
							"-"+
							HardCodeWording.CONFIRM+
							HardCodeWording.EVENT_CLICK);						
					}

					if(data.length()==0){
						CustomDialog.showConfirmDialog(
								RateChange4GVC.this, 
								"", 
								HardCodeWording.CHECK_NULL);
					}else{
						
						// Only a non-empty string made entirely of ASCII letters and digits is
						// submitted; anything else shows the format warning and the dialog's input
						// is not sent.
						if(data.matches("^[A-Za-z0-9]+$")){

							callAPIChange4gTariff(data);		
							
						}else{
							CustomDialog.showConfirmDialog(
									RateChange4GVC.this, 
									"",
									HardCodeWording.CHECK_FORMAT);							
						}
					}
					
				}
			});
		
		dialog.setLeftButton(
			HardCodeWording.CANCEL, 
			new IDialogBack() {
				
				@Override
				public void onclick(String data) {
					// Cancel only logs the event; no request is made.
					if(!selectVdGroupFlag){
						EventTracker.trackEvent(idViewData.getSelectUserData(),
							thisPageTitle+
							"-"+
							changeableVoiceRatePlans.get(voiceSelect).getRateName()+
							"-"+
							changeableDataRatePlans.get(dataSelect).getRateName()+
							"-"+
							HardCodeWording.CANCEL+
							HardCodeWording.EVENT_CLICK);		
					}else{
						EventTracker.trackEvent(idViewData.getSelectUserData(),
							thisPageTitle+
							"-"+
							changeableVdRatePlans.get(vdSelect).getRateName()+
							"-"+
							HardCodeWording.CANCEL+
							HardCodeWording.EVENT_CLICK);		
					}
				}
			});
		dialog.showDialog();	
	}
	
	final void callAPIChange4gTariff(String userId){
		// The progress bar shown here is dismissed by the change branch of onResult or, when tf is
		// false, by the final dismiss in that callback.
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> apiParamsMap =
			idViewData.getApiParamsMap(RateChange4GVC.this, false);
		// The text typed in the ID dialog is sent as "wmPassword", whichever prompt was shown.
		apiParamsMap.put("wmPassword", userId);
		// vdSelect is not checked here, because the OK handler only reaches this path after
		// confirming vdSelect is above 0.
		if(selectVdGroupFlag){
			apiParamsMap.put(
					"vdRateplanOfferCode", 
					changeableVdRatePlans.get(vdSelect).getOfferCode());
		
		}else{
			
			//第0項為提示訊息, 故把選項為0的情況排除
			if(voiceSelect > 0){
				apiParamsMap.put(
						"voiceRateplanOfferCode", 
						changeableVoiceRatePlans.get(voiceSelect).getOfferCode());
			}
			if(dataSelect > 0){
				apiParamsMap.put(
						"dataRateplanOfferCode", 
						changeableDataRatePlans.get(dataSelect).getOfferCode());
				}
		}
		
		MyCostApiManager.updateChangeableRate(
				RateChange4GVC.this, 
				apiParamsMap, 
				getListener(CHANGE_TARIFF));
	}
	
	private void callAPIInquireChangeableTariff(){
		CustomProgressDialog.showProgressBar(this);
		// Each inquiry builds a fresh parameter map from idViewData, so values added for the
		// change request do not carry over.
		MyCostApiManager.queryChangeableRate(
				RateChange4GVC.this, 
				idViewData.getApiParamsMap(RateChange4GVC.this, false), 
				getListener(INQUIRE_CHANGEABLE_TARIFF));
	}

	private void callAPIInquireCurrentTariff(){
		CustomProgressDialog.showProgressBar(this);
		MyCostApiManager.inqueryCurrentTariff(
				RateChange4GVC.this, 
				idViewData.getApiParamsMap(RateChange4GVC.this, false), 
				getListener(INQUIRE_CURRENT_TARIFF));
	}
}
