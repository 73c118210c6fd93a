/*
 * Shows a prepaid number's balance and remaining data, lets the user tick add-on data packs, and
 * submits one pack after a balance check and a password prompt. setLayoutAndData builds the layout
 * and calls callPurchaseInfoAPI. Its callback fills the header rows, the adapter-backed pack list
 * and a confirm footer. Pressing confirm copies the checked pack into the addOffer fields and
 * opens a chain of dialogs: a confirm dialog, then a balance comparison. That leads either to a
 * top-up dialog that moves to another page, or to checkPassWord, which passes the typed text and
 * addOffer to callSetPurchaseInfoAPI. The three addOffer fields are the state shared by the click
 * handler and the later dialogs.
 */
package com.pelvotec.mybill;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mybill.adapter.ApplyDataAdapter;
import com.pelvotec.mybill.adapter.ApplyDataAdapter$IOnclickListItemData;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.PurchasePrepaid;
import com.pelvotec.mybill.api.PurchasePrepaidContent;
import com.pelvotec.mybill.layout.ApplyDataLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyData4GVC extends Base20Activity{
	/**
	 * Log tag used by the TeltatroLog calls in this class.
	 */
	public static final String TAG = "ApplyData4GVC";
	public ApplyDataLayout layout;
	int select_index = 0;
	/**
	 * addOffer, addOfferName and addOfferPrice hold the pack chosen at the last confirm press, and
	 * the dialog callbacks and checkPassWord read them later.
	 */
	String addOffer = "";
	String addOfferName = "";
	String addOfferPrice = "";
	/**
	 * Passed unchanged to both ApplyDataLayout and ApplyDataAdapter.
	 */
	protected int group = 0;
	
	/**
	 * Empty override, so no page title is set here.
	 */
	@Override
	protected void setPageTitle(String pageId) {
	}
	
	/**
	 * @name setTelXXX
	 * @batfeat 將門號第 5 至 7 碼以 * 遮蔽
	 * @param tel 門號
	 */
	public static String setTelXXX(String tel){
		// Null, empty and the literal text "null" all give an empty string, so the number row
		// shows blank instead of "null".
		if(null == tel || "".equals(tel) || "null".equals(tel))
			return "";
		
		StringBuilder sb = new StringBuilder();
		int length = tel.length();
		// Example: "0912345678" keeps indexes 0–3 as "0912", turns indexes 4–6 into "***" and
		// keeps 7–9 as "678", giving "0912***678". A 5-character input "12345" gives "1234*".
		for(int i = 0; i < length; i++){
			if(i <= 3){ // 保留前四個
				sb.append(tel.charAt(i));
			} else if (i > 3 && i < 7){ // 以 * 取代第 5 至 7 碼
				sb.append("*");
			} else if (i >= 7){ // 保留其餘號碼
				sb.append(tel.charAt(i));
			}
		}
		return sb.toString();
	}
	
	@Override
	protected void setLayoutAndData() {
		// The layout and mContext must exist before the API call, because the callback writes into
		// layout.mainLayout and itemListView and passes mContext to the adapter and dialogs.
		layout = new ApplyDataLayout(this, group);
		mContext = this;
		setLayoutAndData(layout, 5, group);
		callPurchaseInfoAPI();
	}
	
	public void callPurchaseInfoAPI(){
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> apiParam = idViewData.getApiParamsMap(this, false);
		
		
		
		
		// Masked once here and declared final so the async callback can show it.
		final String msisdn = setTelXXX(apiParam.get("msisdn"));
		
		ApiManager.IApiDataState dataState = new ApiManager.IApiDataState() {			
			@Override
			public void onResult(boolean result, Object data) {
				// The page is built only when result is true.
				if(result){
					CustomProgressDialog.dismiss();
					PurchasePrepaid purchasePrepaid = (PurchasePrepaid)data; 
					final PurchasePrepaid purchasePrepaid1 = (PurchasePrepaid)data;
					
					// Each row is added to mainLayout, which becomes the list header below. All
					// four rows must be added before addHeaderView.
					layout.addItem(layout.mainLayout, "我的門號", msisdn, 0, 0);
					// Tool.fmtMicrometer adds thousands separators, and the currency unit is
					// appended.
					layout.addItem(layout.mainLayout, "可使用餘額", Tool.fmtMicrometer(purchasePrepaid.getAvailable_account())+HardCodeWording.MONEY_UNIT, 1, 0);
					String  total_unused_vloume = purchasePrepaid.getTotal_unused_vloume();
					layout.addItem(layout.mainLayout, "剩餘上網用量", total_unused_vloume, 2, 0);
					layout.addItem(layout.mainLayout, "上網用量加購區", "", 3, 2);
					layout.itemListView.addHeaderView(layout.mainLayout);
					
					// Declared final so the confirm handler iterates over the same item objects
					// whose check flags the adapter toggles.
					final ArrayList<PurchasePrepaidContent> purchasePrepaidContent = purchasePrepaid.getPurchaseContent();
					TeltatroLog.e(TAG, "purchaseContents count : " + purchasePrepaidContent.size());
					
					
					final ApplyDataAdapter adapter = new ApplyDataAdapter(mContext,purchasePrepaidContent, group);
					layout.itemListView.setAdapter(adapter);
					
					// The handler flips only the tapped item's check flag and clears no other
					// item, so several packs can be checked at once.
					adapter.setOnclick(new ApplyDataAdapter$IOnclickListItemData() {
						@Override
						public void onclick(PurchasePrepaidContent data) {
							if(data.isCheck()){
								data.setCheck(false);
							}else{
								data.setCheck(true);
							}
							adapter.notifyDataSetChanged();
						}
					});
					
					
					adapter.setOnclick(new ApplyDataAdapter$IOnclickListItemData() {
						@Override
						public void onclick(PurchasePrepaidContent data) {
							if(data.isCheck()){
								data.setCheck(false);
							}else{
								data.setCheck(true);
							}
							adapter.notifyDataSetChanged();
						}
					});
					layout.setDrawable(R.drawable.btn_account);
					// The confirm button is a row in footerParent, which is then attached as the
					// list footer.
					View confirmView = layout.addItem(layout.footerParent, "確認送出", "", 0, 1);
					layout.itemListView.addFooterView(layout.footerParent);
					
					confirmView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// addOffer is reset on every press, so an empty value afterward means
							// nothing is checked. If several items are checked, the last one in
							// list order wins. For example, with items 1 and 3 checked, item 3 is
							// submitted.
							addOffer = "";
							for (PurchasePrepaidContent purchasePrepaidContent2 : purchasePrepaidContent) {
								if(purchasePrepaidContent2.isCheck()){
									addOffer = purchasePrepaidContent2.getAdd_offer();
									addOfferName = purchasePrepaidContent2.getAdd_offer_name();
									addOfferPrice = purchasePrepaidContent2.getAdd_price();
								}
							}
							
							if(addOffer.length() > 0){ // 有選擇
								
								
								EventTracker.track(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + HardCodeWording.EVENT_CLICK);
								
								// Both the balance and the price strings must parse as floats.
								// They are captured as finals for the dialog callback.
								final float availableAccount = Float.valueOf(purchasePrepaid1.getAvailable_account());
								final float offerPrice = Float.valueOf(addOfferPrice);
								
								String dialogDesc = HardCodeWording.PREPAID_BOOSTER_WORDING1 + addOfferName + HardCodeWording.PREPAID_BOOSTER_WORDING2;
								
								CustomDialog dialog = new CustomDialog(ApplyData4GVC.this, "", dialogDesc);
								dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {			
									@Override
									public void onclick(String data) {
										TeltatroLog.e(TAG, "offerPrice : " + offerPrice);
										TeltatroLog.e(TAG, "availableAccount : " + availableAccount);
										// A price equal to the balance counts as insufficient.
										// With a balance of 100 and a price of 100, the top-up
										// dialog opens instead of the password prompt.
										if(offerPrice >= availableAccount){ // 可動用餘額不足
											
											// 我要儲值 dialog
											CustomDialog chargeDialog = new CustomDialog(ApplyData4GVC.this,"",HardCodeWording.PREPAID_MONEY_WORDING);
											chargeDialog.setRightButton("我要儲值", new IDialogBack() {
												@Override
												public void onclick(String data) {
													// Builds a "changeview" transition to the page named
													// "WantToCharge4GVC". The tracking label is derived
													// from thisPageTitle.
													PageTransManager.toTrans(ApplyData4GVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle + "-我要儲值" + HardCodeWording.EVENT_CLICK, "WantToCharge4GVC"));
												}
											});
											chargeDialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {												
												@Override
												public void onclick(String data) {
												}
											});
											chargeDialog.showDialog();
										}else{
											EventTracker.track(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
											// The user's password type decides which prompt title
											// checkPassWord shows.
											checkPassWord(selectUserData.getPassword_type());	
										}
									}
								});
								dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
									@Override
									public void onclick(String data) {
										EventTracker.track(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
									}
								});
								dialog.showDialog();
								
							}else{
								// Shown when no pack is checked. No request is made.
								CustomDialog.showConfirmDialog(mContext, "", "請選擇加購內容");
							}
						}
					});
					
					// Runs after the header, adapter and footer are in place.
					ApplyData4GVC.this.setLayoutRemindAndService(layout, purchasePrepaid);
				}
			}
		};
		MyBillApiManager.query4GAddPurchasePrePaidInfo(this, apiParam, dataState);
	}
	
	/**
	 * @name callSetPurchaseInfoAPI
	 * @batfeat 將所選的加購項目與密碼送至後台
	 * @param addOffer 所選的加購項目
	 * @param password 使用者輸入的密碼
	 */
	void callSetPurchaseInfoAPI(String addOffer, String password){
		// Sends the common API params plus addOffer and the typed password under "wmPassword".
		CustomProgressDialog.showProgressBar(ApplyData4GVC.this);
		HashMap<String, String> apiParam = idViewData.getApiParamsMap(ApplyData4GVC.this, false);
		apiParam.put("addOffer", addOffer);

		apiParam.put("wmPassword", password);
		TeltatroLog.e(TAG, "addOffer : " + addOffer);
		
		ApiManager.IApiDataState dataState = new ApiManager.IApiDataState() {			
			@Override
			public void onResult(boolean result, Object data) {
				// Dismissed before the result check, so the progress bar closes on failure too.
				CustomProgressDialog.dismiss();
				
				if(result){
					final ApiResultMessage message = new ApiResultMessage();
					MessageParser.parserMessage(message, (String)data);
					// A non-empty parsed message is shown, and pressing its button calls goHome.
					// An empty message leads to nothing further in this callback.
					if(message.getMessage().length() > 0){
						// 有 error message
						CustomDialog.showConfirmDialog(ApplyData4GVC.this, "", message.getMessage(), new IDialogBack() {
							@Override
							public void onclick(String data) {
								goHome();
							}
						});
					}
				}
			}
		};
		
		MyBillApiManager.update4GAddPurchasePrePaid(this, apiParam, dataState);
	}
	
	/**
	 * @name checkPassWord
	 * @batfeat 輸入密碼
	 */
	void checkPassWord(final String passWordType){
		
		// "rocId" maps to 0 (CHECK_ID title), "wmPw" maps to 1 (CHECK_PASSWORD title), and any
		// other value falls back to 0. passWordType must be non-null because equals is called on
		// it.
		int index = passWordType.equals("rocId") ? 0 : passWordType.equals("wmPw") ? 1 : 0;
		
		String title = "";
		String[] titles = new String[]{HardCodeWording.CHECK_ID,HardCodeWording.CHECK_PASSWORD};
		
		title = titles[index];
		
		CustomDialog dialog = new CustomDialog(ApplyData4GVC.this, "", title);
		// The input field is masked, and its text arrives as data in the right-button callback.
		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {			
			@Override
			public void onclick(String data) {
				// Null or empty input shows the CHECK_NULL prompt and sends no request.
				if(data != null && data.length() > 0){
					EventTracker.track(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + HardCodeWording.CONFIRM + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
					// Uses the addOffer field set by the confirm handler, not a parameter.
					callSetPurchaseInfoAPI(addOffer, data);
				}else{
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
				}
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {			
			@Override
			public void onclick(String data) {
				EventTracker.track(selectUserData, thisPageTitle + "-" + addOfferName + "-" + HardCodeWording.BOOSTER + HardCodeWording.CONFIRM + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
			}
		});
		dialog.showDialog();
	}
}
