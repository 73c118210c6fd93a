/*
 * Shows a prepaid balance card whose data comes from MyBillApiManager.query4GPrePaidInfo.
 * setLayoutAndData builds a MyBalanceLayout, hands it to the base activity and then calls callAPI.
 * On success the callback adds four summary rows, one row per free-volume entry, the button area,
 * its two click listeners and the remind-and-service section, in that order. On failure only the
 * progress dialog is closed, so the card stays empty. The layout field is the state shared by
 * setLayoutAndData, the callback and setButtonLisenter.
 */
package com.pelvotec.mybill;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.my4g.api.NoChargeVolume;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.QueryPrePaidInfo;
import com.pelvotec.mybill.layout.MyBalanceLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import android.view.View;

import java.util.ArrayList;

public class MyBalance4GVC extends Base20Activity {

	public static final String TAG = "MyBalance4GVC";
	MyBalanceLayout layout;

	private void callAPI() {
		// The progress dialog opens before the request, and the callback closes it first, whether
		// or not the call succeeded.
		CustomProgressDialog.showProgressBar(mContext);
		MyBillApiManager.query4GPrePaidInfo(this, idViewData.getApiParamsMap(mContext, false),
				new IApiDataState() {
					@Override
					public void onResult(boolean success, Object data) {
						CustomProgressDialog.dismiss();
						if (success) {
							String totalUnusedVloume = null;
							QueryPrePaidInfo qpi = (QueryPrePaidInfo) data;
							layout.addBillItem(layout.cardDetailLayout,
									HardCodeWording.MY_BALANCE_MSISDN,
									Tool.setHiddString(idViewData.getSelectUserData().getMsisdn()), 0);
							layout.addBillItem(layout.cardDetailLayout,
									HardCodeWording.MY_BALANCE_DATE, qpi.getAvailableDate(), 1);
							layout.addBillItem(layout.cardDetailLayout,
									HardCodeWording.MY_BALANCE_ACCOUNT,
									Tool.fmtMicrometer(qpi.getAvailableAccount()) + "元", 2);
							totalUnusedVloume = qpi.getTotalUnusedVloume();
							layout.addBillItem(layout.cardDetailLayout,
									HardCodeWording.TOTAL_UNUSED_VLOUME, totalUnusedVloume, 3);
							ArrayList<NoChargeVolume> noChargeVolumes = qpi.getNoChargeVolumes();
							if (noChargeVolumes != null) {
								for (int i = 0; i < noChargeVolumes.size(); i++) {
									NoChargeVolume noChargeVolume = noChargeVolumes.get(i);
									int percent = 0;
									// 百分比为空时按0显示
									if (noChargeVolume.getPercent() != null) {
										// A blank percent is overwritten with "0" on the entry
										// itself before parsing, and the cast truncates the float,
										// so "37.8" gives 37; a null percent keeps 0.
										if ("".equals(noChargeVolume.getPercent())) {
											noChargeVolume.setPercent("0");
										}
										percent = (int) Float.parseFloat(noChargeVolume.getPercent());
									}

									// These setters run again for each entry just before addItem,
									// which itself gets only the offer name, an empty value and 3.
									layout.setPercent(percent);
									layout.setBarColro(R.drawable.switchbutton_shape_orange);
									layout.setUnusedVloume(noChargeVolume.getUnused_vloume());
									layout.setAvailableVloume(noChargeVolume
											.getAvailable_vloume());
									layout.setUnitVloume("");
									layout.setOfferExpirationDate(noChargeVolume
											.getOffer_expiration_date());
									layout.addItem(layout.cardDetailLayout,
											noChargeVolume.getOffer_name(), "", 3);

								}
							}

							// Listeners are attached right after addButtonLayout, inside the
							// success branch, so they are set only once a response arrives.
							layout.addButtonLayout(layout.cardDetailLayout);
							setButtonLisenter();
							setLayoutRemindAndService(layout, qpi);

						}
					}
				});
	}

	@Override
	protected void setPageTitle(String titles) {
		baseLayout.tabTitle.setText(titles);
	}

	@Override
	protected void setLayoutAndData() {
		// layout is assigned before callAPI because the callback and setButtonLisenter both read
		// it.
		layout = new MyBalanceLayout(this, 0);
		setLayoutAndData(layout, 5, 0);
		callAPI();
	}

	/**
	 * Each handler calls toTrans with a changeview URL labelled by the page title, a suffix and
	 * EVENT_CLICK; the targets are WantToCharge4GVC and ApplyData4GVC.
	 */
	final void setButtonLisenter() {
		layout.wantToChangeLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				PageTransManager.toTrans(MyBalance4GVC.this, idViewData, PageTransManager
						.buildTransURL("changeview", thisPageTitle + "-我要儲值"
								+ HardCodeWording.EVENT_CLICK, "WantToCharge4GVC"));

			}
		});
		layout.applyDataLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				PageTransManager.toTrans(MyBalance4GVC.this, idViewData, PageTransManager
						.buildTransURL("changeview", thisPageTitle + "-上網加購"
								+ HardCodeWording.EVENT_CLICK, "ApplyData4GVC"));

			}
		});
	}
}
