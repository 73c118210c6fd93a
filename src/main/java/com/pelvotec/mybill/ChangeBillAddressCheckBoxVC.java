package com.pelvotec.mybill;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.api.BillAddressInfo;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.layout.ChangeBillAddressCheckBoxLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.layout.SingleClickListener;

/**
 * Bill address preview: the current bill address and contact numbers, masked, with the button
 * that opens the change page (ChangeBillAddressQnAVC), which gets the address as queried under
 * this page's name. The masking helpers are shared with the change page.
 */
public class ChangeBillAddressCheckBoxVC extends Base20Activity {

	public static final String TAG = "ChangeBillAddressCheckBoxVC";
	ChangeBillAddressCheckBoxLayout layout;
	BillAddressInfo billAddressInfo;

	/**
	 * Masks a phone number: indexes 4 to 6 become '*', "0912345678" gives "0912***678". Null, ""
	 * and "null" give "".
	 */
	public static String setTelXXX(String tel) {
		if (tel == null || "".equals(tel) || "null".equals(tel)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(tel);
		for (int x = 4; x < 7 && x < sb.length(); x++) {
			sb.setCharAt(x, '*');
		}
		return sb.toString();
	}

	/** Masks the street part of an address: every digit becomes '*'. Null and "null" give "". */
	public static String setAddrXXX(String address) {
		return maskDigits(address);
	}

	/** Masks a post office box: every digit of its number becomes '*'. Null and "null" give "". */
	public static String setBoxXXX(String box) {
		return maskDigits(box);
	}

	private static String maskDigits(String text) {
		if (text == null || "null".equals(text)) {
			return "";
		}
		return text.replaceAll("[0-9０-９]", "*");
	}

	@Override
	protected void setPageTitle(String titles) {
		baseLayout.tabTitle.setText(titles);
	}

	@Override
	protected void setLayoutAndData() {
		layout = new ChangeBillAddressCheckBoxLayout(this);
		setLayoutAndData(layout, 5, 0);
		callAPI();
		layout.buttonLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Nothing to change until the current address has come.
				if (billAddressInfo == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable(TAG, billAddressInfo);
				PageTransManager.toTrans(ChangeBillAddressCheckBoxVC.this, idViewData, PageTransManager.buildTransURL(
						"changeview", thisPageTitle + "-" + HardCodeWording.ADDR_WANT_CHANGE + HardCodeWording.EVENT_CLICK,
						"ChangeBillAddressQnAVC"), bundle);
			}
		});
	}

	private void callAPI() {
		CustomProgressDialog.showProgressBar(mContext);
		MyBillApiManager.queryBillAddress(this, idViewData.getApiParamsMap(mContext, false), new IApiDataState() {
			@Override
			public void onResult(boolean success, Object data) {
				CustomProgressDialog.dismiss();
				if (success) {
					billAddressInfo = (BillAddressInfo) data;
					// An empty city means the address is a post office box.
					if (billAddressInfo.getCity().length() > 0) {
						layout.addressDetailTilte.setText(billAddressInfo.getCity() + billAddressInfo.getRegion()
								+ setAddrXXX(billAddressInfo.getAddress()));
					} else {
						layout.addressDetailTilte.setText(setBoxXXX(billAddressInfo.getAddress()));
					}
					layout.addTextItem(HardCodeWording.ADDR_HOME, setTelXXX(billAddressInfo.getHomePhoneNumber()));
					layout.addTextItem(HardCodeWording.ADDR_OFFICE, setTelXXX(billAddressInfo.getCompanyPhoneNumber()));
					layout.addTextItem(HardCodeWording.ADDR_OTHER, setTelXXX(billAddressInfo.getOtherPhoneNumber()));
					setLayoutRemindAndService(layout, billAddressInfo);
				}
			}
		});
	}
}
