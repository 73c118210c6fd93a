/*
 * Shows one gift from a promotion campaign and lets the user claim it. Setup reads the gift id
 * from the page parameters, builds the layout and requests promotion data. When that request
 * succeeds, the listener finds the campaign whose id matches the "giftCampaignId" parameter, then
 * the present with the matching gift oid, and fills in the image, title, HTML description and
 * advice. It then configures the exchange button. The fields promoDetailItem and present are set
 * only inside that callback and are read by setBTNEvent, the click handlers and getPresnet, so the
 * button works only after both were found.
 */
package com.pelvotec.mypromotion;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.NonVipPresentContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NonVipPresentContentVC extends Base20Activity {
	NonVipPresentContentLayout layout;
	PromoDetailItem promoDetailItem;
	Present present;
	/**
	 * Filled from the "gift_oid" page parameter and compared against each present's gift oid to
	 * choose which present this page shows.
	 */
	String giftOid = "";

	@Override
	protected void setLayoutAndData() {
		// Read before getData, because the data callback compares presents against it.
		giftOid = paramterMap.get("gift_oid");
		layout = new NonVipPresentContentLayout(this);
		// Assigned before getData, which passes mContext to getApiParamsMap and later to Picasso.
		mContext = this;
		setLayoutAndData(layout, 5, 1);
		getData();
		setPageTitle(paramterMap.get("gift_title"));
	}

	private void getData() {
		IMyPromoListener listener = new IMyPromoListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDone(boolean isSuccess) {
				if (isSuccess) {
					// The right-hand menu is built only once, from the keys of promotiondataMap in
					// the map's iteration order.
					if (!hasPromoMenu) {
						ArrayList<String> menuStrings = new ArrayList<String>();
						for (Map.Entry<String, PromoMainItem> entry : MyPromoApiManager.promotiondataMap
								.entrySet()) {
							menuStrings.add(entry.getKey());

						}
						setPromoRightMenu(menuStrings);
					}
					// The campaigns come only from the first promotion list of the entry keyed by
					// NonVipPresentListVC's simple name.
					ArrayList<PromoDetailItem> detailItems = MyPromoApiManager.promotiondataMap
							.get(NonVipPresentListVC.class.getSimpleName())
							.getPromotion_lists().get(0).getPromotion_details();
					String campaignId = paramterMap.get("giftCampaignId");
					boolean found = false;
					// The loop variable shadows the field, so a match is stored through the
					// qualified this; the first campaign with a non-null, equal id wins.
					for (PromoDetailItem promoDetailItem : detailItems) {
						if (promoDetailItem.getGift_campaign_id() != null
								&& campaignId.equals(promoDetailItem
										.getGift_campaign_id())) {
							NonVipPresentContentVC.this.promoDetailItem = promoDetailItem;
							layout.topText
									.setText(promoDetailItem.getWelcome_message());
							found = true;
							break;
						}
					}
					// no campaign matches the requested id
					if (!found) {
						// With no matching campaign, the page keeps only its title and the empty
						// layout.
						return;
					}
					// If no gift oid matches, present stays null and nothing below runs.
					for (Present p : promoDetailItem.getPresents()) {
						if(p.getGift_oid().equals(giftOid)){
							present = p;
							break;
						}
					}
					
					if(present != null){
					if (!TextUtils.isEmpty(present.getGift_img_name())) {
						com.squareup.picasso.Picasso
								.with(mContext)
								.load(present.getGift_img_name())
								.fit()
								.centerInside()
								.placeholder(2130837817)
								.error(2130837817)
								.into(layout.bsmgIconImage);
					}

					layout.bsmgTitle.setText(present.getTitle());
					// The description is rendered as HTML with no base URL.
					layout.infoContent.loadDataWithBaseURL(null,
							present.getDesc(), "text/html", "utf-8", null);
					// Each of the two web view clients is built from the page title plus its own
					// label and EVENT_CLICK, so clicks on the two links are reported separately.
					layout.remindLayout
							.setDescAndRemind(
									"",
									present.getAdvice(),
									getWebViewClient(thisPageTitle+"-服務說明-URL"
											+ HardCodeWording.EVENT_CLICK),
									getWebViewClient(thisPageTitle+"-貼心小叮嚀-URL"
											+ HardCodeWording.EVENT_CLICK));

					setBTNEvent();
					}
				}
			}

		};
		new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext,
				false), listener);
	}

	/**
	 * Adds the exchange item for the present's button type. Type 0 uses the present's own button
	 * message with a first argument of 1, while types 1 to 3 use a fixed label with 0 and set an
	 * icon; any other type adds nothing. The button stays clickable only when the campaign status
	 * is "可兌換" or "兌換中" and the gift status is "可兌換"; otherwise it is disabled.
	 */
	final void setBTNEvent() {
		switch (present.getButton_type()) {
		case 0:
			layout.addExchangeItem(
					1,
					present.getButton_message());
			break;
		case 1:
			layout.addExchangeItem(
					0, "我要索取");
			layout.exchangeBtn.setBTNIcon(2130837529);
			break;
		case 2:
			layout.addExchangeItem(
					0, "門市領取");
			layout.exchangeBtn.setBTNIcon(2130837558);
			break;

		case 3:
			layout.addExchangeItem(
					0, "郵寄領取");
			layout.exchangeBtn.setBTNIcon(2130837545);
			break;
		}
		// A gift with status "已兌換" gets an extra item and icon added after the type-specific one.
		if (present.getGift_gift_status().equals("已兌換")) {
			layout.addExchangeItem(
					0, "已兌換");
			layout.exchangeBtn.setBTNIcon(2130837529);
		}
		if (layout.exchangeBtn != null
				&& (promoDetailItem.getGift_campaign_status().equals("可兌換") || promoDetailItem
						.getGift_campaign_status().equals("兌換中"))
				&& present.getGift_gift_status().equals("可兌換")) {
			layout.exchangeBtn.setOnClickListener(getBTNListener(present
					.getButton_type()));
		} else {
			if (layout.exchangeBtn != null) {
				layout.exchangeBtn.setBTNDisable();
			}

		}
	}

	/**
	 * Type 2 (store pickup) opens the store menu and types 1 and 3 send the join request; every
	 * other type is ignored.
	 */
	private OnClickListener getBTNListener(final int type) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case 1:
				case 3:
					getPresnet();
					break;
				case 2:
					// A non-empty button message is shown in a confirmation dialog first. Confirm
					// opens the store menu and cancel does nothing, while an empty message opens
					// the store menu directly.
					if (present.getButton_message().length() > 0) {
						CustomDialog dialog = new CustomDialog(mContext, "",
								present.getButton_message());
						dialog.setRightButton(HardCodeWording.CONFIRM,
								new IDialogBack() {
									
									@Override
									public void onclick(String value) {
										HashMap<String, String> map = new HashMap<String, String>();
										StringBuilder sBuilder = new StringBuilder();
										// The store codes are joined with commas, so stores A and
										// B give "A,B,", which is cut to "A,B". Math.max turns an
										// empty store list into "" instead of a negative end
										// index.
										for (String auth : promoDetailItem
												.getStores()) {
											sBuilder.append(auth + ",");
										}
										// drop the trailing comma
										map.put("ivrcodes", sBuilder.toString()
												.substring(
														0,
														Math.max(0, sBuilder.toString()
																.length() - 1)));
										map.put("gift_oid",
												present.getGift_oid());
										map.put("gift_title",
												present.getTitle());
										map.put("giftCampaignId",
												promoDetailItem
														.getGift_campaign_id());
										// The tracking label is the page title, "-", STORE_GET and
										// EVENT_CLICK, the same label the direct path below uses.
										String URLString = PageTransManager
												.buildTransURL(
														"changeview",
														thisPageTitle
																+ "-"
																+ HardCodeWording.STORE_GET
																+ HardCodeWording.EVENT_CLICK,
														"NonVipPresentStoreMenuVC",
														map);
										PageTransManager.toTrans(
												NonVipPresentContentVC.this,
												idViewData, URLString);

									}
								});
						dialog.setLeftButton(HardCodeWording.CANCEL,
								new IDialogBack() {

									@Override
									public void onclick(String value) {

									}
								});
						dialog.showDialog();
					} else {
						HashMap<String, String> map = new HashMap<String, String>();
						StringBuilder sBuilder = new StringBuilder();
						for (String auth : promoDetailItem.getStores()) {
							sBuilder.append(auth + ",");
						}
						// drop the trailing comma
						map.put("ivrcodes", sBuilder.toString().substring(0,
								Math.max(0, sBuilder.toString().length() - 1)));
						map.put("gift_oid", present.getGift_oid());
						map.put("gift_title", present.getTitle());
						map.put("giftCampaignId",
								promoDetailItem.getGift_campaign_id());
						String URLString = PageTransManager.buildTransURL(
								"changeview", thisPageTitle
										+ "-" + HardCodeWording.STORE_GET
										+ HardCodeWording.EVENT_CLICK,
								"NonVipPresentStoreMenuVC", map);
						PageTransManager.toTrans(NonVipPresentContentVC.this,
								idViewData, URLString);
					}

					break;
				}

			}
		};
	}

	@Override
	protected void setPageTitle(String pageTitle) {
		// Sets the title text on the tab bar and logs a page view under that title, which is why
		// it is called after setLayoutAndData has built the base layout.
		this.thisPageTitle = pageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackPageView(selectUserData, thisPageTitle);
	}

	@Override
	protected void addOpenPageEvent() {

	}
	/**
	 * Sends the join request using the base API parameters plus the gift code, campaign id, title
	 * and button type, with a progress bar shown while the request is pending.
	 */
	void getPresnet(){
		HashMap<String, String> map = idViewData.getApiParamsMap(mContext, false);
		map.put("giftGiftCode", present.getGift_gift_code());
		map.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
		map.put("title", present.getTitle());
		map.put("buttonType", String.valueOf(present.getButton_type()));
		
		CustomProgressDialog.showProgressBar(mContext);
		MyPromoApiManager.getJoinPresent(this,map,new IApiDataState() {
			
			@Override
			public void onResult(boolean isSuccess, Object data) {
				// The progress bar is dismissed on both success and failure, and only a success
				// shows a result.
				CustomProgressDialog.dismiss();
				if(isSuccess){
					ApiResultMessage message = new ApiResultMessage();
					// The response string is parsed into a message whose text is shown in a
					// confirmation dialog; its button returns to the home page.
					MessageParser.parserMessage(message, (String) data);
					CustomDialog.showConfirmDialog(NonVipPresentContentVC.this,"",message.getMessage(),new IDialogBack() {
						
						@Override
						public void onclick(String value) {
							goHome();
						}
					});
				}
			}
		});
		
	}
}
