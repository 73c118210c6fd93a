/*
 * Shows contract expiry details for the selected user and lets them check whether renewal is
 * possible. setLayoutAndData builds the layout and starts queryContractExpire under a progress
 * dialog. On success, the response is stored in contractExpired and list, and setLayoutValue fills
 * the list view with a header, the adapter rows, and a footer holding the penalty amount and a
 * renewal button. That button runs queryRenewalInfo and shows a dialog based on the answer; both
 * requests take their parameters from idViewData.
 */
package com.pelvotec.mycost;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycost.adapter.ContractExpireAdapter;
import com.pelvotec.mycost.api.ContractExpireInfo;
import com.pelvotec.mycost.api.ContractExpired;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.RenewalInfo;
import com.pelvotec.mycost.layout.ContractExpireLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractExpireVC extends Base20Activity {

	ContractExpireLayout layout;
	protected int group = 5;
	ContractExpired contractExpired;
	RenewalInfo renewalInfo;
	List<ContractExpireInfo> list = new ArrayList<ContractExpireInfo>();
	HashMap<String, String> paramsMap;

	@Override
	protected void setPageTitle(String message) {

	}

	@Override
	protected void setLayoutAndData() {
		layout = new ContractExpireLayout(this, group);
		this.mContext = ContractExpireVC.this;
		setLayoutAndData(layout, 5, group);
		setTabLayout(FETColor.MYTARIFF_TITLE_COLOR);
		
		callAPI();
	}

	private void callAPI(){
		CustomProgressDialog.showProgressBar(this);
		paramsMap = new HashMap<String, String>();
		// isIDView only selects the flag passed to getApiParamsMap; either way the map comes from
		// idViewData.
		if(idViewData.isIDView())
			paramsMap = idViewData.getApiParamsMap(this, true);
		else
			paramsMap = idViewData.getApiParamsMap(this, false);
		
		MyCostApiManager.queryContractExpire(this, paramsMap, 
				new IApiDataState(){

					@Override
					public void onResult(boolean successFlag, Object result) {
						CustomProgressDialog.dismiss();
						// On failure the progress dialog has already been dismissed, but the list
						// view is left unfilled.
						if(successFlag){
							contractExpired = (ContractExpired) result;
							list = contractExpired.getContractExpireInfos();
							setLayoutValue();
							setLayoutRemindAndService(layout, contractExpired);
						}
					}
				});
	}
	
	private void setBtnListener(View view){
		paramsMap = new HashMap<String, String>();
		if(idViewData.isIDView())
			paramsMap = idViewData.getApiParamsMap(this, true);
		else
			paramsMap = idViewData.getApiParamsMap(this, false);
		
		// The renewal request runs only on click, and each click records the event and queries
		// again.
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				CustomProgressDialog.showProgressBar(mContext);
				//-- Save Event Tracker --//
				EventTracker.saveEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.SEARCH_RENEWAL +
						HardCodeWording.EVENT_CLICK);
				MyCostApiManager.queryRenewalInfo(ContractExpireVC.this, paramsMap, new IApiDataState(){

					@Override
					public void onResult(boolean successFlag, Object result) {
						CustomProgressDialog.dismiss();
						if(successFlag){
							renewalInfo = (RenewalInfo) result;
							// Only the exact value "Y" offers the confirm/cancel dialog; any other
							// value shows the cannot-renew notice with a single confirm button.
							if(renewalInfo.getCanRrenewal().equals("Y")){
								//-- Dialog Add Listener --//
								CustomDialog dialog = new CustomDialog(mContext, "", HardCodeWording.CAN_RENEWAL_WORDING);
								dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack(){

									@Override
									public void onclick(String message) {
										// Confirm builds a "changeview" transition to
										// RightActionVC whose label carries the tracking text,
										// then navigates with it.
										String transURL = PageTransManager.buildTransURL(
												"changeview", thisPageTitle + "-" + HardCodeWording.SEARCH_RENEWAL +
												"-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, "RightActionVC");
										PageTransManager.toTrans(ContractExpireVC.this, idViewData, transURL);
									}});
								dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack(){

									@Override
									public void onclick(String message) {
										EventTracker.saveEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.SEARCH_RENEWAL +
												"-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
									}
									
								});
								dialog.showDialog();
							}else{
								//-- Dialog Add Listener --//
								CustomDialog.showConfirmDialog(ContractExpireVC.this, "", HardCodeWording.CANNOT_RENEWAL_WORDING, new IDialogBack(){

									@Override
									public void onclick(String message) {
										EventTracker.saveEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.SEARCH_RENEWAL +
												"-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
									}
								});
							}
						}
					}});
			}
		});
	}
	
	/**
	 * Reads both contractExpired and list, so it must run only after the query result has been
	 * stored.
	 */
	final void setLayoutValue(){
		//-- 上方 --//
		layout.itemListView.addHeaderView(layout.mainLayout);
		
		// With no contracts, the notice row goes into the header view and no penalty row is added.
		if(list.isEmpty()){
			layout.addItem(layout.mainLayout, "無合約或合約已到期", 0, FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}else{
			int color = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
			// An odd item count switches the penalty row color: 3 items give
			// DETAIL_LAYOUT_BACKGROUND_COLOR_2, while 4 items keep DETAIL_LAYOUT_BACKGROUND_COLOR.
			if(list.size()%2 > 0)
				color = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
			layout.addItem(layout.footerParent, Tool.fmtMicrometer(contractExpired.getPenaltyAmount()), 3, color);
		}
		
		//-- 下方 --//
		View v = layout.addItem(layout.footerParent, HardCodeWording.SEARCH_RENEWAL, 1, FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The row view returned by addItem becomes the renewal button's click target.
		setBtnListener(v);
		layout.itemListView.addFooterView(layout.footerParent);
		
		//-- 中間 --//
		ContractExpireAdapter adapter = new ContractExpireAdapter(mContext, list);
		// The adapter is set last because ListView on older Android versions rejects addHeaderView
		// or addFooterView once an adapter is set.
		layout.itemListView.setAdapter(adapter);
	}
}
