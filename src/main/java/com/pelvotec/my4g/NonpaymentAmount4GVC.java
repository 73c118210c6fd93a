/*
 * Shows the unbilled-charges page. setLayoutAndData builds the bill layout without its tab layout,
 * installs it and starts the unbilled query. On success, the callback adds the masked number, the
 * due date and the period. It also adds a bill-items block holding each item and the total, a
 * network-usage row when there is exactly one usage entry, a button that opens NetFlowTraffic4GVC,
 * and the remind and service area.
 */
package com.pelvotec.my4g;

import android.view.View;
import android.widget.LinearLayout;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.UserData;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.mybill.layout.NonpaymentAmountLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NonpaymentAmount4GVC extends Base20Activity {
	public static final String TAG = "NonpaymentAmount4GVC";

	final int LAYOUT_TYPE = 5;
	final int THEME = 7;
	final int THEME_COLOR = FETColor.MY4G_TITLE_COLOR;

	NonpaymentAmountLayout layout;
	QueryUnBillData queryUnBillData;

	@Override
	protected void setPageTitle(String title) {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setLayoutAndData() { 
		//加 layout 到 layoutContainer 上
		layout = new NonpaymentAmountLayout(this, THEME);
		// 移除 tabLayout
		layout.removeView(layout.tabLayout);
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		// callAPI comes last because its callback writes into layout, which must already be built.
		callAPI();
	}
	
	private void callAPI() {

		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> requestParam = idViewData.getApiParamsMap(this, false);
		MyBillApiManager.queryUnbill(this, requestParam, new IApiDataState() {
			
			@Override
			public void onResult(boolean isSuccess, Object apiObj) {
				// The dialog is dismissed on both outcomes; on failure nothing is added.
				CustomProgressDialog.dismiss();
				if(isSuccess) {
					
					UserData userData = idViewData.getSelectUserData();
					
					queryUnBillData = (QueryUnBillData) apiObj;
					
					// 我的門號
					layout.addItem(HardCodeWording.PAYMENT_AMOUNT_MSISDN, Tool.setHiddString(userData.getMsisdn()), 28, 0);
					
					// 付費日期
					layout.addItem(HardCodeWording.PAY_DATE, queryUnBillData.getDueDate(), 28, 1);
					
					// 查詢期間
					layout.addItem(HardCodeWording.QUERY_PERIOD, queryUnBillData.getPeriod(), 28, 0);

					// BILL_ITEM
					LinearLayout bucket = layout.addItem(HardCodeWording.BILL_ITEM, "(金額僅供參考，詳見服務說明)", 22, 1);

					// Rows follow the iteration order of the map that getItemContents returns.
					Map<String, String> items = queryUnBillData.getItemContents();
					Iterator<Map.Entry<String, String>> iterator = items.entrySet().iterator();
					while(iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						// Non-empty amounts are formatted with Tool.fmtMicrometer and given the
						// money unit; an empty amount is shown as it is, with no unit.
						if(!entry.getValue().equals("")) {
							layout.addDetialItem(bucket, entry.getKey(), Tool.fmtMicrometer(entry.getValue()) + HardCodeWording.MONEY_UNIT);
						}else {
							layout.addDetialItem(bucket, entry.getKey(), entry.getValue());
						}
					}
					
					// 剩餘金額
					layout.addTotalItem(bucket, queryUnBillData.getTotalAmount(), 1);


					// NET_AMOUNT
					if(1 == queryUnBillData.getDataUsage().size()) {
						LinearLayout netBucket = layout.addItem(HardCodeWording.NET_AMOUNT, "", 28, 0);
						
						layout.addDetialItem(netBucket, selectUserData.getData_rate_name(), queryUnBillData.getDataUsage().get(0).getUsage());
					}

					
					// 查詢流量用量
					FETBtnLayout fetBtnLayout = layout.addQueryNetFlowBtnButton();
					fetBtnLayout.setBTNIcon(2130837562);
					
					//設置查詢流量用量button 動作
					fetBtnLayout.setOnClickListener(new SingleClickListener() {
						
						@Override
						public void onSingleClick(View v) {
							// The event label is built from the page title, the query wording and
							// the click suffix.
							PageTransManager.toTrans(NonpaymentAmount4GVC.this, idViewData, 
									PageTransManager.buildTransURL(
											"changeview",
											thisPageTitle + "-" + HardCodeWording.QUERY_NET_AMOUNT + HardCodeWording.EVENT_CLICK,
											"NetFlowTraffic4GVC"));
						}
					});
					
					// Runs only when the request succeeded: a refused query leaves queryUnBillData null.
					setLayoutRemindAndService(layout, queryUnBillData);
				}
			}
		});
	}
}
