/*
 * Shows a promotion detail page inside the inherited web view, with three bottom buttons that are
 * switched on or off by the "function_button" flags in paramterMap. onCreate adds the buttons and
 * lays out the page. It then drops the remind button from the tab bar and loads
 * "promoDetailItem_url". Only after that does it wire the buttons through setButton. Clicks go
 * through PageTransManager: the first two build a "changeview" transition URL naming a target
 * screen, and the third hands "network_store_url" straight to toTrans.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.event.EventTracker;

public class VipDataTariffContentVC extends InsideWebViewActivity {

	/**
	 * These button type codes are passed to getButtonListener and matched in its switch.
	 */
	public static final int CUSTOMER_SERVICE = 0;
	public static final int ORDER_STORE = 1;
	public static final int NET_STORE = 2;
	
	/**
	 * The listener captures type; a value other than the three codes makes the click do nothing.
	 */
	private View.OnClickListener getButtonListener(final int type) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (type) {
				case CUSTOMER_SERVICE:
					// The transition label joins the current page title, a fixed suffix and
					// HardCodeWording.EVENT_CLICK, so it depends on setPageTitle having already
					// run.
					String retval = PageTransManager.buildTransURL(
							"changeview",
							thisPageTitle + "-聯絡客服"
									+ HardCodeWording.EVENT_CLICK,
							"ContactCustomerServiceVC");
					PageTransManager
							.toTrans(VipDataTariffContentVC.this, idViewData,
									retval);
					break;
				case ORDER_STORE:
					String retval2 = PageTransManager.buildTransURL(
							"changeview",
							thisPageTitle + "-預約門市"
									+ HardCodeWording.EVENT_CLICK,
							"InquireOtherStoreMenuVC");
					PageTransManager
							.toTrans(VipDataTariffContentVC.this, idViewData,
									retval2);
					break;
				case NET_STORE:
					PageTransManager.toTrans(VipDataTariffContentVC.this,
							idViewData, paramterMap.get("network_store_url"));
					break;
				}
			}
		};
	}

	private void setButton() {
		// Each character of function_button ("1" or not) enables one of the three buttons
		String functionButtons = paramterMap.get("function_button");

		// function_button must be present and hold at least three characters, or these substring
		// calls throw; for example "101" wires the first and third buttons and disables the
		// second.
		if (functionButtons.substring(0, 1).equals("1")) {
			webViewLayout.storeTimeBtn
					.setOnClickListener(getButtonListener(CUSTOMER_SERVICE));
		} else {
			webViewLayout.storeTimeBtn.setBTNDisable();
		}

		if (functionButtons.substring(1, 2).equals("1")) {
			webViewLayout.storePathBtn
					.setOnClickListener(getButtonListener(ORDER_STORE));
		} else {
			webViewLayout.storePathBtn.setBTNDisable();
		}

		if (functionButtons.substring(2, 3).equals("1")) {
			webViewLayout.bookingBtn
					.setOnClickListener(getButtonListener(NET_STORE));
		} else {
			webViewLayout.bookingBtn.setBTNDisable();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webViewLayout.addButtonForExtendContractSpecialContentVC(HardCodeWording.DATATARIFF_TITLE);
		setLayoutAndData(webViewLayout, 5, 1);

		baseLayout.tabBar.removeView(baseLayout.remindButton);

		// The page body comes from the "promoDetailItem_url" entry, so that key must be in
		// paramterMap before onCreate.
		webViewLayout.webView.loadUrl(paramterMap.get("promoDetailItem_url"));

		setButton();
	}

	/**
	 * This no-argument override is empty; the layout is built in onCreate through the
	 * three-argument overload instead.
	 */
	@Override
	protected void setLayoutAndData() {
	}

	/**
	 * Keeps the title for the click listeners' transition labels, shows it in the tab bar and
	 * reports a page view with the selected user data.
	 */
	@Override
	protected void setPageTitle(String name) {
		thisPageTitle = name;
		baseLayout.tabTitle.setText(thisPageTitle);

		EventTracker.trackPageView(selectUserData, thisPageTitle);
	}
}
