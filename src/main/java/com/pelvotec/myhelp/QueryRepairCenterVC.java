/*
 * Shows the list of repair centers. setLayoutAndData builds and attaches the layout, sets the
 * title color and starts the request. On success, the listener feeds the returned centers to
 * RepairCenterAdapter, adds the footer and fills the remind and service areas from the result.
 */
package com.pelvotec.myhelp;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.myhelp.adapter.RepairCenterAdapter;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.RepairCenterResult;
import com.pelvotec.myhelp.layout.RepairCenterLayout;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.HashMap;

/**
 * 查詢保修中心
 */
public class QueryRepairCenterVC extends Base20Activity {

	RepairCenterLayout layout;

	RepairCenterResult repairCenterResult;

	private void callAPI() {

		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> apiParams = idViewData.getApiParamsMap(this, false);

		MyHelpApiManager.queryRepairCenter(this, apiParams,
				new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean isResultSuccess, Object apiData){

				// Dismissed before the success check, so a failed request also clears the progress
				// bar.
				CustomProgressDialog.dismiss();

				if (isResultSuccess) {

					repairCenterResult = (RepairCenterResult) apiData;

					RepairCenterAdapter adapter = new RepairCenterAdapter(
							mContext, repairCenterResult.getRepaireCenters());
					layout.addItem(layout.footerParent);
					// The footer is added before setAdapter because on older Android versions a
					// ListView rejects footer views added after its adapter is set.
					layout.itemListView.addFooterView(layout.footerParent);
					layout.itemListView.setAdapter(adapter);
					
					setLayoutRemindAndService(layout, repairCenterResult);

				}

			}
		});

	}

	@Override
	protected void setLayoutAndData() {
		layout = new RepairCenterLayout(this);
		// mContext is assigned before callAPI, whose listener passes it to the adapter.
		mContext = this;
		setLayoutAndData(layout, 5, 3);
		
		setTabLayout(FETColor.MYHELP_TITLE_COLOR); // 標題顏色

		callAPI();
	}

	@Override
	protected void setPageTitle(String title) {
	}

}
