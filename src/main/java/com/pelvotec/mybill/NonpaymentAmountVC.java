/*
 * Shows the unbilled amount for the selected number and links to the payable-amount page.
 * setLayoutAndData builds a NonpaymentAmountLayout, styles its two tabs, attaches the tab and back
 * listeners, then calls callAPI. The queryUnbill callback adds summary rows, bill item rows with a
 * total, a data-usage section chosen by how many usage entries came back, an optional
 * traffic-query button and the remind-and-service section. The response is kept in queryUnBillData
 * so the later steps of the callback read the same object. A failed call only closes the progress
 * dialog.
 */
package com.pelvotec.mybill;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.UserData;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.mybill.api.QueryUnBillData.DataUsage;
import com.pelvotec.mybill.layout.NonpaymentAmountLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import java.util.Map.Entry;

public class NonpaymentAmountVC extends Base20Activity {

	public static final String TAG = "NonpaymentAmountVC";
	NonpaymentAmountLayout layout;
	QueryUnBillData queryUnBillData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Only defers to the base activity; the page is built through setLayoutAndData.
		super.onCreate(savedInstanceState);

	}

	private void callAPI() {
		CustomProgressDialog.showProgressBar(this);
		MyBillApiManager.queryUnbill(this, idViewData.getApiParamsMap(this, false),
				new IApiDataState() {
					@Override
					public void onResult(boolean success, Object data) {
						// The dialog is closed before the success check, so a failure leaves the
						// page with only its tabs and listeners.
						CustomProgressDialog.dismiss();
						if (success) {
							UserData userData = idViewData.getSelectUserData();
							queryUnBillData = (QueryUnBillData) data;
							layout.addItem(HardCodeWording.PAYMENT_AMOUNT_MSISDN,Tool.setHiddString( userData.getMsisdn()), 28,
									0);
							layout.addItem(HardCodeWording.PAY_DATE, queryUnBillData.getDueDate(),
									28, 1);
							layout.addItem(HardCodeWording.QUERY_PERIOD,
									queryUnBillData.getPeriod(), 28, 0);
							LinearLayout fetItem = layout.addItem("帳單項目 ", "(金額僅供參考，詳見服務說明)", 22, 1);
							for (Entry<String, String> entry : queryUnBillData.getItemContents()
									.entrySet()) {
								// A non-empty value gets MONEY_UNIT after the formatted amount,
								// e.g. "1200" becomes fmtMicrometer("1200") plus the unit; an
								// empty value is formatted with no unit.
								if (!entry.getValue().equals("")) {
									layout.addDetialItem(fetItem, entry.getKey(),
											Tool.fmtMicrometer(entry.getValue())
													+ HardCodeWording.MONEY_UNIT);
								} else {
									layout.addDetialItem(fetItem, entry.getKey(),
											Tool.fmtMicrometer(entry.getValue()));
								}

							}
							layout.addTotalItem(fetItem,
									Tool.fmtMicrometer(queryUnBillData.getTotalAmount()), 0);

							// The section depends on the number of usage entries: none adds
							// nothing, one adds a single usage section, two or more add a
							// shared-quota section.
							switch (queryUnBillData.getDataUsage().size()) {
							case 0:
								break;
							case 1:
								LinearLayout layoutNetFlow = layout.addItem("上網用量", "", 28, 0);
								// With exactly one entry this loop adds a single detail row,
								// labelled with the rate name.
								for (DataUsage dataUsage : queryUnBillData.getDataUsage()) {
									layout.addDetialItem(layoutNetFlow,
											selectUserData.getData_rate_name(),
											dataUsage.getUsage());
								}

								break;
							default:
								LinearLayout layoutNetFlow1 = layout.addItem("範例上網分享包 專案", "",
										28, 0);
								layout.addDetialItem(layoutNetFlow1, "可共享的數據傳輸量",
										queryUnBillData.getDataQuota());
								// i serves both as the row index passed to addItem and as the
								// first-entry flag; with three entries the sections get 1, 2 and
								// 3, and only the first shows the rate.
								int i = 1;
								for (DataUsage dataUsage : queryUnBillData.getDataUsage()) {
									LinearLayout layoutNetFlow2 = layout.addItem("門號 "
											+ dataUsage.getMsisdn(), "", 28, i);
									// 费率只在第一笔显示
									if (i == 1) {
										layout.addDetialItem(layoutNetFlow2, "費率",
												selectUserData.getData_rate_name());
									}
									layout.addDetialItem(layoutNetFlow2, "累計傳輸量",
											dataUsage.getUsage());
									i++;

								}

								// The total usage row goes into the shared-quota section after all
								// per-number sections have been added.
								layout.addDetialItem(layoutNetFlow1, "總計使用量",
										queryUnBillData.getD2UsageTotal());

								break;

							}
							// 仅当show_data_quota为1时显示上网用量查询按钮
							if (queryUnBillData.getShow_data_quota().equals("1")) {
								// Any other show_data_quota value adds no button; tapping it opens
								// NetFlowTraffic4GVC.
								FETBtnLayout btnLayout = layout.addQueryNetFlowBtnButton();
								btnLayout.setBTNIcon(R.drawable.icon_mybill);
								btnLayout
										.setOnClickListener(new com.ixroria.layout.SingleClickListener() {
											@Override
											public void onSingleClick(View v) {
												PageTransManager
														.toTrans(
																NonpaymentAmountVC.this,
																idViewData,
																PageTransManager
																		.buildTransURL(
																				"changeview",
																				thisPageTitle
																						+ "-上網用量查詢"
																						+ HardCodeWording.EVENT_CLICK,
																				"NetFlowTraffic4GVC"));

											}
										});
							}
							// Called only after every section above has been added, and only on
							// success.
							setLayoutRemindAndService(layout, queryUnBillData);

						}
					}
				});

	}

	@Override
	protected void setLayoutAndData() {
		layout = new NonpaymentAmountLayout(this, 0);
		setLayoutAndData(layout, 4, 0);
		// The payable tab is black and the current tab takes tabColor.
		layout.amountPayableLayout.setBackgroundColor(Color.BLACK);
		layout.amountCheckOutLayout.setBackgroundColor(layout.tabColor);
		// Listeners are set before callAPI, so the tab and back button work while the request is
		// pending.
		setListButton();
		callAPI();

	}

	/**
	 * Left empty, unlike the balance pages, so this override does not write the title to
	 * baseLayout.tabTitle.
	 */
	@Override
	protected void setPageTitle(String titles) {
	}

	void setListButton() {
		layout.amountPayableLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				PageTransManager.toTrans(
						NonpaymentAmountVC.this,
						idViewData,
						PageTransManager.buildTransURL(
								"changeview",
								thisPageTitle
										+ "-"
										+ PageInfoTools.pageInfoMap.get("PaymentAmountVC").normal_title
										+ HardCodeWording.EVENT_CLICK, "PaymentAmountVC"));
				// This page finishes only when checkUserCanUse allows PaymentAmountVC; otherwise
				// it stays on the back stack.
				if(PageInfoTools.checkUserCanUse(idViewData, "PaymentAmountVC")){
					finish();
				}
			}
		});
		// The back button only finishes this activity.
		baseLayout.backButton.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {

				finish();
			}
		});

	}
}
