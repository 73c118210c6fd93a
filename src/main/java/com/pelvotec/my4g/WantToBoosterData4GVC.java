/*
 * Loads the subscriber's add-on data purchase info, builds a list page from it, and lets the user
 * pick an add-on and submit it after an ID or password prompt. setLayoutAndData creates the layout
 * and then calls callPurchaseInfoAPI, whose success callback fills the header rows, the add-on
 * list and a footer button. The footer button stores the chosen offer in the addOffer field and
 * opens checkPassWord. The dialog's confirm button passes that field and the typed text to
 * callSetPurchaseInfoAPI, which returns to the home page once the result dialog is confirmed.
 */
package com.pelvotec.my4g;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.adapter.WantToBoosterDataAdapter;
import com.pelvotec.my4g.adapter.WantToBoosterDataAdapter.IOnclickListItemData;
import com.pelvotec.my4g.api.My4GApiManager;
import com.pelvotec.my4g.api.Purchase;
import com.pelvotec.my4g.api.PurchaseContent;
import com.pelvotec.my4g.layout.WantToBoosterData4GLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的4G、類別選擇
 * 我想要加購流量頁面
 * 
 */
public class WantToBoosterData4GVC extends Base20Activity {

	/**
	 * Created in setLayoutAndData; the API callbacks read its mainLayout, footerParent and
	 * itemListView, so it must exist before callPurchaseInfoAPI runs.
	 */
	public WantToBoosterData4GLayout layout;
	int select_index = 0;

	/**
	 * Offer code of the selected add-on; written by the footer button handler and read later by
	 * the confirm button in checkPassWord.
	 */
	String addOffer = "";
	String addOfferName = "";

	/**
	 * Group value handed to the layout, to the base layout setup and to the list adapter.
	 */
	protected int group = 7;

	/**
	 * Keeps characters at indexes 0-3 and from 7 onward and replaces indexes 4-6 with '*', so
	 * "0912345678" becomes "0912***678"; null, empty or the text "null" give an empty string, and
	 * strings of four characters or fewer come back unchanged.
	 */
	public static String setTelXXX(String tel) {
		if (tel == null || "".equals(tel) || "null".equals(tel)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tel.length(); i++) {
			if (i <= 3)
				sb.append(tel.charAt(i));
			else if (i > 3 && i < 7)
				sb.append("*");
			else if (i >= 7)
				sb.append(tel.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * 我想要加購流量查詢
	 */
	public void callPurchaseInfoAPI() {
		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);

		// The masked number is shown in the first header row instead of the raw msisdn.
		final String msisdn = setTelXXX(params.get("msisdn"));

		My4GApiManager.queryAddPurchaseInfo(this, params, new IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object objData) {
				CustomProgressDialog.dismiss();
				// On failure only the progress dialog is dismissed, and the page stays empty.
				if (isSuccess) {

					final Purchase purchase = ((Purchase) objData);

					// Rows are added to mainLayout in order with indexes 0 to 3, and mainLayout
					// then becomes the list header.
					layout.addItem(layout.mainLayout, "\u6211\u7684\u9580\u865f", msisdn, 0, 0);
					layout.addItem(layout.mainLayout, "\u7d50\u5e33\u65e5\u671f", purchase.getAccount_date(), 1, 0);

					layout.setDrawable(2130837562);
					layout.addItem(layout.mainLayout, "\u5373\u6642\u7528\u91cf\u67e5\u8a62", "", 2, 1).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							PageTransManager.toTrans(WantToBoosterData4GVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.QUERY_NET_AMOUNT + HardCodeWording.EVENT_CLICK,
									"NetFlowTraffic4GVC"));
						}
					});

					layout.addItem(layout.mainLayout, "\u52a0\u8cfc\u5340", "", 3, 2);

					// As a list header these rows scroll together with the add-on items.
					layout.itemListView.addHeaderView(layout.mainLayout);
					final ArrayList<PurchaseContent> purchaseContent = purchase.getPurchaseContent();

					final WantToBoosterDataAdapter adapter = new WantToBoosterDataAdapter(mContext, purchaseContent, group);
					layout.itemListView.setAdapter(adapter);

					adapter.setOnclick(new IOnclickListItemData() {

						@Override
						public void onclick(PurchaseContent item) {

							// Each tap flips the item's flag, so several items can be checked at
							// once; notifyDataSetChanged redraws the rows with the new state.
							if (item.isCheck()) {
								item.setCheck(false);
							} else {
								item.setCheck(true);
							}
							adapter.notifyDataSetChanged();
						}
					});

					layout.setDrawable(2130837527);

					// The purchase button lives in footerParent, which is added as the list
					// footer.
					View finishBtn = layout.addItem(layout.footerParent, "\u52a0\u8cfc", "", 0, 1);
					layout.itemListView.addFooterView(layout.footerParent);
					finishBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 選取的加購名稱
							addOffer = "";
							// Every item is rescanned; when several are checked, the last checked
							// item in list order wins, so with items 2 and 5 checked, item 5's
							// offer is used.
							for (PurchaseContent mPurchase : purchaseContent) {
								if (mPurchase.isCheck()) {
									addOffer = mPurchase.getAdd_offer();
								}
							}

							// An empty offer means nothing was selected, so the user gets a prompt
							// instead of the password dialog.
							if (addOffer.length() > 0) {
								EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + "-" + HardCodeWording.EVENT_CLICK);
								checkPassWord(selectUserData.getPassword_type());

							} else {
								CustomDialog.showConfirmDialog(mContext, "", "\u8acb\u9078\u64c7\u52a0\u8cfc\u5167\u5bb9");
							}

						}
					});

					// Fills the shared remind and service area from the same purchase response.
					setLayoutRemindAndService(layout, purchase);
				}
			}
		});
	}

	/**
	 * 我想要加購流量
	 * 
	 * @param addOffer
	 * @param wmPassword
	 */
	void callSetPurchaseInfoAPI(final String addOffer, String wmPassword) {
		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);

		// The offer and the typed ID or password are sent along with the usual account parameters.
		params.put("addOffer", addOffer);
		params.put("wmPassword", wmPassword);

		My4GApiManager.updateAddPurchase(this, params, new IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object objData) {
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					// The success payload is the message text shown to the user; confirming it
					// returns to the home page.
					String str = (String) objData;
					CustomDialog.showConfirmDialog(WantToBoosterData4GVC.this, "", str, new IDialogBack() {

						// 回首頁
						@Override
						public void onclick(String text) {
							goHome();
						}
					});
				}
			}
		});
	}

	/**
	 * 驗證ID或密碼
	 * 
	 */
	void checkPassWord(String passwordType) {
		int checkIndex = 0;
		String[] checkWord = { "", "" };

		// Only "wmPw" picks the password prompt; "rocId" and any other value fall back to the ID
		// prompt.
		if (passwordType.equals("rocId")) {
			checkIndex = 0;
		} else if (passwordType.equals("wmPw")) {
			checkIndex = 1;
		} else {
			checkIndex = 0;
		}

		checkWord[0] = HardCodeWording.CHECK_ID;
		checkWord[1] = HardCodeWording.CHECK_PASSWORD;

		CustomDialog dialog = new CustomDialog(this, "", checkWord[checkIndex]);
		dialog.enableEditText();
		// The typed text is hidden like a password for both prompts.
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String text) {
				// Empty input shows a warning and stops the purchase from being sent; otherwise
				// the text goes out as wmPassword whichever prompt was shown.
				if (text != null && text.length() > 0) {
					EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
					callSetPurchaseInfoAPI(addOffer, text);
				} else {
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
				}
			}
		});

		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {

			@Override
			public void onclick(String text) {
				// Cancel only logs the event; no request is made.
				EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
			}
		});

		dialog.showDialog();
	}

	@Override
	protected void setPageTitle(String pageTitle) {
	}

	@Override
	protected void setLayoutAndData() {
		// The layout is created first because the API callback started at the end of this method
		// fills it.
		this.layout = new WantToBoosterData4GLayout(this, group);
		mContext = this;

		// 設定layout與前後跳轉相關的item
		setLayoutAndData(layout, 5, group);

		// 設定標題顏色
		setTabLayout(FETColor.MY4G_TITLE_COLOR);

		// 請求api-資料
		callPurchaseInfoAPI();
	}
}
