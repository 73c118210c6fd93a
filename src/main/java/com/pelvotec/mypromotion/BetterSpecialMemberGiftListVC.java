/*
 * Shows the gifts offered by a promotion. Setup builds the layout and then calls getData, which
 * fetches promotion data through MyPromoApiManager and reads the entry keyed by this class's
 * simple name from the static promotiondataMap. The first detail of that entry's first promotion
 * list supplies the welcome text, the advice and the presents that fill the list through a
 * PresentAdapter. If the entry is missing, a confirm dialog finishes the page. Tapping a gift
 * opens BetterSpecialMemberGiftContentVC with a "changeview" transition that carries the gift's
 * oid and title.
 */
package com.pelvotec.mypromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

public class BetterSpecialMemberGiftListVC extends Base20Activity{
	public final static String TAG = "BetterSpecialMemberGiftListVC";
	
	BetterSpecialMemberGiftListLayout layout;
	
	@Override
	protected void setLayoutAndData() {
		// The layout must exist before getData runs, because the fetch callback writes into its
		// fields.
		layout = new BetterSpecialMemberGiftListLayout(this);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
		getData();
	}

	private void getData(){
		new MyPromoApiManager(BetterSpecialMemberGiftListVC.this, idViewData.getApiParamsMap(mContext , false), new MyPromoApiManager.IMyPromoListener() {
			
			@Override
			public void onDone(boolean isSuccess) {
				if(isSuccess){
					// The right-hand menu is built only when none exists yet, from every key in
					// the shared map, in the map's iteration order.
					if(!hasPromoMenu){
						ArrayList<String> list = new ArrayList<String>();
						for(Map.Entry<String, PromoMainItem> e : MyPromoApiManager.promotiondataMap.entrySet()){
							list.add(e.getKey());
						}
						setPromoRightMenu(list);
					}
					// The key is the runtime class's simple name, "BetterSpecialMemberGiftListVC"
					// here. The store content page looks up the same literal key to find the
					// chosen gift.
					PromoMainItem promoMainItem = MyPromoApiManager.promotiondataMap.get(BetterSpecialMemberGiftListVC.this.getClass().getSimpleName());
					if(promoMainItem == null){
						CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ID_ERROE,new CustomDialog.IDialogBack() {
							
							@Override
							public void onclick(String which) {
								finish();
							}
						});
					}else{
						// Only index 0 of both nested lists is used, so each list must hold at
						// least one element.
						PromoDetailItem promoDetailItem = promoMainItem.getPromotion_lists().get(0).getPromotion_details().get(0);
						layout.topText.setText(promoDetailItem.getWelcome_message());
						ArrayList<Present> presents = promoDetailItem.getPresents();
						// Each web view client carries its own tracking label, built from the page
						// title, a fixed suffix and EVENT_CLICK.
						layout.setDescAndRemindMessage("", promoDetailItem.getAdvice(), getWebViewClient(thisPageTitle + "-服務說明-URL" + HardCodeWording.EVENT_CLICK), getWebViewClient(thisPageTitle + "-貼心小叮嚀-URL" + HardCodeWording.EVENT_CLICK));
						// The footer is added before setAdapter because older Android ListView
						// versions reject footers added after an adapter is set.
						layout.betterSpecialMemberGiftList.addFooterView(layout.footerParent);
						PresentAdapter adapter = new PresentAdapter(mContext, presents,promoDetailItem,false);
						layout.betterSpecialMemberGiftList.setAdapter(adapter);
						adapter.setOnclick(new PresentAdapter.IOnclickGift() {
							
							@Override
							public void onclick(Present present) {
								// Later pages read gift_oid and gift_title from their paramterMap:
								// the content page matches the gift by oid, and the store pages
								// prefix their titles with the title.
								HashMap<String, String> paramterMap = new HashMap<String, String>();
								paramterMap.put("gift_oid", present.getGift_oid());
								paramterMap.put("gift_title", present.getTitle());
								String url = PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + present.getTitle() + HardCodeWording.EVENT_CLICK, "BetterSpecialMemberGiftContentVC", paramterMap);
								PageTransManager.toTrans(BetterSpecialMemberGiftListVC.this, idViewData, url);
							}
						});
					}
					
				}
				
			}
		});
	}
	
	/**
	 * The empty override leaves the tab title as the base class set it.
	 */
	@Override
	protected void setPageTitle(String title) {
		
	}

}
