/*
 * Shows a promotion's detail web page, loaded from promoDetailItem_url, with three action buttons
 * under it, and removes the tab bar's remind button. The "function_button" parameter is read as a
 * string of flags. Characters 0, 1 and 2 enable customer service, store booking and the network
 * store when they equal "1"; any other character disables that button. For example, "101" enables
 * the first and third buttons and disables the booking button.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.event.EventTracker;

public class ExtendContractSpecialContentVC extends InsideWebViewActivity {
	
	/**
	 * Button kinds, captured by getButtonListener and matched in its switch.
	 */
	public final static int CUSTOMER_SERVICE = 0;
	public final static int ORDER_STORE = 1;
	public final static int NET_STORE = 2; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons are added before setLayoutAndData(webViewLayout, 5, 1) so they are part of
		// the layout it installs.
		webViewLayout.addButtonForExtendContractSpecialContentVC(HardCodeWording.EXTEND_CONTRACT_SPECIAL_TITLE);
		setLayoutAndData(webViewLayout, 5, 1);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		webViewLayout.webView.loadUrl(paramterMap.get("promoDetailItem_url"));
		setButton();
	}

	private void setButton(){
		String method = paramterMap.get("function_button");
		// substring(0, 3) requires function_button to hold at least three characters.
		if(method.substring(0, 1).equals("1")){
			webViewLayout.storeTimeBtn.setOnClickListener(getButtonListener(CUSTOMER_SERVICE));
		}else{
			webViewLayout.storeTimeBtn.setBTNDisable();
		}
		
		if(method.substring(1, 2).equals("1")){
			webViewLayout.storePathBtn.setOnClickListener(getButtonListener(ORDER_STORE));
		}else{
			webViewLayout.storePathBtn.setBTNDisable();
		}
		
		if(method.substring(2, 3).equals("1")){
			webViewLayout.bookingBtn.setOnClickListener(getButtonListener(NET_STORE));
		}else{
			webViewLayout.bookingBtn.setBTNDisable();
		}
	}
	
	
	/**
	 * type is final so the anonymous listener can capture it, and each button gets its own
	 * listener instance.
	 */
	private View.OnClickListener getButtonListener(final int type){
		return   new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		switch (type) {
				case CUSTOMER_SERVICE:
					String nextPageContactCustomerServiceVC = PageTransManager.buildTransURL("changeview", thisPageTitle + "-聯絡客服" + HardCodeWording.EVENT_CLICK, "ContactCustomerServiceVC");
					PageTransManager.toTrans(ExtendContractSpecialContentVC.this, idViewData, nextPageContactCustomerServiceVC);
					break;
				case ORDER_STORE:
					String nextPageOrderStore = PageTransManager.buildTransURL("changeview", thisPageTitle + "-預約門市" + HardCodeWording.EVENT_CLICK, "InquireOtherStoreMenuVC");
					PageTransManager.toTrans(ExtendContractSpecialContentVC.this, idViewData, nextPageOrderStore);
					break;
				case NET_STORE:
					// The network store URL from the parameters is used directly as the transition
					// URL, with no buildTransURL call.
					PageTransManager.toTrans(ExtendContractSpecialContentVC.this, idViewData, paramterMap.get("network_store_url"));
					break;
				default:
					break;
				}
	    	}
		};
		
	}
	
	
	/**
	 * Empty because onCreate performs setup through the three-argument overload.
	 */
	@Override
	protected void setLayoutAndData() {
		
	}

	@Override
	protected void setPageTitle(String title) {
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}

	
	
}
