/*
 * Lists the promotion categories of the "FirstPromotionListVC" entry and opens
 * FirstPromotionSubListVC for the tapped category. setLayoutAndData installs a ListViewLayout with
 * its image hidden, then calls getData, which requests data through MyPromoApiManager. On success
 * the callback builds the right-hand menu when none exists yet, finds this page's entry in
 * promotiondataMap and binds all of its categories to an adapter drawn in the promotion title
 * color. A tap passes the category's type code and name, which the sub-list page reads to choose
 * its category and title.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.layout.ListViewLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.ValuedServiceExclusiveSpecialListAapter;
import com.pelvotec.mypromotion.adapter.ValuedServiceExclusiveSpecialListAapter.IValuedServiceExclusiveSpecialListAapterListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class FirstPromotionListVC extends Base20Activity {

	ListViewLayout layout;

	/**
	 * Left empty, so this class does not set thisPageTitle, which is later used in the click event
	 * label.
	 */
	@Override
	protected void setPageTitle(String title) {

	}

	@Override
	protected void setLayoutAndData() {
		layout = new ListViewLayout(this);
		setLayoutAndData(layout, 5, 1);
		layout.hideImageView();
		getData();
	}

	private void getData() {
		new MyPromoApiManager(this,
				idViewData.getApiParamsMap(mContext, false),
				new IMyPromoListener() {
					@Override
					public void onDone(boolean success) {
						// A failed request leaves the list empty and shows no dialog.
						if (success) {
							// The menu is built only while hasPromoMenu is false, using every key
							// of promotiondataMap as an entry.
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
							PromoMainItem promoItem = MyPromoApiManager.promotiondataMap
									.get(FirstPromotionListVC.this.getClass().getSimpleName());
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
							} else {
								// All categories are bound. No element is indexed, so an empty
								// promotion_lists simply gives an empty list.
								ArrayList<PromoItem> promoItems = promoItem
										.getPromotion_lists();
								final ValuedServiceExclusiveSpecialListAapter adapter = new ValuedServiceExclusiveSpecialListAapter(
										mContext, promoItems,
										FETColor.MYPROMOTION_TITLE_COLOR);
								layout.listView.setAdapter(adapter);
								adapter.setOnclick(new IValuedServiceExclusiveSpecialListAapterListener() {
									@Override
									public void onclick(PromoItem item) {
										HashMap<String, String> parameterMap = new HashMap<String, String>();
										// FirstPromotionSubListVC reads TAG_CODE to pick the
										// matching category and TAG_NAME as its page title.
										parameterMap.put(PromoItem.TAG_CODE,
												item.getPromotion_type_code());
										parameterMap.put(PromoItem.TAG_NAME,
												item.getPromotion_type_name());
										String transPageString = PageTransManager
												.buildTransURL(
														"changeview",
														thisPageTitle
																+ "-"
																+ item.getPromotion_type_name()
																+ HardCodeWording.EVENT_CLICK,
														"FirstPromotionSubListVC",
														parameterMap);
										PageTransManager.toTrans(
												FirstPromotionListVC.this,
												idViewData, transPageString);
									}

								});
							}
						}
					}
				});
	}
}
