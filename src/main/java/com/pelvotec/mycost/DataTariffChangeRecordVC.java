/*
 * Lists the data tariff change records for the selected user. The request starts with a progress
 * bar; the listener posts a successful result to notifyHandler as message 0 and dismisses the
 * progress bar whether or not the request succeeded. The handler adds one row for each record that
 * has a non-empty rate name, shows the empty text if no row was added, and then passes the result
 * to setLayoutRemindAndService.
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

/**
 * 我的費用查詢中的【資費轉換紀錄】
 */
public class DataTariffChangeRecordVC extends Base20Activity {

	TariffChangeRecordListLayout layout = null;

	final int LAYOUT_TYPE = 5;
	final int THEME = 5;

	@Override
	protected void setLayoutAndData() {
		layout = new TariffChangeRecordListLayout(this);
		
		callInquireAPI();
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}

	private void callInquireAPI() {
		CustomProgressDialog.showProgressBar(this);
		MyCostApiManager.inqueryDataTariffChangeRecord(this,
				idViewData.getApiParamsMap(DataTariffChangeRecordVC.this, false), getListener());
	}

	private ApiManager.IApiDataState getListener() {
		return new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					notifyHandler.sendMessage(msg);
				}
				// Runs on success and on failure, so the progress bar is closed either way.
				CustomProgressDialog.dismiss();
			}
		};
	}

	@Override
	protected void setPageTitle(String schemaID) {
	}

	Handler notifyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				TariffChangeRecordInfo apiInfo = (TariffChangeRecordInfo) msg.obj;
				TariffChangeRecordItemLayout itemLayout;
				TariffChangeRecordInfo.TariffChangeRecord itemInfo;
				String rateName = "";

				// Becomes true once any record produces a row.
				boolean bShow = false;
				for (int i = 0; i < apiInfo.getTariffChangeRecords().size(); ++i) {
					itemInfo = apiInfo.getTariffChangeRecords().get(i);

					rateName = itemInfo.getRateName();
					// Records with an empty rate name are skipped and add no row.
					if (rateName.length() > 0) {
						bShow = true;
					}
					else {
						continue;
					}

					itemLayout = new TariffChangeRecordItemLayout(mContext);
					itemLayout.effectiveDateTextLayout.setContentString(itemInfo.getEffectiveDate());
					itemLayout.rateNameTextLayout.setContentString(rateName);

					// Row color follows the record index i, not the count of rows added; records 0
					// and 2 shown with 1 skipped both get COLOR_2.
					if (i % 2 == 0)
						itemLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
					else
						itemLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

					layout.linearLayout.addView(itemLayout);
				}
				
				// An empty list, or one where every rate name is empty, shows the empty text.
				if (!bShow) {
					layout.setEmptyTextViewShow();
				}
				
				// Runs even when no row was added.
				setLayoutRemindAndService(layout, apiInfo);
				
			}
		}
	};

}
