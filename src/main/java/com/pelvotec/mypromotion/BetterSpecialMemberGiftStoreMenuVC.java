/*
 * Shows the store menu for the chosen gift by reusing InquireOtherStoreMenuVC, with
 * BetterSpecialMemberGiftStoreListVC as the next page. It replaces the superclass's store loading
 * with GetAllStoreInfo. Only stores whose IVR code appears in the comma-separated "ivrcodes"
 * parameter are kept before the type and city lists are built.
 */
package com.pelvotec.mypromotion;

import java.util.ArrayList;
import java.util.ListIterator;

import com.pelvotec.myhelp.InquireOtherStoreMenuVC;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.mypromotion.api.Present;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;

public class BetterSpecialMemberGiftStoreMenuVC extends InquireOtherStoreMenuVC{

	PromoDetailItem promoDetailItem;
	Present present;
	@Override
	protected void addOpenPageEvent() {
		
	}
	
	/**
	 * Removes non-matching stores from info in place through the iterator and returns the same
	 * object. For example, with ivrcodes "A,B" and stores A, C and B, only A and B remain, in that
	 * order. Duplicate codes in the parameter change nothing, since a store is kept if any code
	 * matches.
	 */
	final StoreInfo filterStore(StoreInfo info){
		ArrayList<String> array = new ArrayList<String>();
		String str = paramterMap.get("ivrcodes");
		String[]strs =  str.split(",");
		for(int i = 0 ;i < strs.length ; i++){
			array.add(strs[i]);
		}
		ListIterator<StoreInfo.Store> l =  info.getStores().listIterator();
		while(l.hasNext()){
			StoreInfo.Store s = l.next();
			boolean isCanAdd = false;
			for(String ivr : array){
				if(s.getIvrCode().equals(ivr)){
					isCanAdd = true;
				}
			}
			if(!isCanAdd){
				l.remove();
			}
		}
		
		return info;
	}

	@Override
	protected void setLayoutAndData() {
		// These fields are assigned before the superclass setup so that it sees them.
		isFETStore = true;
		themeColor = 1;
		nextPageClass = "BetterSpecialMemberGiftStoreListVC";
		super.setLayoutAndData();
		setPageTitle(paramterMap.get("gift_title") + thisPageTitle);
	}

	@Override
	protected void setPageTitle(String title) {
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}
	
	@Override
	protected void getStoreInfo() {
		CustomProgressDialog.showProgressBar(BetterSpecialMemberGiftStoreMenuVC.this);
		new GetAllStoreInfo(BetterSpecialMemberGiftStoreMenuVC.this, new GetAllStoreInfo.IGetAllStoreInfo() {
			
			@Override
			public void onDone(StoreInfo s) {
				CustomProgressDialog.dismiss();
				// With a null result the progress bar is already hidden and the page stays empty.
				if(s == null){
					return ;
				}
				storeInfo = filterStore(s);
				// setType and getCityArray run only when at least one store survives. The object s
				// they receive is the filtered storeInfo, because filterStore returns its
				// argument.
				if(storeInfo.getStores().size() > 0){
					setType(s);
					getCityArray(s);
				}
				
			}
		},false);
	}
	
}
