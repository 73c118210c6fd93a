/*
 * Lists stores from a StoreInfo passed in the intent extras under the key
 * "InquireOtherStoreMenuVC", and opens nextPageClass for the store that is tapped.
 * setLayoutAndData builds the layout without its title, hands it to the base activity, then fills
 * the list. Each tap goes through buildURLString, which adds the store's ivrCode to the activity's
 * paramterMap and builds the transition URL.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.myhelp.layout.SearchNeStoreListViewLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.adapter.StoreClickListener;
import com.ixroria.adapter.StoreListAdapter;

import java.util.HashMap;

public class InquireOtherStoreListVC extends Base20Activity {
	
	SearchNeStoreListViewLayout layout;
	
	StoreListAdapter adapter;
	
	public int themeColor = 3;
	
	/**
	 * nextPageClass is public and buildURLString is protected, so other code can change which page
	 * a tap opens.
	 */
	public String nextPageClass = "InquireOtherStoreContentVC";

	@Override
	protected void setPageTitle(String thisPageTitle) {
		// no use
		
	}
	
	private void setListData (){
		
		Bundle extras = getIntent().getExtras();
		String key = "InquireOtherStoreMenuVC";

		StoreInfo storeInfo = (StoreInfo) extras.getSerializable(key);

		adapter = new StoreListAdapter(this, storeInfo.getStores(), themeColor);
		layout.neStoreList.setAdapter(adapter);
		adapter.setOnItemClickListener(new StoreClickListener() {
			
			@Override
			public void onclick(Store store) {
				String transURL = buildURLString(store);
				PageTransManager.toTrans(InquireOtherStoreListVC.this, idViewData, transURL);
			}
		});
		
	}
	
	protected String buildURLString (Store store) {
		// This is the activity's own map, not a copy. Each click overwrites ivrCode, and any other
		// entries already in the map are sent along with it.
		HashMap<String, String> paramterMap = this.paramterMap;
		paramterMap.put("ivrCode", store.getIvrCode());
		String eventCode = thisPageTitle + "-" + store.getStoreName() + HardCodeWording.EVENT_CLICK;
		final String transURL = PageTransManager.buildTransURL("changeview", eventCode,
				nextPageClass, paramterMap);
		return transURL;
	}
	
	@Override
	protected void setLayoutAndData() {
		layout = new SearchNeStoreListViewLayout(this);
		layout.remoiveTitle();
		setLayoutAndData(layout, 5, themeColor);
		
		// Runs after the layout is built because it sets the adapter on layout.neStoreList.
		setListData();
	}
	
}
