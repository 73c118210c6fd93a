/*
 * Lists the non-VIP gift campaigns. Setup builds the layout, applies the promotion title color and
 * requests promotion data. On success it builds the right-hand menu once and looks up this page's
 * entry in promotiondataMap. If there is no entry, it shows an error dialog that closes the page.
 * Otherwise it shows the first promotion list's campaigns in an adapter, and tapping one opens
 * NonVipPresentContentListVC with that campaign's data.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.NonVipAdapter;
import com.pelvotec.mypromotion.adapter.NonVipAdapter.INonVipAdapterListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.NonVipPresentListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

public class NonVipPresentListVC extends Base20Activity {
	public NonVipPresentListLayout layout;
	public static final String TAG = "NonVipPresentListVC";
	@Override
	protected void setLayoutAndData() {
		layout = new NonVipPresentListLayout(this);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		getData();
		
	}

	@SuppressWarnings("deprecation")
	private void getData() {
		IMyPromoListener listener = new IMyPromoListener() {
			
			@Override
			public void onDone(boolean isSuccess) {
				if(isSuccess){
					if(!hasPromoMenu){
						
						ArrayList<String> menuStrings = new ArrayList<String>();
						for (Entry<String,PromoMainItem> entry : MyPromoApiManager.promotiondataMap.entrySet()) { 
							menuStrings.add(entry.getKey());
						}
						
						setPromoRightMenu(menuStrings);
					}
					// The key is the runtime class's simple name, which for this class is the same
					// key NonVipPresentContentVC uses to look up campaigns.
					PromoMainItem mainItem = MyPromoApiManager.promotiondataMap.get(NonVipPresentListVC.this.getClass().getSimpleName());
					if(mainItem == null){
						CustomDialog.showConfirmDialog(mContext,"",HardCodeWording.ID_ERROE,new IDialogBack() {
							
							@Override
							public void onclick(String value) {
								NonVipPresentListVC.this.finish();
							}
						});
					}else{
						// Only the first promotion list of the entry is shown.
						ArrayList<PromoDetailItem> detailItems = mainItem.getPromotion_lists().get(0).getPromotion_details();
						NonVipAdapter adapter = new NonVipAdapter(mContext,detailItems);
						layout.nonVipPresentList.setAdapter(adapter);
						adapter.setOnclick(new INonVipAdapterListener() {
							
							@Override
							public void onclick(PromoDetailItem promoDetailItem) {
								HashMap<String, String> intentMap = new HashMap<String, String>();
								intentMap.put("promotion_pode", promoDetailItem.getPromotion_code());
								intentMap.put("compaignTitle", promoDetailItem.getWelcome_message());
								intentMap.put("giftCampaignId", promoDetailItem.getGift_campaign_id());
								// The click is tracked as the page title, "-", the campaign's
								// welcome message and EVENT_CLICK.
								String URLString = PageTransManager.buildTransURL(
										"changeview",
										thisPageTitle+"-"+promoDetailItem.getWelcome_message()+HardCodeWording.EVENT_CLICK,
										"NonVipPresentContentListVC", intentMap);
								PageTransManager.toTrans(NonVipPresentListVC.this, idViewData, URLString);
								
							}
						});
					}
				}
			}
		};
		new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false),listener);
	}

	@Override
	protected void setPageTitle(String pageTitle) {
		
	}

}
