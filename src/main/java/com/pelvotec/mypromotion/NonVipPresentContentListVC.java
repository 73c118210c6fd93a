/*
 * Shows the presents of one gift campaign and opens NonVipPresentContentVC for the tapped present.
 * setLayoutAndData builds the layout, starts getData and then sets the title from the passed
 * "compaignTitle". The callback reads the "NonVipPresentListVC" entry from
 * MyPromoApiManager.promotiondataMap and scans the first promotion list's details for the one
 * whose gift campaign id equals the passed "giftCampaignId". From that detail alone it fills the
 * welcome text, the advice, the footer and the present list. A tapped present passes its oid, its
 * title and the same campaign id to the next page.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PresentAdapter;
import com.pelvotec.mypromotion.adapter.PresentAdapter.IOnclickGift;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.NonVipPresentContentListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class NonVipPresentContentListVC extends Base20Activity {

	public NonVipPresentContentListLayout layout;

	/**
	 * Emptied because setPageTitle records the page view with the combined title.
	 */
	@Override
	protected void addOpenPageEvent() {
	}

	@Override
	protected void setLayoutAndData() {
		layout = new NonVipPresentContentListLayout(this);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		getData();
        // Called once; each further call would add another prefix.
        setPageTitle(paramterMap.get("compaignTitle"));
	}

	@Override
	protected void setPageTitle(String title) {
		// Prepends the campaign title: with title "X" and an existing thisPageTitle "Y" the result
		// is "X-Y", and a second call gives "X-X-Y". A missing compaignTitle yields the text
		// "null" as the prefix, by Java string concatenation.
		thisPageTitle = title + "-" + thisPageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.trackPageView(this.selectUserData, thisPageTitle);
	}

	/**
	 * A failed request shows nothing and no dialog; only a missing entry on success leads to the
	 * error dialog.
	 */
	private void getData() {
		new MyPromoApiManager(this,
				idViewData.getApiParamsMap(mContext, false),
				new IMyPromoListener() {

					@Override
					public void onDone(boolean success) {
						if (success) {
							if (!hasPromoMenu) {
								ArrayList<String> classNames = new ArrayList<String>();
								Iterator<Entry<String, PromoMainItem>> iter = MyPromoApiManager.promotiondataMap
										.entrySet().iterator();
								while (iter.hasNext()) {
									HashMap.Entry entry = (HashMap.Entry) iter
											.next();
									classNames.add((String) entry.getKey());
								}
								setPromoRightMenu(classNames);
							}
							// Looks up the key of the campaign list page rather than this class's
							// name, so both pages read one shared entry.
							PromoMainItem promoItem = MyPromoApiManager.promotiondataMap
									.get("NonVipPresentListVC");
							if (promoItem != null) {
								List<PromoDetailItem> list = promoItem
										.getPromotion_lists().get(0)
										.getPromotion_details();
								String giftCampaignId = paramterMap
										.get("giftCampaignId");
								for (PromoDetailItem item : list) {
									// Details without a campaign id are skipped, so only entries
									// carrying an id can match the passed one.
									if (item.getGift_campaign_id() != null
											&& giftCampaignId.equals(item
													.getGift_campaign_id())) {
										layout.topText.setText(item
												.getWelcome_message());
										ArrayList<Present> present = item
												.getPresents();
										// The description text is passed empty. The two web view
										// clients carry event labels built from thisPageTitle plus
										// fixed suffixes, one for each link area.
										layout.setDescAndRemindMessage(
												"",
												item.getAdvice(),
												getWebViewClient(thisPageTitle
														+ "-服務說明-URL"
														+ HardCodeWording.EVENT_CLICK),
												getWebViewClient(thisPageTitle
														+ "-貼心小叮嚀-URL"
														+ HardCodeWording.EVENT_CLICK));
										// The footer is added before setAdapter; on older Android
										// versions ListView accepts footers only before an adapter
										// is set.
										layout.nonVipPresentContentList
												.addFooterView(layout.footerParent);
										final PresentAdapter adapter = new PresentAdapter(
												mContext, present, item, false);
										layout.nonVipPresentContentList
												.setAdapter(adapter);
										adapter.setOnclick(new IOnclickGift() {
											public void onclick(
													Present presentInstance) {
												HashMap<String, String> parameterMap = new HashMap<String, String>();
												parameterMap.put("gift_oid",
														presentInstance
																.getGift_oid());
												parameterMap.put("gift_title",
														presentInstance
																.getTitle());
												// The campaign id is passed on unchanged so the next
												// page can find the same campaign.
												parameterMap
														.put("giftCampaignId",
																paramterMap
																		.get("giftCampaignId"));
												String transURL = PageTransManager
														.buildTransURL(
																"changeview",
																thisPageTitle
																		+ "-"
																		+ presentInstance
																				.getTitle()
																		+ HardCodeWording.EVENT_CLICK,
																"NonVipPresentContentVC",
																parameterMap);
												PageTransManager.toTrans(
														NonVipPresentContentListVC.this,
														idViewData, transURL);
											}
										});
										// Stops at the first matching detail, so the footer and
										// the adapter are attached only once. If no detail
										// matches, the page stays empty without a dialog.
										break;
									}
								}
							} else {
								CustomDialog.showConfirmDialog(mContext, "",
										HardCodeWording.ID_ERROE,
										new IDialogBack() {
											@Override
											public void onclick(
													String clickBtnTitle) {
												finish();
											}
										});
							}
						}
					}
				});
	}
}
