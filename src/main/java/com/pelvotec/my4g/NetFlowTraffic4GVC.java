/*
 * Builds the 4G data-usage page. setLayoutAndData installs the layout, colours the tab and starts
 * the volume query, and the query's callback fills the rows with the masked number, the dates and
 * the usage. When the offer outline type is "1", each offer gets a row in the main layout.
 * Otherwise an account total comes first, and the offers go into a sub-layout that starts
 * collapsed and is toggled through setDetailButtonListener. Each row's percent, bar and volume
 * setters are called before the addItem that follows them.
 */
package com.pelvotec.my4g;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.api.My4GApiManager;
import com.pelvotec.my4g.api.NoChargeVolume;
import com.pelvotec.my4g.api.NoChargeVolumeInfo;
import com.pelvotec.my4g.layout.NetFlowTraffic4GLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NetFlowTraffic4GVC extends Base20Activity {

	NetFlowTraffic4GLayout layout;

	@Override
	protected void setPageTitle(String title) {

	}

	@Override
	protected void setLayoutAndData() {
		layout = new NetFlowTraffic4GLayout(this);
		setLayoutAndData(layout, 5, 7);
		setTabLayout(FETColor.MY4G_TITLE_COLOR);

		callNetFlowTraffic4GAPI();
	}

	/**
	 * Keeps indices 0 to 3, replaces 4 to 6 with stars and keeps the rest: "0123456789" becomes
	 * "0123***789", and a 6-character number keeps 4 characters and gets 2 stars. Null, empty or
	 * "null" give an empty string.
	 */
	public static String setTelXXX(String phoneNo) {
		if (phoneNo == null || "".equals(phoneNo) || "null".equals(phoneNo)) {
			return "";
		}
		final StringBuilder retSB = new StringBuilder();
		for (int i = 0; i < phoneNo.length(); i++) {
			if (i <= 3)
				retSB.append(phoneNo.charAt(i));
			else if (i > 3 && i < 7)
				retSB.append("*");
			else if (i >= 7)
				retSB.append(phoneNo.charAt(i));
		}
		return retSB.toString();
	}

	void callNetFlowTraffic4GAPI() {
		CustomProgressDialog.showProgressBar(this);

		HashMap<String, String> map = idViewData.getApiParamsMap(this, false);
		// Held in a final local so the callback can use it.
		final String s = NetFlowTraffic4GVC.setTelXXX(map.get("msisdn"));
		
		My4GApiManager.queryNoChargeVolumeInfo(this, map, new IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object apiObj) {

				// The dialog is dismissed on both outcomes; a failed query leaves the page without
				// rows.
				CustomProgressDialog.dismiss();

				if (isSuccess == true) {
					
					NoChargeVolumeInfo noChargeVolumeInfo = (NoChargeVolumeInfo) apiObj;
					
					int showType;
					// Outline type "1" selects the per-offer layout (4); any other value selects
					// the account-total layout (2).
					if (noChargeVolumeInfo.getOffer_type_outline().equals("1"))
						showType = 4;
					else
						showType = 2;
					
					layout.addItem(layout.mainLayout, "我的門號", s, 0, 0);
					layout.addItem(layout.mainLayout, "結帳日期", noChargeVolumeInfo.getAccount_date(), 1, 0);
					layout.addItem(layout.mainLayout, "查詢期間", noChargeVolumeInfo.getQuery_date(), 2, 0);
					layout.addItem(layout.mainLayout, "即時上網用量", "", 3, 1);
					
					//先給歸戶資訊
					if (showType == 2){
						// The percent is parsed as a float and truncated, so "45.8" gives 45. Null
						// or empty keeps 0.
						int percent = 0;
						if (noChargeVolumeInfo.getPercent() != null && !"".equals(noChargeVolumeInfo.getPercent())){
							percent = Float.valueOf(Float.parseFloat(noChargeVolumeInfo.getPercent())).intValue();
						}
					
						layout.setPercent(percent);
						layout.setBarColro(R.drawable.bar);
						layout.setUnusedVloume(noChargeVolumeInfo.getUnused_vloume_total());
						layout.setAvailableVloume(noChargeVolumeInfo.getAvailable_vloume_total());
						layout.setUnitVloume("");
						layout.addItem(layout.mainLayout, "", "", 3, 5);
						layout.addItem(layout.mainLayout, "即時上網用量", "", 4, 6);
						// subMainLayout joins the page only here, and the detail toggle at the end
						// is wired under the same condition.
						layout.mainLayout.addView(layout.subMainLayout);
					}

					ArrayList<NoChargeVolume> noChargeVolumes = noChargeVolumeInfo.getNoChargeVolumes();
					for (int i = 0; i < noChargeVolumes.size(); i++) {
						NoChargeVolume noChargeVolume = noChargeVolumes.get(i);
						//給各子項資訊
						int percent = 0;
						// A null percent stays 0. An empty one is written back to the item as "0"
						// before parsing, and "12.7" parses to 12.
						if (noChargeVolume.getPercent() != null){
							if ("".equals(noChargeVolume.getPercent()))
								noChargeVolume.setPercent("0");
							percent = Float.valueOf(Float.parseFloat(noChargeVolume.getPercent())).intValue();
						}
						
						layout.setPercent(percent);
						layout.setBarColro(R.drawable.bar);
						layout.setAvailableVloume(noChargeVolume.getAvailable_vloume());
						layout.setUnitVloume("");
						layout.setOfferExpirationDate(noChargeVolume.getOffer_expiration_date());
						// Type 2 rows go into the collapsible sub-layout and show the unused
						// volume; type 4 rows go straight into the main layout and show the volume
						// in use.
						if (showType == 2){
							layout.setUnusedVloume(noChargeVolume.getUnused_vloume());
							layout.addItem(layout.subMainLayout, noChargeVolume.getOffer_name(), "", 3, showType);
						}
						else {
							layout.setUnusedVloume(noChargeVolume.getUsing_vloume());
							layout.addItem(layout.mainLayout, noChargeVolume.getOffer_name(), "", 3, showType);
						}
					}

					layout.addItem(layout.mainLayout, "我要加購", "", 3, 3);
					 //設置底下的 我要加購button 動作
					 layout.buy4GButton.setOnClickListener(new View.OnClickListener
					  () {
					 
					  @Override public void onClick(View view) { 
						  // The event label joins the page title, the booster wording and the
						  // click suffix; the last argument names the target page.
						  PageTransManager.toTrans(NetFlowTraffic4GVC.this, idViewData, 
							  PageTransManager.buildTransURL(
							  "changeview", thisPageTitle + "-" +
							  HardCodeWording.WANT_BOOSTER + HardCodeWording.EVENT_CLICK,
							  "WantToBoosterData4GVC")); } });
					 

					setLayoutRemindAndService(layout, noChargeVolumeInfo);
					
					if (showType == 2){
						setDetailButtonListener();
						// The offer list starts hidden with the down arrow showing.
						layout.subMainLayout.setVisibility(View.GONE);
						layout.detailOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.down_time1));

					}
				}
			}
		});
		
	}

	/**
	 * Each click switches subMainLayout between GONE and VISIBLE and swaps the arrow image between
	 * down_time1 and up_time1 to match.
	 */
	final void setDetailButtonListener() {
		layout.detailSpinnerLayout.setOnClickListener(new SingleClickListener(){

			@Override
			public void onSingleClick(View v) {
				if (layout.subMainLayout.getVisibility() == View.GONE) {
					layout.subMainLayout.setVisibility(View.VISIBLE);
					layout.detailOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.up_time1));
		        }else{
		        	layout.subMainLayout.setVisibility(View.GONE);
		        	layout.detailOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.down_time1));
		        }
			}
		});
	}
}
