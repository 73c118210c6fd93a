/*
 * Lists the available promotions and opens a promotion's page on tap. Data comes through
 * MyPromoApiManager, and the promotion menu is built once. This screen's entry is then looked up
 * in the shared promotiondataMap by its simple class name; a missing entry shows an error dialog
 * that closes the screen.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PromotionItemAdapter;
import com.pelvotec.mypromotion.adapter.PromotionItemAdapter.IOnPromotionItemListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.SelectPromotionListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPromotionListVC extends Base20Activity {
	/**
	 * Equal to the simple class name, which is the key this screen and SelectPromotionItemListVC
	 * use to read promotiondataMap.
	 */
	public static final String TAG = "SelectPromotionListVC";

	SelectPromotionListLayout layout;

	@Override
	protected void setLayoutAndData() {

		layout = new SelectPromotionListLayout(this);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		getData();

	}

	@Override
	protected void setPageTitle(String title) {

	}

	private void getData() {
		new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new IMyPromoListener() {
			@Override
			public void onDone(boolean isSuccess) {
				if (isSuccess) {
					if (!hasPromoMenu) {
						ArrayList<String> arr_promo_menutitle = new ArrayList<String>();
						for (Map.Entry<String, PromoMainItem> entry : MyPromoApiManager.promotiondataMap.entrySet()) {
							arr_promo_menutitle.add(entry.getKey());
						}
						setPromoRightMenu(arr_promo_menutitle);
					}
				} else
					return;

				// Keyed by the runtime simple class name, so a subclass would look up its own name
				// rather than this one.
				final PromoMainItem item = MyPromoApiManager.promotiondataMap.get(SelectPromotionListVC.this.getClass().getSimpleName());

				if (item == null) {

					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ID_ERROE, new IDialogBack() {
						@Override
						public void onclick(String outValue) {
							finish();
						}
					});
				} else {

					ArrayList<PromoItem> items = item.getPromotion_lists();

					PromotionItemAdapter itemListAdapter = new PromotionItemAdapter(mContext, items, true);
					layout.selectPromotionInfoList.setAdapter(itemListAdapter);
					itemListAdapter.setOnclick(new IOnPromotionItemListener() {
						@Override
						public void onclick(PromoItem promotionItem) {
							// Each tap builds a fresh parameter map with the first detail's
							// promotion code under "promotion_pode", the key
							// SelectPromotionItemListVC reads. The tracking label joins the page
							// title and that detail's name.
							HashMap<String, String> parameterMap = new HashMap<String, String>();
							parameterMap.put("promotion_pode", promotionItem.getPromotion_details().get(0).getPromotion_code());
							String url = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + promotionItem.getPromotion_details().get(0).getPromotion_name()
									+ HardCodeWording.EVENT_CLICK, "SelectPromotionContentVC", parameterMap);
							PageTransManager.toTrans(SelectPromotionListVC.this, idViewData, url);
						}
					});
				}
			}
		});
	}
}
