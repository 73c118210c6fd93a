/*
 * Lists the birthday gifts of the current promotion and opens a gift's detail page on tap. getData
 * loads promotion data through MyPromoApiManager, builds the right-hand promo menu from the data
 * keys when none exists yet, then looks up the entry keyed by this class's simple name. A missing
 * entry shows an error dialog that closes the page. Otherwise the first detail of the first
 * promotion list supplies the welcome text, the advice and the presents for a PresentAdapter. Its
 * click callback passes gift_oid and gift_title to SuperSpecialBirthdayGiftContentVC, which reads
 * the same two keys.
 */
package com.pelvotec.mypromotion;

import android.os.AsyncTask;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PresentAdapter;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class SuperSpecialBirthdayGiftListVC extends Base20Activity {
	
	public static final String TAG = SuperSpecialBirthdayGiftListVC.class.getSimpleName();

	BetterSpecialMemberGiftListLayout layout;

	@Override
	protected void setLayoutAndData() {
		layout = new BetterSpecialMemberGiftListLayout(this);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		
		getData();
	}

	private void getData() {
		HashMap<String, String> apiParamsMap = idViewData.getApiParamsMap(mContext, false);
		new MyPromoApiManager(SuperSpecialBirthdayGiftListVC.this, 
				apiParamsMap,
				new MyPromoApiManager.IMyPromoListener() {
					@Override
					public void onDone(boolean isSuccess) {
						if (isSuccess) {
							if (!hasPromoMenu) {
								ArrayList<String> pageArray = new ArrayList<String>();
								Iterator<Entry<String,PromoMainItem>> iterator = MyPromoApiManager.promotiondataMap.entrySet().iterator();
								while (iterator.hasNext()) {
									Entry<String, PromoMainItem> entry = iterator.next();
									pageArray.add(entry.getKey());
								}
								setPromoRightMenu(pageArray);
							}
							
							// The key is this class's simple name,
							// "SuperSpecialBirthdayGiftListVC", the same literal the content page
							// looks up.
							PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get(SuperSpecialBirthdayGiftListVC.this.getClass().getSimpleName());
							if (promoMainItem == null) {
								CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ID_ERROE, new CustomDialog.IDialogBack() {
									@Override
									public void onclick(String result) {
										finish();
									}
								});
							} else {
								// Only the first promotion list and its first detail are shown.
								PromoItem promoItem = promoMainItem.getPromotion_lists().get(0);
								PromoDetailItem promoDetailItem = promoItem.getPromotion_details().get(0);
								layout.topText.setText(promoDetailItem.getWelcome_message());
								
								ArrayList<Present> presents = promoDetailItem.getPresents();
								layout.setDescAndRemindMessage("", promoDetailItem.getAdvice(), getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK), getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));
								
								layout.betterSpecialMemberGiftList.addFooterView(layout.footerParent);
								PresentAdapter presentAdapter = new PresentAdapter(mContext, presents, promoDetailItem, true);
								layout.betterSpecialMemberGiftList.setAdapter(presentAdapter);
								presentAdapter.setOnclick(new PresentAdapter.IOnclickGift() {
									@Override
									public void onclick(Present present) {
										// A fresh map holds only the gift id and title the content
										// page reads in its setLayoutAndData.
										HashMap<String, String> paramterMap = new HashMap<String, String>();
										paramterMap.put("gift_oid", present.getGift_oid());
										paramterMap.put("gift_title", present.getTitle());
										// The target is the content class's TAG, its simple name,
										// and the event name is the page title, a dash, then the
										// gift title.
										String address = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + present.getTitle() + HardCodeWording.EVENT_CLICK, SuperSpecialBirthdayGiftContentVC.TAG, paramterMap);
										PageTransManager.toTrans(SuperSpecialBirthdayGiftListVC.this, idViewData, address);
									}
								});
							}
						}
					}
				});
	}

	/**
	 * Shows the progress bar as soon as it is constructed, and dismisses it in onPostExecute after
	 * doInBackground returns 0.
	 */
	class LoadTask extends AsyncTask<Object, Void, Integer> {
		public LoadTask () {
			CustomProgressDialog.showProgressBar(mContext);
		}
		
		@Override
		protected Integer doInBackground(Object... arg0) {
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			CustomProgressDialog.dismiss();
		}
	}

	/**
	 * Empty override, so any call to it here sets no tab title and tracks no event.
	 */
	@Override
	protected void setPageTitle(String title) {}
}
