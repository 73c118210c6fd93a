/*
 * Shows one birthday gift's details and lets the user claim it. setLayoutAndData reads gift_oid
 * and gift_title from the page parameters, builds the layout and starts getData. On success,
 * getData finds the gift whose id matches giftOid in the first detail of the first promotion list
 * stored under the list page's key. setBTNEvent then labels the exchange button by button type,
 * and attaches a listener from getBTNListener only while both the campaign and the gift can be
 * exchanged. A click either calls getPresnet, which submits the claim and returns home after the
 * result dialog, or opens the store menu page with the campaign's store codes.
 */
package com.pelvotec.mypromotion;

import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class SuperSpecialBirthdayGiftContentVC extends Base20Activity {
	public static final String TAG = SuperSpecialBirthdayGiftContentVC.class.getSimpleName();

	BetterSpecialMemberGiftContentLayout layout;

	/**
	 * Read from the gift_oid page parameter, matched against each Present's gift id, and passed on
	 * again when opening the store menu.
	 */
	String giftOid = "";
	String giftTitle = "";
	/**
	 * Both are set only in getData's success callback; setBTNEvent, the click listener and
	 * getPresnet all read them, so none of these can run before that callback.
	 */
	PromoDetailItem promoDetailItem;
	Present present;
	
	/**
	 * Empty here; this page's title event is tracked in setPageTitle.
	 */
	@Override
	protected void addOpenPageEvent() {
	}
	
	@Override
	protected void setLayoutAndData() {
		giftOid = paramterMap.get("gift_oid");
		giftTitle = paramterMap.get("gift_title");
		
		layout = new BetterSpecialMemberGiftContentLayout(this);
		// mContext must be set before getData runs, because getData passes it to getApiParamsMap.
		mContext = this;
		setLayoutAndData(layout, 5, 1);
		
		getData();
		
		// The title becomes the prefix of the event names tracked from this page, e.g. a gift
		// titled "Cake" gives "Cake-", then "Cake--服務說明-URL..." for the description link.
		setPageTitle(giftTitle + "-");
	}

	private void getData() {
		HashMap<String, String> apiParamsMap = idViewData.getApiParamsMap(mContext, false);
		new MyPromoApiManager(this, apiParamsMap, new MyPromoApiManager.IMyPromoListener() {
			@Override
			public void onDone(boolean isSuccess) {
				if (isSuccess) {
					// The right-hand menu is built only once, from the keys of the shared
					// promotion map, in that map's iteration order.
					if (!hasPromoMenu) {
						ArrayList<String> pageArray = new ArrayList<String>();
						Iterator<Entry<String,PromoMainItem>> iterator = MyPromoApiManager.promotiondataMap.entrySet().iterator();
						while (iterator.hasNext()) {
							Entry<String, PromoMainItem> entry = iterator.next();
							pageArray.add(entry.getKey());
						}
						setPromoRightMenu(pageArray);
					}
					
					// This key is the simple class name of SuperSpecialBirthdayGiftListVC, which
					// stores its data under the same key.
					PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get("SuperSpecialBirthdayGiftListVC");

					// Only the first promotion list and its first detail are used; any further
					// entries are ignored.
					PromoItem promoItem = promoMainItem.getPromotion_lists().get(0);
					promoDetailItem = promoItem.getPromotion_details().get(0);

					layout.topText.setText(promoDetailItem.getWelcome_message());
					
					ArrayList<Present> presents = promoDetailItem.getPresents();
					// The first Present whose gift id equals giftOid is kept; the break stops the
					// search there.
					for (Present getPresent : presents) {
						if(getPresent.getGift_oid().equals(giftOid)){
							present = getPresent;
							break;
						}
					}
					
					// If no gift matches, present stays null and the page shows only the welcome
					// text, with no button set up.
					if(present!=null){
						if (!TextUtils.isEmpty(present.getGift_img_name())) {
							// The image is requested only for a non-empty name; fet_def is shown
							// while it loads and if loading fails.
							Picasso.with(mContext).load(present.getGift_img_name()).fit().centerInside().placeholder(R.drawable.fet_def).error(R.drawable.fet_def).into(layout.bsmgIconImage);
						}
						
						layout.bsmgTitle.setText(present.getTitle());
						// The description is HTML, rendered in the WebView with no base URL.
						layout.infoContent.loadDataWithBaseURL(null, present.getDesc(), "text/html", "utf-8", null);
						
						layout.remindLayout.setDescAndRemind("", present.getAdvice(), getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK), getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));
						
						setBTNEvent();
					}
				}
			}
		});
	}
	
	// 按鈕類型: 0 自訂訊息, 1 我要索取, 2 門市領取, 3 郵寄領取
	final void setBTNEvent() {
		// A button_type outside 0 to 3 adds no exchange item.
		switch (present.getButton_type()) {
		case 0:
			layout.addExchangeItem(1, present.getButton_message());
			break;
		case 1:
			layout.addExchangeItem(0, "我要索取");
			layout.exchangeBtn.setBTNIcon(R.drawable.fet_icon_brn_present);
			break;
		case 2:
			layout.addExchangeItem(0, "門市領取");
			layout.exchangeBtn.setBTNIcon(R.drawable.fet_icon_brn_store);
			break;
		case 3:
			layout.addExchangeItem(0, "郵寄領取");
			layout.exchangeBtn.setBTNIcon(R.drawable.fet_icon_brn_mail);
			break;
		default:
			break;
		}
		
		// An already exchanged gift ("已兌換") gets a second exchange item with that label and the
		// present icon, after the item added for its button type.
		if (present.getGift_gift_status().equals("已兌換")) {
			layout.addExchangeItem(0, "已兌換");
			layout.exchangeBtn.setBTNIcon(R.drawable.fet_icon_brn_present);
		}
		
		// A listener is attached only when the campaign status is "可兌換" or "兌換中" and the gift
		// status is "可兌換". For example, campaign "兌換中" with gift "已兌換" disables the button.
		if (layout.exchangeBtn != null &&(promoDetailItem.getGift_campaign_status().equals("可兌換") ||
				promoDetailItem.getGift_campaign_status().equals("兌換中")) &&
				present.getGift_gift_status().equals("可兌換")) {
			layout.exchangeBtn.setOnClickListener(getBTNListener(present.getButton_type()));
		} else if (layout.exchangeBtn != null){
			layout.exchangeBtn.setBTNDisable();
		}
	}
	
	/**
	 * Types 1 and 3 claim the gift directly and type 2 opens the store menu. Type 0 and any other
	 * value fall to default, so the click does nothing.
	 */
	private View.OnClickListener getBTNListener(final int buttonType){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				switch (buttonType) {
					case 1:
					case 3 :{
						// Types 1 and 3 follow the same flow and differ only in the event name
						// they track.
						if (3 == buttonType) {
							EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.MAIL_GET + HardCodeWording.EVENT_CLICK);
						} else {
							EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.WANT_GET + HardCodeWording.EVENT_CLICK);
						}
						
						// A non-empty button message is shown as a confirm dialog first, and the
						// claim is sent only on confirm; cancel just closes the dialog.
						if (present.getButton_message().length() > 0) {
							CustomDialog customDialog = new CustomDialog(mContext, "", present.getButton_message());
							customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String result) {
									getPresnet();
								}
							});
							customDialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String result) {
									/*
									 * 按鈕功能取消
									 */
								}
							});
							customDialog.showDialog();
						} else {
							getPresnet();
						}
						break;
					}
					case 2 :{
						if (present.getButton_message().length() > 0) {
							CustomDialog.showConfirmDialog(mContext, "", present.getButton_message(), new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String result) {
									// This is the activity's own map object, not a copy, so the
									// puts below also change the activity's parameters.
									HashMap<String, String> paramterMap = SuperSpecialBirthdayGiftContentVC.this.paramterMap;
									StringBuilder store = new StringBuilder();
									for (String string : promoDetailItem.getStores()) {
										store.append(string + ",");
									}
									// Store codes are joined with commas and the trailing comma is
									// cut off, e.g. ["A","B"] gives "A,B"; an empty store list
									// gives an empty value.
									paramterMap.put("ivrcodes", store.toString().substring(0, Math.max(0, store.toString().length() -1)));
									paramterMap.put("gift_oid", giftOid);
									paramterMap.put("gift_title", giftTitle);
									
									String addrss = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.STORE_GET + HardCodeWording.EVENT_CLICK, "SuperSpecialBirthdayGiftStoreMenuVC", paramterMap);
									PageTransManager.toTrans(SuperSpecialBirthdayGiftContentVC.this, idViewData, addrss);
								}
							});
						} else {
							// Same navigation as the confirm path above, without asking first.
							HashMap<String, String> paramterMap = SuperSpecialBirthdayGiftContentVC.this.paramterMap;
							StringBuilder store = new StringBuilder();
							for (String string : promoDetailItem.getStores()) {
								store.append(string + ",");
							}
							paramterMap.put("ivrcodes", store.toString().substring(0, Math.max(0, store.toString().length() -1)));
							paramterMap.put("gift_oid", giftOid);
							paramterMap.put("gift_title", giftTitle);
							
							String addrss = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.STORE_GET + HardCodeWording.EVENT_CLICK, "SuperSpecialBirthdayGiftStoreMenuVC", paramterMap);
							PageTransManager.toTrans(SuperSpecialBirthdayGiftContentVC.this, idViewData, addrss);
						}
						break;
					}
	
					default:
						break;
				}
			}
		};
		
		return onClickListener;
	}
	
	void getPresnet() {
		HashMap<String, String> apiParamsMap = idViewData.getApiParamsMap(mContext, false);
		// The claim carries the gift code, campaign id, title and button type on top of the user's
		// base API parameters.
		apiParamsMap.put("giftGiftCode", present.getGift_gift_code());
		apiParamsMap.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
		apiParamsMap.put("title", present.getTitle());
		apiParamsMap.put("buttonType", String.valueOf(present.getButton_type()));
		
		CustomProgressDialog.showProgressBar(mContext);
		MyPromoApiManager.getBirthdayPresent(this, apiParamsMap, new ApiManager.IApiDataState() {
			@Override
			public void onResult(boolean isSuccess, Object obj) {
				// The progress bar is dismissed on both outcomes; a failed call shows nothing
				// further.
				CustomProgressDialog.dismiss();
				if(isSuccess){
					ApiResultMessage apiResultMessage = new ApiResultMessage();
					// The response text is parsed into an ApiResultMessage, whose message is
					// shown; confirming it goes home.
					MessageParser.parserMessage(apiResultMessage, (String)obj);
					
					CustomDialog.showConfirmDialog(SuperSpecialBirthdayGiftContentVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {
						@Override
						public void onclick(String result) {
							goHome();
						}
					});
				}
			}
		});
	}

	@Override
	protected void setPageTitle(String title) {
		// Stores the title for the event names built elsewhere, shows it in the tab and tracks it
		// as an event.
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
		
		EventTracker.trackEvent(selectUserData,thisPageTitle);
	}
}
