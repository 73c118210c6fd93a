/*
 * Shows the subscriber's current tariffs as returned by a server inquiry. setLayoutAndData builds
 * the layout, starts the request with a progress bar and installs the layout, and the listener
 * passes a successful result to notifyHandler as message 0. The handler joins the formatted names
 * of all returned plans into one text block and loads any usable description URL into the voice or
 * data web view, noting which were loaded in the flag fields. Those flags then decide whether a
 * single expand/collapse header is shown and which explanation panels and gap each click toggles.
 */
package com.pelvotec.mycost;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.RatePlan;
import com.pelvotec.mycost.layout.CurentTariffLayout;
import com.pelvotec.myhelp.api.CommunicationInfo;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import java.util.List;

public class CurentTariff4GVC extends Base20Activity {

	CurentTariffLayout layout = null;
	CommunicationInfo.Communication communication = null;
	/**
	 * Set once a voice plan's description has been loaded. Together with the other flags it is
	 * read later by the click listener, so the flags are fields rather than locals.
	 */
	boolean voiceUrlFlag = false;
	boolean dataUrlFlag = false;
	boolean vdUrlFlag =false;
	/**
	 * True only when the voice web view (voice or VD) and the data web view both hold a
	 * description, so the gap between the two panels is shown only when both are.
	 */
	boolean gapFlag = false;
	/**
	 * Starts false (collapsed) and is flipped by each click on the explanation header.
	 */
	boolean spinnerOpenFlag = false;
	
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;
	
	@Override
	protected void setLayoutAndData() {
		layout = new CurentTariffLayout(this);

		// The layout field is assigned before the request starts because the handler writes into
		// it when the result arrives.
		callInquireAPI();
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		callMessage(layout);
	}
	private void callInquireAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyCostApiManager.inqueryCurrentTariff(CurentTariff4GVC.this, idViewData.getApiParamsMap(CurentTariff4GVC.this, false), getListener());
	}
	private ApiManager.IApiDataState getListener() {
		return new ApiManager.IApiDataState() {
			
			@Override
			public void onResult(boolean success, Object result) {
				// On failure nothing is posted, so the page keeps its initial state.
				if (success) {
					Message msg = new Message();					
					msg.what= 0;
					msg.obj = result;					
					notifyHandler.sendMessage(msg);
				}
			}
		};
	}
	
	@Override
	protected void setPageTitle(String schemaID) {
	}

	Handler notifyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Collects one formatted name per plan, separated by newlines.
			String rateDesc ="";
			if (msg.what == 0) {
				
				List<RatePlan> plans = (List<RatePlan>)msg.obj;
				
				layout.phoneNumberLayout.setNoteText(Tool.setHiddString(selectUserData.getMsisdn()), FETColor.TEXTVIEW_COLOR);
				layout.voiceTariffLayout.setVisibility(View.VISIBLE);
				layout.voiceTariffLayout.setTitleText(HardCodeWording.TARIFF);
				
				if(plans.size()>0){
					for(int i=0; i< plans.size() ;i ++){
						RatePlan plan = plans.get(i);
						// Voice names are prepended while data and VD names are appended, so voice
						// lines come first whatever the order returned; for example plans [data D,
						// voice V] give "D" and then "V\nD".
						if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_VOICE)){
							if(!rateDesc.equals("")){
								rateDesc = RatePlan.getFormattedRateName(plan) + "\n" + rateDesc;
							}else{
								rateDesc = RatePlan.getFormattedRateName(plan);
							}
							// A URL is loaded only if it is non-empty and passes checkRespStatus;
							// a later voice or VD plan that passes replaces the URL already in the
							// voice web view.
							if(!plan.getRateDescription().equals("")&& FetWebView.checkRespStatus(plan.getRateDescription())){
								layout.voiceTariffExplanationWebView.loadUrl(plan.getRateDescription());
								voiceUrlFlag = true;
							}
						}else if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_DATA)){
							if(!rateDesc.equals("")){
								rateDesc = rateDesc+"\n";
							}
							rateDesc = rateDesc+ RatePlan.getFormattedRateName(plan) ;
							if(!plan.getRateDescription().equals("")&& FetWebView.checkRespStatus(plan.getRateDescription())){
								// Data descriptions load into the data web view and set
								// dataUrlFlag, so a voice plan's explanation is kept beside it.
								layout.dataTariffExplanationWebView.loadUrl(plan.getRateDescription());
								dataUrlFlag = true;
							}
						}else if(plan.getRateType().equals(HardCodeWording.RATE_TYPE_VD)){
							if(!rateDesc.equals("")){
								rateDesc = rateDesc+"\n";
							}
							rateDesc = rateDesc+ RatePlan.getFormattedRateName(plan) ;
							if(!plan.getRateDescription().equals("")&& FetWebView.checkRespStatus(plan.getRateDescription())){
								// VD descriptions load into the voice web view and set vdUrlFlag,
								// so they share the voice web view layout when toggled.
								layout.voiceTariffExplanationWebView.loadUrl(plan.getRateDescription());
								vdUrlFlag = true;
							}

					}
					}
					// The joined names are added as one block after every plan has been read.
					layout.addLineLayout(rateDesc);
				}else{
					// An empty plan list shows the no-apply note instead of names.
					layout.voiceTariffLayout.setNoteText(HardCodeWording.NO_APPLY, FETColor.TEXTVIEW_COLOR);
				}
				
				// The data header is always hidden here; the voice header alone opens and closes
				// both panels.
				layout.dataTariffExplanationSpinnerLayout.setVisibility(View.GONE);
				if(voiceUrlFlag || dataUrlFlag || vdUrlFlag){
					layout.setVoiceSpinnerText(HardCodeWording.TARIFF_EXPLANATION);
					layout.voiceTariffExplanationSpinnerLayout.setVisibility(View.VISIBLE);
					// Example: voice and data loaded gives true; only VD loaded gives false.
					if((voiceUrlFlag || vdUrlFlag) && dataUrlFlag){
						gapFlag= true;
					}else{
						gapFlag= false;
					}
					layout.voiceTariffExplanationSpinnerLayout.setOnClickListener(new SingleClickListener() {
						
						@Override
						public void onSingleClick(View v) {
							// When open, collapse each panel that was loaded, plus the gap, and
							// show the down arrow; otherwise do the reverse.
							if(spinnerOpenFlag){
								spinnerOpenFlag = false;
								if(voiceUrlFlag||vdUrlFlag){
									layout.voiceTariffExplanationWebViewLayout.setVisibility(View.GONE);
								}
								if(dataUrlFlag){
									layout.dataTariffExplanationWebViewLayout.setVisibility(View.GONE);
								}
								if(gapFlag){
									layout.explanationGapLayout.setVisibility(View.GONE);
								}
								layout.voiceTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_down));
							}else{
								spinnerOpenFlag = true;
								if(voiceUrlFlag||vdUrlFlag){
									layout.voiceTariffExplanationWebViewLayout.setVisibility(View.VISIBLE);
								}
								if(dataUrlFlag){
									layout.dataTariffExplanationWebViewLayout.setVisibility(View.VISIBLE);
								}
								if(gapFlag){
									layout.explanationGapLayout.setVisibility(View.VISIBLE);
								}
								layout.voiceTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_up));
							}					
						}
					});
				}else{
					layout.voiceTariffExplanationSpinnerLayout.setVisibility(View.GONE);
				}

		}
	}
	};

}
