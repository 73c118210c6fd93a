/*
 * Shows the detail entries of one promotion category chosen on FirstPromotionListVC and opens
 * FirstPromotionContentVC for the tapped entry. setLayoutAndData reads the category's type code,
 * builds the list layout with its top section hidden, starts getData and then sets the title from
 * the passed category name. The callback reads the fixed "FirstPromotionListVC" entry of
 * MyPromoApiManager.promotiondataMap and finds the category whose type code matches. It stores
 * that category in the promoItem field and binds its details. A tapped entry's name and content
 * are passed to the content page as "promoDetailItem_title" and "promoDetailItem_url".
 */
package com.pelvotec.mypromotion;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter.IOnPromotionDetailItemListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.ExtendContractSpecialListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class FirstPromotionSubListVC extends Base20Activity {
	public static final String TAG = "FirstPromotionSubListVC";

	ExtendContractSpecialListLayout layout;
	/**
	 * Replaced in setLayoutAndData by the code passed from the category list. If none was passed,
	 * String.equals never matches null, so no category is selected.
	 */
	String typeCode = "";
	/**
	 * The category matched in getData. It stays null when no type code matches, and then nothing
	 * is bound.
	 */
	PromoItem promoItem;

	/**
	 * Emptied because the page view is recorded in setPageTitle, once the category name is known.
	 */
	@Override
	protected void addOpenPageEvent() {
	}

	@Override
	protected void setPageTitle(String title) {
        this.thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.trackPageView(this.selectUserData, thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {
		typeCode = paramterMap.get(PromoItem.TAG_CODE);
		layout = new ExtendContractSpecialListLayout(this, "");
        // The top section is hidden because this page is built with an empty title and shows the
        // category name in the tab title instead.
        layout.topLayout.setVisibility(View.GONE);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		getData();
        // Runs after getData is started. The click handler reads thisPageTitle only when a row is
        // tapped, so its event labels still include this title.
        setPageTitle(paramterMap.get(PromoItem.TAG_NAME));
	}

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
							// The fixed key makes this page use the same data entry as
							// FirstPromotionListVC rather than an entry of its own.
							PromoMainItem promoItem = MyPromoApiManager.promotiondataMap
									.get("FirstPromotionListVC");
							// A missing entry shows an error dialog, and any button closes the
							// page, as on the other pages.
							if (promoItem == null) {
								CustomDialog.showConfirmDialog(mContext, "",
										HardCodeWording.ID_ERROE,
										new IDialogBack() {
											@Override
											public void onclick(
													String clickBtnTitle) {
												finish();
											}
										});
								return;
							}
							ArrayList<PromoItem> promoItems = promoItem
									.getPromotion_lists();
							// The loop has no break, so when several categories share the type
							// code the last one wins.
							for (PromoItem item : promoItems) {
								if (item.getPromotion_type_code().equals(
										typeCode)) {
									FirstPromotionSubListVC.this.promoItem = item;
								}
							}
							// When no category matches, the list stays empty and no dialog is
							// shown.
							if (FirstPromotionSubListVC.this.promoItem != null) {
								ArrayList<PromoDetailItem> list = FirstPromotionSubListVC.this.promoItem
										.getPromotion_details();
								final PromotionDetailListAdapter adapter = new PromotionDetailListAdapter(
										mContext, list);
								layout.extendContractSpecialList
										.setAdapter(adapter);
								adapter.setOnclick(new IOnPromotionDetailItemListener() {
									@Override
									public void onclick(PromoDetailItem item) {
										// Only the title and URL are passed;
										// FirstPromotionContentVC loads its web view from
										// "promoDetailItem_url".
										HashMap<String, String> parameterMap = new HashMap<String, String>();
										parameterMap.put(
												"promoDetailItem_title",
												item.getPromotion_name());
										parameterMap.put(
												"promoDetailItem_url",
												item.getPromotion_content());
										String transPageString = PageTransManager
												.buildTransURL(
														"changeview",
														thisPageTitle
																+ "-"
																+ item.getPromotion_name()
																+ HardCodeWording.EVENT_CLICK,
														"FirstPromotionContentVC",
														parameterMap);
										PageTransManager.toTrans(
												FirstPromotionSubListVC.this,
												idViewData, transPageString);
									}
								});
							}
						}
					}
				});
	}
}
