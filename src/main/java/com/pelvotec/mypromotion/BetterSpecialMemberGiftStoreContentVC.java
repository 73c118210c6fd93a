/*
 * Submits a gift redemption at the store chosen earlier in the flow, reusing the store detail
 * screen of SearchNeStoreContentVC. On setup it fetches promotion data again, takes the first
 * detail of the "BetterSpecialMemberGiftListVC" entry, and picks the Present whose gift_oid
 * matches the one passed in paramterMap. The submit button sends the gift code, campaign id, title
 * and button type, together with the inherited store's IVR code, name, city, area and address, to
 * getJoinPresent. It then shows the server's message and goes home when that message is dismissed.
 * The present and promoDetailItem fields are written only by the fetch callback, so submitting
 * depends on that fetch having finished.
 */
package com.pelvotec.mypromotion;

import java.util.HashMap;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.SearchNeStoreContentVC;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

public class BetterSpecialMemberGiftStoreContentVC extends SearchNeStoreContentVC {

	/**
	 * Stays null until getData finds a present whose oid matches.
	 */
	Present present;
	PromoDetailItem promoDetailItem;

	/**
	 * The empty override sends no open-page tracking event for this page.
	 */
	@Override
	protected void addOpenPageEvent() {
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned only after super.onCreate returns, so anything the superclass does inside
		// onCreate does not see this value.
		STORE_PATH = "InquireOtherStorePathVC";
	}



	@Override
	protected void setBookingBTN() {
		layout.bookingBtn.setBTNText("送出");
		layout.bookingBtn.setBTNIcon(R.drawable.btn_submit);
		layout.bookingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click is tracked before the null check, so ignored taps are tracked as well.
				EventTracker.trackPage(idViewData.getSelectUserData(), thisPageTitle + "-送出" + HardCodeWording.EVENT_CLICK);
				HashMap<String, String >  params = idViewData.getApiParamsMap(mContext, false);
				// present and promoDetailItem are filled only by getData's callback; a tap before
				// it succeeds, or with no gift matching gift_oid, is ignored here.
				if (present == null) {
					return;
				}
				params.put("giftGiftCode", present.getGift_gift_code());
				params.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
				params.put("title", present.getTitle());
				// The button type is converted to a string because the parameter map holds only
				// strings.
				params.put("buttonType", String.valueOf(present.getButton_type()));
				params.put("ivrcode", store.getIvrCode());
				params.put("storeName", store.getStoreName());
				params.put("storeCity", store.getStoreCity());
				params.put("storeArea", store.getStoreArea());
				params.put("storeAddress", store.getStoreAddress());
				
				CustomProgressDialog.showProgressBar(mContext);
				MyPromoApiManager.getJoinPresent(BetterSpecialMemberGiftStoreContentVC.this,params , new ApiManager.IApiDataState() {
					
					@Override
					public void onResult(boolean isSuccess, Object data) {
						// The progress bar is dismissed on both outcomes. On failure nothing else
						// is shown and the user stays on the page.
						CustomProgressDialog.dismiss();
						if(isSuccess){
							ApiResultMessage apiResultMessage = new ApiResultMessage();
							// The raw response string is parsed into apiResultMessage, whose
							// message text becomes the dialog body.
							MessageParser.parserMessage(apiResultMessage, (String)data);
							CustomDialog.showConfirmDialog(BetterSpecialMemberGiftStoreContentVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {
								
								@Override
								public void onclick(String which) {
									goHome();
								}
							});
						}
					}
				});
			}
		});
	}



	@Override
	protected void setLayoutAndData() {
		// themeColor is set before the superclass setup runs, so that setup already sees 1.
		themeColor = 1;
		super.setLayoutAndData();
		layout.setPromoTitle();
		getData();
	}



	private void getData(){
		new MyPromoApiManager(BetterSpecialMemberGiftStoreContentVC.this, idViewData.getApiParamsMap(mContext , false), new MyPromoApiManager.IMyPromoListener() {
			
			@Override
			public void onDone(boolean isSuccess) {
				if(isSuccess){
					String gift_oid = paramterMap.get("gift_oid");
					// The same literal key the list page uses, so both pages read the same
					// promotion entry and its first detail.
					PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get("BetterSpecialMemberGiftListVC");
					promoDetailItem = promoMainItem.getPromotion_lists().get(0).getPromotion_details().get(0);
					for(Present p : promoDetailItem.getPresents()){
						// The first present with an equal oid wins, and the loop stops there. If
						// no present matches, present stays null.
						if(p.getGift_oid().equals(gift_oid)){
							present = p;
							break;
						}
					}
				}
				
			}
		});
	}
	
	
	@Override
	protected void setPageTitle(String title) {
		// The gift title prefixes the given title. For example, a gift_title of "G" and a title of
		// "T" give "G-T".
		this.thisPageTitle = paramterMap.get("gift_title") + "-" +  title;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}
	

}
