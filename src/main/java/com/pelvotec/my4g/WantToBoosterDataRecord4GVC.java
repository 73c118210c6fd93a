/*
 * Fetches the subscriber's add-on data purchase history and shows it as a four-column record list.
 * setLayoutAndData creates a RecordLayout, starts the query and applies the shared page setup. The
 * success callback splits each record into four parallel lists (date, name, quota and expiry),
 * kept in the same order so that index i in every list belongs to the same record. It then hands
 * these lists and the column titles to the adapter.
 */
package com.pelvotec.my4g;

import com.pelvotec.Base20Activity;
import com.pelvotec.adapter.BoosterDataRecordAdapter;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.api.My4GApiManager;
import com.pelvotec.my4g.api.PurchaseRecord;
import com.pelvotec.my4g.api.PurchaseRecord.PurchaseRecords;
import com.pelvotec.mybill.layout.RecordLayout;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的4G、類別選擇
 * 我想要加購流量_紀錄
 * 
 */
public class WantToBoosterDataRecord4GVC extends Base20Activity {


	/**
	 * Created in setLayoutAndData before the query starts; the callback writes the empty text, the
	 * footer and the adapter into it.
	 */
	RecordLayout layout;

	public static final String TAG = "WantToBoosterDataRecord4GVC";

	/**
	 * 我想要加購流量 紀錄
	 */
	void callWantToBoosterDataRecord4GAPI() {
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);

		My4GApiManager.queryAddPurchaseRecord(this, params, new IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object objData) {
				// A failed query only dismisses the progress dialog and leaves the list empty.
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					// Matches the group 7 given to RecordLayout in setLayoutAndData.
					int numberGroup = 7;
					PurchaseRecords purchaseRecord = (PurchaseRecords) objData;

					// With no records the empty message is shown, and the adapter is still set,
					// with four empty lists.
					if (purchaseRecord.getRecords().size() <= 0) {
						layout.setEmptyTextViewShow(HardCodeWording.BUY4G_RECORD_NORECORD);
					}

					ArrayList<String> addPurchaseDate = new ArrayList<String>();
					ArrayList<String> addPurchaseName = new ArrayList<String>();
					ArrayList<String> addPurchaseQuota = new ArrayList<String>();
					ArrayList<String> addOfferExpirationDate = new ArrayList<String>();

					for (PurchaseRecord record : purchaseRecord.getRecords()) {
						addPurchaseDate.add(record.getAdd_purchase_date());
						addPurchaseName.add(record.getAdd_purchase_name());
						addPurchaseQuota.add(record.getAdd_purchase_quota());
						addOfferExpirationDate.add(record.getAdd_offer_expiration_date());
					}

					// Column titles follow the same order as the four lists passed to the adapter.
					String[] titles = new String[4];
					titles[0] = HardCodeWording.BUY4G_RECORD_DATE;
					titles[1] = HardCodeWording.BUY4G_RECORD_MATHOD;
					titles[2] = HardCodeWording.BUY4G_RECORD_AMOUNT;
					titles[3] = HardCodeWording.BUY4G_RECORD_EXP_DATE;

					// 建立並設定adapter
					BoosterDataRecordAdapter adapter = new BoosterDataRecordAdapter(mContext, titles, addPurchaseDate, addPurchaseName, addPurchaseQuota, addOfferExpirationDate, numberGroup);

					// 設定共用的footerLayout
					setLayoutRemindAndService(layout, purchaseRecord);

					// 顯示到畫面，無資料顯示footerLayout和heaerLayout內的textView

					layout.cardDetailLayout.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	protected void setPageTitle(String pageTitle) {}

	@Override
	protected void setLayoutAndData() {
		// The same group value 7 is reused by the adapter in the callback.
		this.layout = new RecordLayout(this, 7);
		mContext = this;
		callWantToBoosterDataRecord4GAPI();
		setLayoutAndData(layout, 5, 7);
		setTabLayout(FETColor.MY4G_TITLE_COLOR);
	}

}
