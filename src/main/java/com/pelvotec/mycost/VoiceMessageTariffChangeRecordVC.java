/*
 * Shows the list of voice-message tariff change records. setLayoutAndData builds the list layout,
 * starts the inquiry under a progress bar and hands the layout to the base activity. A successful
 * result is posted as message 0 to notifyHandler, which adds one row per named record, shows the
 * empty text if none was added, and then passes the result to setLayoutRemindAndService. The
 * progress bar is dismissed whether the call succeeds or fails.
 */
package com.pelvotec.mycost;

import android.os.Handler;
import android.os.Message;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.TariffChangeRecordInfo;
import com.pelvotec.mycost.layout.TariffChangeRecordItemLayout;
import com.pelvotec.mycost.layout.TariffChangeRecordListLayout;
import com.pelvotec.utils.CustomProgressDialog;

public class VoiceMessageTariffChangeRecordVC extends Base20Activity {
	
	TariffChangeRecordListLayout layout = null;
	
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;

	@Override
	protected void setLayoutAndData() {
		// The layout is assigned before the inquiry starts because the handler later adds rows to
		// layout.linearLayout.
		layout = new TariffChangeRecordListLayout(this);
		callInquireAPI();
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}
	
	private void callInquireAPI(){
		CustomProgressDialog.showProgressBar(this);
		MyCostApiManager.inqueryVoiceMessageTariffChangeRecord(this, idViewData.getApiParamsMap(this, false),getListener());
	}
	
	private ApiManager.IApiDataState getListener(){
		return new ApiManager.IApiDataState() {
			
			@Override
			public void onResult(boolean isSucess, Object data) {
				if(isSucess){
					// The result goes through notifyHandler, so the rows are built on the looper
					// of the thread that constructed the activity.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = data;
					notifyHandler.sendMessage(msg);
				}
				CustomProgressDialog.dismiss();
			}
		};
	}
	
	Handler notifyHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				boolean isNull = true;
				TariffChangeRecordInfo recordInfos = (TariffChangeRecordInfo)msg.obj;
				TariffChangeRecordItemLayout recordItemLayout = null; 
				
				// The index counts every record, including skipped ones, so the row colours follow
				// record positions: if record 1 of records 0, 1 and 2 has an empty name, rows 0
				// and 2 both get COLOR_2.
				for(int i=0;i<recordInfos.getTariffChangeRecords().size();i++){
					TariffChangeRecordInfo.TariffChangeRecord info = recordInfos.getTariffChangeRecords().get(i);
					String rate_name=info.getRateName();
					
					// Records with an empty rate name get no row.
					if(rate_name.length()>0){
						isNull = false;
						recordItemLayout = new TariffChangeRecordItemLayout(mContext);
						recordItemLayout.effectiveDateTextLayout.setContentString(info.getEffectiveDate());
						recordItemLayout.rateNameTextLayout.setContentString(rate_name);
						if(i%2 == 0){
							recordItemLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
						} else {
							recordItemLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
						}
						layout.linearLayout.addView(recordItemLayout);
					}
				}
				
				// This is still true when the list is empty or every rate name is empty.
				if(isNull){
					layout.setEmptyTextViewShow();
				}
				
				setLayoutRemindAndService(layout,recordInfos);
				break;
			}
		};
	};

	@Override
	protected void setPageTitle(String thisPageTitle) {}

}
