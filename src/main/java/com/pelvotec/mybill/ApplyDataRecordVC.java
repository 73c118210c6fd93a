/*
 * Shows add-on purchase history from the queryApplyRecord request. setLayoutAndData builds a
 * RecordLayout and calls callAPI. The callback splits each record into parallel date, method and
 * formatted-amount lists for ApplyDataRecordAdapter, under three column headings. An empty record
 * list shows the no-record text and still sets an empty adapter.
 */
package com.pelvotec.mybill;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PrePaidRecordInfo;
import com.pelvotec.mybill.layout.ApplyDataRecordAdapter;
import com.pelvotec.mybill.layout.RecordLayout;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 歷史加購紀錄
 *
 */
public class ApplyDataRecordVC extends Base20Activity {
	public static final String TAG = "ApplyDataRecordVC";
	
	RecordLayout layout;

	@Override
	protected void setPageTitle(String pageId) {
	}

	@Override
	protected void setLayoutAndData() {
		// The layout must exist before callAPI, since the callback fills layout.cardDetailLayout.
		layout = new RecordLayout(this, 0);
		setLayoutAndData(layout, 5, 0);
		callAPI();
	}
	
	private void callAPI(){
		CustomProgressDialog.showProgressBar(mContext);
		HashMap<String, String> apiParam = idViewData.getApiParamsMap(this, false);
		
		ApiManager.IApiDataState dataState = new ApiManager.IApiDataState() {			
			@Override
			public void onResult(boolean result, Object data) {
				// Dismissed before the result check, so a failed request also closes the progress
				// bar.
				CustomProgressDialog.dismiss();
				if(result){
					PrePaidRecordInfo mRecord = (PrePaidRecordInfo)data;
					PrePaidRecordInfo purchasePrepaid = (PrePaidRecordInfo)data;
					
					// With no records, the empty-state text appears and the lists below stay
					// empty.
					if(mRecord.getPrePaidRecords().size() == 0){
						layout.setEmptyTextViewShow(HardCodeWording.PREPAID_BOOSTER_NORECORD);
					}
					
					// The three lists stay index-aligned: position i in each holds a field of
					// record i.
					java.util.ArrayList<String> time = new ArrayList<String>();
					java.util.ArrayList<String> name = new ArrayList<String>();
					java.util.ArrayList<String> money = new ArrayList<String>();
					
					for (com.pelvotec.mybill.api.PrePaidRecordInfo.PrePaidRecord index : mRecord.getPrePaidRecords()) { // 逐筆整理加購紀錄
						time.add(index.getPrePaidDate());
						name.add(index.getPrePaidMethod());
						money.add(Tool.fmtMicrometer(index.getPrePaidAmount())+HardCodeWording.MONEY_UNIT); // 金額加上千分位與單位
					}
					
					ApplyDataRecordAdapter adapter = new ApplyDataRecordAdapter(mContext, new String[]{HardCodeWording.APPLY_RECORD_DATE,HardCodeWording.APPLY_RECORD_NAME,HardCodeWording.APPLY_RECORD_AMOUNT}, time, name, money, 0);
					// The response object is passed again as the source for the remind and service
					// section.
					ApplyDataRecordVC.this.setLayoutRemindAndService(layout, purchasePrepaid);
					layout.cardDetailLayout.setAdapter(adapter);
				}
			}
		};
		
		MyBillApiManager.queryApplyRecord(this, apiParam, dataState);
	}
}
